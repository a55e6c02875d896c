/*
 * Picks server project and method names from the network config properties according to the
 * project property. Each method creates a new model and fills its name from one key when project
 * is "official" and from the matching key with a test suffix when it is "test". For any other
 * value the name is left unset. If the property is absent, project is null and every method throws
 * NullPointerException at its equals call.
 */
package com.valsalia.common;

import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysMethodModel;

public class SysConfig {

	/*项目标识:test--测试bsp，official--正式bsp*/
	public String project=Utils.getNetConfigProperties().getProperty("project");
	
	/**
	 * Example: with project "test" the name comes from projectNametest, and with "official" it
	 * comes from projectName.
	 */
	public sysConfigModel setSysconfig(){		
		sysConfigModel sys=new sysConfigModel();
		if(project.equals("official")){
		String projectName=Utils.getNetConfigProperties().getProperty("projectName");
		sys.setProjectName(projectName);
		}
		if(project.equals("test")){  
		String projectName=Utils.getNetConfigProperties().getProperty("projectNametest");
		sys.setProjectName(projectName);
	    }
		return sys;
		}
	
	public sysConfigModel setSysconfigs(){		
		sysConfigModel sys=new sysConfigModel();
		if(project.equals("official")){
		String IECprojectName=Utils.getNetConfigProperties().getProperty("IECprojectName");
		sys.setProjectName(IECprojectName);
		}
		if(project.equals("test")){  
		String IECprojectName=Utils.getNetConfigProperties().getProperty("IECprojectNametest");
		sys.setProjectName(IECprojectName);
	    }
		return sys;
		}
	
	public sysConfigModel setSysconfigbs(){		
		sysConfigModel sys=new sysConfigModel();
		if(project.equals("official")){
		String BAOprojectName=Utils.getNetConfigProperties().getProperty("BAOprojectName");
		sys.setProjectName(BAOprojectName);
		}
		if(project.equals("test")){  
		String BAOprojectName=Utils.getNetConfigProperties().getProperty("BAOprojectNametest");
		sys.setProjectName(BAOprojectName);
	    }
		return sys;
		}
	
	/**
	 * Uses the same selection as the other methods but fills a sysMethodModel, from LogMethod or
	 * LogMethodtest.
	 */
	public sysMethodModel setMethod(){		
		sysMethodModel sys=new sysMethodModel();
		if(project.equals("official")){
		String methodName=Utils.getNetConfigProperties().getProperty("LogMethod");
		sys.setMethodName(methodName);
		}
		if(project.equals("test")){  
		String methodName=Utils.getNetConfigProperties().getProperty("LogMethodtest");
		sys.setMethodName(methodName);
	    }
		return sys;
		}
	
	/**
	 * Called by AddCTPactBusi, AddCTShoppingCart, ClearShoppingCartListBusi and
	 * DelShoppingCartBusi to fill their projectName field.
	 */
	public sysConfigModel setSysconfigbsol(){		
		sysConfigModel sys=new sysConfigModel();
		if(project.equals("official")){
		String BsolprojectName=Utils.getNetConfigProperties().getProperty("BsolprojectName");
		sys.setProjectName(BsolprojectName);
		}
		if(project.equals("test")){  
		String BsolprojectName=Utils.getNetConfigProperties().getProperty("BsolprojectNametest");
		sys.setProjectName(BsolprojectName);
	    }
		return sys;
		}
	
	/**
	 * Unlike the other methods, it sets fixed literal names instead of looking up properties.
	 */
	public sysConfigModel setAppCode(){		
		sysConfigModel sys=new sysConfigModel();
		if(project.equals("official")){
		sys.setProjectName("bspnocluster");
		}
		if(project.equals("test")){  
		sys.setProjectName("bsptest1");
	    }
		return sys;
		}
}

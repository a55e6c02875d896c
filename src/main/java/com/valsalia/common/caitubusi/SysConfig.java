/*
 * Picks configuration values by run environment. The project field is read from the net config
 * properties when the object is made. Each method returns a new model whose value comes from the
 * property named for official, or from the same name with test appended. Any other project value
 * leaves the model's value unset.
 */
package com.valsalia.common.caitubusi;

import com.valsalia.common.Utils;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysMethodModel;

/*
 * 按运行环境读取项目配置
 * */
public class SysConfig {
	// 运行环境：official 或 test
    public String project=com.valsalia.common.Utils.getNetConfigProperties().getProperty("project");

	public  sysConfigModel setSysconfig() {

		sysConfigModel sys = new sysConfigModel();
		// For example, project official reads projectName and project test reads projectNametest.
		// Both checks run, but only one can match.
		if (project.equals("official")) {
			String projectName = com.valsalia.common.Utils.getNetConfigProperties().getProperty("projectName");
			sys.setProjectName(projectName);
		}
		if (project.equals("test")) {
			String projectName = com.valsalia.common.Utils.getNetConfigProperties().getProperty("projectNametest");
			sys.setProjectName(projectName);
		}

		return sys;
	}

	//IEC项目名
		public  sysConfigModel setSysconfigs() {

			sysConfigModel sys = new sysConfigModel();
			if (project.equals("official")) {
				String IECprojectName = Utils.getNetConfigProperties().getProperty("IECprojectName");
				sys.setProjectName(IECprojectName);
			}
			if (project.equals("test")) {
				String IECprojectName = Utils.getNetConfigProperties().getProperty("IECprojectNametest");
				sys.setProjectName(IECprojectName);
			}

			return sys;
		}
		
		
		//BAO项目名
		public sysConfigModel setSysconfigbs() {

			sysConfigModel sys = new sysConfigModel();
			if (project.equals("official")) {
				String BAOprojectName = Utils.getNetConfigProperties().getProperty("BAOprojectName");
				sys.setProjectName(BAOprojectName);
			}
			if (project.equals("test")) {
				String BAOprojectName = Utils.getNetConfigProperties().getProperty("BAOprojectNametest");
				sys.setProjectName(BAOprojectName);
			}

			return sys;
		}
		
	//登录日志接口方法名 LogMethodtest   LogMethod
	public  sysMethodModel setMethod() {

			// Returns a sysMethodModel instead, keyed on LogMethod and LogMethodtest.
			sysMethodModel sys = new sysMethodModel();
			if (project.equals("official")) {

				String methodName = Utils.getNetConfigProperties().getProperty("LogMethod");
				sys.setMethodName(methodName);
			}
			if (project.equals("test")) {
				String methodName = Utils.getNetConfigProperties().getProperty("LogMethodtest");
				sys.setMethodName(methodName);
			}

			return sys;
		}
	
	
	//BSOL项目名
	public sysConfigModel setSysconfigbsol() {

		sysConfigModel sys = new sysConfigModel();
		if (project.equals("official")) {
			String BsolprojectName = Utils.getNetConfigProperties().getProperty("BsolprojectName");
			sys.setProjectName(BsolprojectName);
		}
		if (project.equals("test")) {
			String BsolprojectName = Utils.getNetConfigProperties().getProperty("BsolprojectNametest");
			sys.setProjectName(BsolprojectName);
		}

		return sys;
	}
	//appcode
    public sysConfigModel setAppCode() {

	    // The app code is stored through setProjectName, so callers read it with getProjectName.
	    // The two codes are fixed here rather than read from properties.
	    sysConfigModel sys = new sysConfigModel();
	    if (project.equals("official")) {
	        sys.setProjectName("bspnocluster");
	    }
	    if (project.equals("test")) {
	        sys.setProjectName("bsptest1");
	    }

	    return sys;
    }

}

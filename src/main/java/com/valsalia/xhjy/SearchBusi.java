/*
 * Builds a filtered search request for the base business class: prepare() reads filter values from
 * the shared ObjectStores singleton, encodes them into a single-quoted JSON-like post body, and
 * places that body in a form map together with device details and stored user credentials. The
 * constructor passes SearchParse.class and the callback to BaseBusi and keeps the Context that
 * prepare() later needs for device information. The column list and the row values are built in
 * two separate passes that must visit the filters in the same order.
 */
package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

public class SearchBusi extends BaseBusi{
	/**
	 * Request path; prepare() copies it into reqParam.
	 */
	private String tail = "iPlatMBS/AgentService";
	/**
	 * The initial values here are placeholders: prepare() overwrites every filter field, including
	 * limit and pages, with whatever ObjectStores holds under the same key.
	 */
	public String buyerid = "";
	public String type4 = "";
	public String orderby = "";
	public String shopsign = "";
	
	public String thickmin = "";
	public String thickmax = "";
	public String widemin = "";
	public String widemax = "";
	public String lengthmin = "";
	
	public String lengthmax = "";
	public String pricemin = "";
	public String pricemax = "";
	public String sellername = "南方公司";
	public String locArea = "";
	
	public String qualityGrade = "";
	public String info = "";
	public String limit = "11";
	public String pages = "0";
	public String appcode = "com.baosight.ets";
	
	public String parameter_userid = "";
	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	
	public String resolution1 = "";
	public String resolution2 = "";
	
	public String operateNo = "";
	public String parameter_usertokenid = "";
	
	public String projectName = "";
	/**
	 * Kept only so prepare() can hand it to SysOsInfo when reading device details.
	 */
	private Context context;
	

	public SearchBusi(UiCallBack callBack,Context context) {
		super(callBack, SearchParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		// A missing buyerid is turned into an empty string so that it is left out of both the
		// columns and the row.
		String buyeridobj = (String)ObjectStores.getInst().getObject("buyerid");
		if(buyeridobj == null){
			buyerid = "";
		}else{
			buyerid = (String)ObjectStores.getInst().getObject("buyerid");
		}
		type4 = (String)ObjectStores.getInst().getObject("type4");
		orderby = (String)ObjectStores.getInst().getObject("orderby");
		shopsign = (String)ObjectStores.getInst().getObject("shopsign");
		
		thickmin = (String)ObjectStores.getInst().getObject("thickmin");
		thickmax = (String)ObjectStores.getInst().getObject("thickmax");
		widemin = (String)ObjectStores.getInst().getObject("widemin");
		widemax = (String)ObjectStores.getInst().getObject("widemax");
		lengthmin = (String)ObjectStores.getInst().getObject("lengthmin");
		
		lengthmax = (String)ObjectStores.getInst().getObject("lengthmax");
		pricemin = (String)ObjectStores.getInst().getObject("pricemin");
		pricemax = (String)ObjectStores.getInst().getObject("pricemax");
		sellername = (String)ObjectStores.getInst().getObject("sellername");
		locArea = (String)ObjectStores.getInst().getObject("locArea");
		
		qualityGrade = (String)ObjectStores.getInst().getObject("qualityGrade");
		info = (String)ObjectStores.getInst().getObject("info");
		limit = (String)ObjectStores.getInst().getObject("limit");
		pages = (String)ObjectStores.getInst().getObject("pages");
		
		// projectName comes from SysConfig and goes into the 'attr' block of the post body.
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfig();
		projectName = syss.getProjectName();
	    reqParam = tail;
		
		// Only non-empty filters become columns; their values follow in the rows in the same order
		String parameter_postdata ="{'msgKey':'','attr':" +
						 "{'projectName':'"+projectName+"','operateNo '"+":'A1','methodName':'query','serviceName':'M1TE01'},'blocks':" +
						 "{'i0':{'meta':{'columns':[";
		// Each "".equals(x) test here must be repeated in the same order in the row pass below;
		// adding or reordering a filter in only one pass shifts every later value into the wrong
		// column.
		if("".equals(buyerid)){
		}else{
			parameter_postdata += "{'descName':' ','name':'buyerid','pos':0},";
		}
		if("".equals(type4)){
		}else{
			parameter_postdata += "{'descName':' ','name':'type4','pos':0},";
		}
		if("".equals(orderby)){
		}else{
			parameter_postdata += "{'descName':' ','name':'orderby','pos':0},";
		}
		if("".equals(shopsign)){
		}else{
			parameter_postdata += "{'descName':' ','name':'shopsign','pos':0},";	
		}
		
		if("".equals(thickmin)){
		}else{
			parameter_postdata += "{'descName':' ','name':'thickmin','pos':0},";	
		}
		if("".equals(thickmax)){
		}else{
			parameter_postdata += "{'descName':' ','name':'thickmax','pos':0},";	
		}
		if("".equals(widemin)){
		}else{
			parameter_postdata += "{'descName':' ','name':'widemin','pos':0},";	
		}
		if("".equals(widemax)){
		}else{
			parameter_postdata += "{'descName':' ','name':'widemax','pos':0},";	
		}
		if("".equals(lengthmin)){
		}else{
			parameter_postdata += "{'descName':' ','name':'lengthmin','pos':0},";	
		}
		
		if("".equals(lengthmax)){
		}else{
			parameter_postdata += "{'descName':' ','name':'lengthmax','pos':0},";	
		}
		if("".equals(pricemin)){
		}else{
			parameter_postdata += "{'descName':' ','name':'pricemin','pos':0},";	
		}
		if("".equals(pricemax)){
		}else{
			parameter_postdata += "{'descName':' ','name':'pricemax','pos':0},";	
		}
		
		if("".equals(sellername)){
		}else{
			parameter_postdata += "{'descName':' ','name':'sellername','pos':0},";	
		}
		if("".equals(locArea)){
		}else{
			parameter_postdata += "{'descName':' ','name':'locArea','pos':0},";	
		}
		if("".equals(qualityGrade)){
		}else{
			parameter_postdata += "{'descName':' ','name':'qualityGrade','pos':0},";	
		}
		if("".equals(info)){
		}else{
			parameter_postdata += "{'descName':' ','name':'info','pos':0},";	
		}
		
		// limit and offset are always the last two columns, whatever filters are set, so the row
		// always ends with those two values.
		parameter_postdata += "{'descName':' ','name':'limit','pos':0},";
		parameter_postdata += "{'descName':' ','name':'offset','pos':0}]},";
		
		
		
		// Example: with only type4 = "A" and pricemax = "100", limit "11" and pages "0", the
		// columns are type4, pricemax, limit, offset and the rows part becomes
		// [['A','100','11','0']]; each set filter appends its value and then the separator that
		// opens the next quoted value.
		parameter_postdata += "'rows':[['";
		if("".equals(buyerid)){}else{parameter_postdata +=quoteValue(buyerid) + "','";}
		if("".equals(type4)){}else{parameter_postdata +=quoteValue(type4) + "','";}
		if("".equals(orderby)){}else{parameter_postdata +=quoteValue(orderby) + "','";}
		if("".equals(shopsign)){}else{parameter_postdata +=quoteValue(shopsign) + "','";}
		if("".equals(thickmin)){}else{parameter_postdata +=quoteValue(thickmin) + "','";}
		
		if("".equals(thickmax)){}else{parameter_postdata +=quoteValue(thickmax) + "','";}
		if("".equals(widemin)){}else{parameter_postdata +=quoteValue(widemin) + "','";}
		if("".equals(widemax)){}else{parameter_postdata +=quoteValue(widemax) + "','";}
		if("".equals(lengthmin)){}else{parameter_postdata +=quoteValue(lengthmin) + "','";}
		if("".equals(lengthmax)){}else{parameter_postdata +=quoteValue(lengthmax) + "','";}
		
		if("".equals(pricemin)){}else{parameter_postdata +=quoteValue(pricemin) + "','";}
		if("".equals(pricemax)){}else{parameter_postdata +=quoteValue(pricemax) + "','";}
		if("".equals(sellername)){}else{parameter_postdata +=quoteValue(sellername) + "','";}
		if("".equals(locArea)){}else{parameter_postdata +=quoteValue(locArea) + "','";}
		if("".equals(qualityGrade)){}else{parameter_postdata +=quoteValue(qualityGrade) + "','";}
		
		if("".equals(info)){}else{parameter_postdata +=quoteValue(info) + "','";}
		// The value stored under "pages" is sent in the column named offset.
		parameter_postdata += quoteValue(limit) + "','" + quoteValue(pages) +"']]}}}";
		System.out.println("search--data"+parameter_postdata);
		// Form fields sent with the request: the post body is flagged as neither encrypted nor
		// compressed, and the device fields come from SysOsInfo for the stored context.
		Map<String, String> mapnormal = new HashMap<String, String>();
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		// These locals hide the fields of the same names, so the fields keep their initial values;
		// a missing id or token is sent as an empty string.
		String parameter_userid = (String)ObjectStores.getInst().getObject("parameter_userid");
		if(parameter_userid == null){
			parameter_userid = "";
		}
		String parameter_usertokenid = (String)ObjectStores.getInst().getObject("parameter_usertokenid");
		if(parameter_usertokenid == null){
			parameter_usertokenid = "";
		}
		mapnormal.put("appcode", soim.getAppcode());
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);
		// Hands the finished field map to BaseBusi as the form data for this request.
		setFormData(mapnormal);
	}

	/**
	 * Escapes a value so it can sit inside a single-quoted string in the post body. Backslashes
	 * are doubled before quotes are escaped; in the other order the backslash added for a quote
	 * would itself be doubled. Example: it's becomes it\'s, and a\b becomes a\\b. A null value is
	 * returned unchanged.
	 */
	private static String quoteValue(String value) {
		if (value == null) {
			return value;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

}

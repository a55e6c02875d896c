package com.valsalia.logistics.req;

import com.valsalia.common.Utils;
import com.valsalia.service.MsgService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the logistics service whether the logged-in unit may open the logistics screens. Unlike the
 * other requests it is synchronous (callers run it on their own thread) and returns the reply text,
 * which GetUserPermissionParse.parse reads.
 */
public class GetUserPermissionBusi {

	private String method = "iPlatMBS/AgentService";

	public GetUserPermissionBusi() {
	}

	private String infoData(String companyCode, String memberId, String segNo) {
		return "{"
				+ "'msgKey':'',"
				+ "'msg':'',"
				+ "'detailMsg':'',"
				+ "'status':'0',"
				+ "'attr':{"
				+ "'projectName':'spesmobile',"
				+ "'datatype':'json/xml',"
				+ "'methodName':'getMobileData',"
				+ "'serviceName':'logistics'},"
				+ "'data':{"
				+ "'param':{"
				+ "'parameter_userId':'L00003',"
				+ "'companyCode':'" + companyCode + "',"
				+ "'memberId':'" + memberId + "',"
				+ "'segNo':'" + segNo + "',"
				+ "'targetMethodName':'query',"
				+ "'targetServiceName':'LTVW0000',"
				+ "'parameter_osType':'XZ_mobile_directUserNum',"
				+ "'parameter_osVersion':'6.1',"
				+ "'appcode':'IOS',"
				+ "'appversion':'1.0',"
				+ "'parameter_resolution':'320.000000*480.000000'}}}";
	}

	/** Posts the permission query and returns the reply body, or null when the request failed. */
	public String postTest(String companyCode, String memberId, String segNo) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("parameter_encryptdata", "false"));
		params.add(new BasicNameValuePair("parameter_compressdata", "false"));
		params.add(new BasicNameValuePair("parameter_postdata", infoData(companyCode, memberId, segNo)));
		params.add(new BasicNameValuePair("network", "WIFI"));
		params.add(new BasicNameValuePair("os", "iphone"));
		params.add(new BasicNameValuePair("parameter_userid", ""));
		params.add(new BasicNameValuePair("datatype", "json/xml"));
		try {
			return MsgService.doPost(params, Utils.getNetConfigProperties().getProperty("baseUrl") + method);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Stand-in for the vendor's login services, answering from table
 * "accounts" of stubs/standin-data.json. Record fields: userName, password (the login),
 * fullName, tokenId (attr of the login reply), umcLoginNo, bspCompanyCode, nickname, simToken,
 * channels ("XH|BSOL"...), chineseFullName (the extattr entries), contactid, buyerid (R2),
 * czyName, czyRealName, hy, hyName (R3).
 *
 * R1 POST /iPlatMBS/LoginService, form parameter_userid + parameter_password (read by
 *    dl.LoginParse in Login_indexActivity.getData):
 *    {"status":"1","msg":"登录成功","detailMsg":"","blocks":{},"attr":{"parameter_username":fullName,
 *     "parameter_usertokenid":tokenId,"extattr":"{UMC_LOGIN_NO=.., BSP_COMPANY_CODE=.., LOGIN_NICKNAME=..,
 *     simToken=.., CHANNELS=XH|BSOL, CHINESE_FULLNAME=..}"}}
 *    extattr is a Map's text: the app splits it on "," and "=", finds keys by indexOf, counts a
 *    channel name (XH, CBS, BAOSTEEL, BSOL) found anywhere in it, and drops the last character of
 *    CHINESE_FULLNAME's value, so that entry comes last, before "}". A wrong account or password:
 *    status "0", msg "用户名或密码错误！" (shown by the app), attr with the three keys empty.
 *    No parameter_userid: status "-1", msg with "Fail" (the app's "no data" toast).
 * R2 EI M1TE01.getCus, i0 column loginName = the UMC_LOGIN_NO of R1 (read by xhjy.NoticeParse):
 *    blocks.r0 columns contactid, buyerid, one row.
 * R3 POST /query (JQFrameworkConfig domain + "query"), body xmas-json={"biz":<encrypted EI>,..},
 *    attr serviceName M1TE01, methodName doDefault, serviceMethodName bspToBsteelUserService,
 *    parameter_czy = the UMC_LOGIN_NO (read by common.parse.LoginBusigetHyParse, plain JSON):
 *    {"dataString":"<EI reply text: blocks.r0 row czy, czyname, czyrealname, hy, hyname>"}
 */
package com.valsalia.standin;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Reply;
import com.valsalia.standin.StandInServer.Request;

class LoginRoutes {

	static void register() {
		StandInServer.registerPath("/iPlatMBS/LoginService", LoginRoutes::login);
		StandInServer.register("M1TE01", "getCus", LoginRoutes::getCus);
		StandInServer.registerPath("/query", LoginRoutes::getHy);
	}

	static JSONObject login(Request r) throws Exception {
		String user = r.param("parameter_userid");
		if (user == null || user.isEmpty()) {
			return StandInServer.ei("-1", "Fail: parameter_userid is missing");
		}
		JSONObject a = r.find("accounts", "userName", user);
		if (a == null || !a.optString("password").equals(r.param("parameter_password"))) {
			return StandInServer.ei("0", "用户名或密码错误！").attr("parameter_username", "")
					.attr("parameter_usertokenid", "").attr("extattr", "");
		}
		StringBuilder ext = new StringBuilder("{UMC_LOGIN_NO=").append(a.optString("umcLoginNo"))
				.append(", BSP_COMPANY_CODE=").append(a.optString("bspCompanyCode"))
				.append(", LOGIN_NICKNAME=").append(a.optString("nickname"))
				.append(", simToken=").append(a.optString("simToken"));
		if (!a.optString("channels").isEmpty()) {
			ext.append(", CHANNELS=").append(a.optString("channels"));
		}
		ext.append(", CHINESE_FULLNAME=").append(a.optString("chineseFullName")).append('}');
		return StandInServer.ei("1", "登录成功").attr("parameter_username", a.optString("fullName"))
				.attr("parameter_usertokenid", a.optString("tokenId")).attr("extattr", ext.toString());
	}

	static JSONObject getCus(Request r) throws Exception {
		List<Map<String, String>> rows = r.inputRows("i0");
		String loginName = rows.isEmpty() ? null : rows.get(0).get("loginName");
		JSONObject a = r.find("accounts", "umcLoginNo", loginName);
		if (a == null) {
			return StandInServer.ei("-1", "客户不存在：" + loginName);
		}
		return StandInServer.ei("1", "").block("r0", "contactid", "buyerid")
				.row("r0", a.optString("contactid"), a.optString("buyerid"));
	}

	static JSONObject getHy(Request r) throws Exception {
		JSONObject attr = r.biz().getJSONObject("attr");
		Reply reply;
		JSONObject a = r.find("accounts", "umcLoginNo", attr.optString("parameter_czy"));
		if (!"M1TE01".equals(attr.optString("serviceName")) || !"doDefault".equals(attr.optString("methodName"))
				|| !"bspToBsteelUserService".equals(attr.optString("serviceMethodName"))) {
			reply = StandInServer.ei("-1", "未知服务：" + attr.optString("serviceMethodName"));
		} else if (a == null || a.optString("hy").isEmpty()) {
			reply = StandInServer.ei("-1", "会员不存在：" + attr.optString("parameter_czy"));
		} else {
			reply = StandInServer.ei("1", "")
					.block("r0", "parameter_czy", "parameter_czyname", "parameter_czyrealname", "parameter_hy", "parameter_hyname")
					.row("r0", a.optString("umcLoginNo"), a.optString("czyName"), a.optString("czyRealName"),
							a.optString("hy"), a.optString("hyName"));
		}
		return new JSONObject().put("dataString", reply.toString());
	}
}

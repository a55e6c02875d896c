/*
 * Stand-in for the vendor's account services that follow the login
 * and for the log upload and the app update file, answering from these tables of
 * stubs/standin-data.json:
 *   serviceWindows {companyCode, isSeller, dateList[], segNo, segName}          (R7)
 *   serviceUnits   {companyCode, segNo, customerId, customerName, userLoginNo, userId, userName,
 *                   memberId, unitName, positionName, orgPosition, parentOrgId, segNo_zz}   (R8, R9)
 *   salesmen       {umcCode, result}  result "0" = not a salesman               (R10)
 *   pushDevices    {mobEquipmentId, userLoginNo, mobOs, mobOsVersion, mobAppId}  (R4, written)
 *   pushMessages   {customer (an account's umcLoginNo), seqId, segNo, customerName, messageInfo,
 *                   createDate, sellername, messageStatus "10" unread / "20" read} (R5, R19)
 *   uploadedLogs   {fileName, size}                                              (R6, written)
 *   appUpdate      {latestversion, updateflag, updatename}                       (update file)
 *
 * R7  EI D1MB0102.getServiceWindowJudge, attr.companyCode: attr isSeller, dateList (array);
 *     blocks.r0 rows [segNo, segName] (read by dl.LoginSUParse in gd.More_change).
 * R8  EI MBPP01.getUserInformation, i0 UMC_LOGIN_NAME + islogInsert 'false': blocks.r0 rows of 12
 *     cells [segNo, customerId, customerName, userLoginNo, userId, userName, memberId, unitName,
 *     positionName, orgPosition, parentOrgId, segNo_zz].
 * R9  the same with islogInsert 'true' and the chosen unit's values: the unit must belong to the
 *     company; the reply echoes the sent row in blocks.i0 and the choice is kept in "unitLogins".
 * R10 EI MBPP01.getUserInfo, i0 umc_code: blocks.r0 row [result] ("0" for an unknown account).
 * R4  EI D1MB0102.registerEquipmentInfo (attr userLoginNo = an account's userName or umcLoginNo):
 *     msg "注册成功", or "该设备已有相关信息存在了".
 * R5  EI D1MB0102.queryPushInfo, attr customerId = an account's userName or umcLoginNo: blocks.r0
 *     rows of 17 cells (seqId at 7, text at 11) of its unread messages.
 * R19 EI D1MB0102.updateReadMessages, i0 customerId (as R5 gave it): marks its messages read.
 * R6  POST /uploadLog (clientlogUrl + LogMethod), multipart field "file": keeps the file's name
 *     and size, answers {"msg":"上传日志成功！","fileName":name}.
 * POST /sendMail (the mail service JQSendMailHelper posts to), form sendto, ccto, bccto, from,
 *     importance, subject, body: kept in "mails", answers {"message":"邮件已发送"}; with no
 *     address it answers {"error":...} and no "message".
 * GET /update/update_app_Android.txt: appUpdate with updateurl = this server's address +
 *     "update/" + updatename; GET /update/<updatename>: the package.
 */
package com.valsalia.standin;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.common.Utils;
import com.valsalia.standin.StandInServer.Reply;
import com.valsalia.standin.StandInServer.Request;

class AccountRoutes {

	private static final String[] UNIT_CELLS = { "segNo", "customerId", "customerName", "userLoginNo", "userId",
			"userName", "memberId", "unitName", "positionName", "orgPosition", "parentOrgId", "segNo_zz" };
	private static final String[] R9_COLUMNS = { "UMC_LOGIN_NAME", "segNo", "customerId", "customerName", "userId",
			"userName", "ipaddr", "memberId", "positionName", "islogInsert" };

	static void register() {
		StandInServer.register("D1MB0102", "getServiceWindowJudge", AccountRoutes::serviceWindows);
		StandInServer.register("MBPP01", "getUserInformation", AccountRoutes::userInformation);
		StandInServer.register("MBPP01", "getUserInfo", AccountRoutes::userInfo);
		StandInServer.register("D1MB0102", "registerEquipmentInfo", AccountRoutes::registerEquipment);
		StandInServer.register("D1MB0102", "queryPushInfo", AccountRoutes::queryPush);
		StandInServer.register("D1MB0102", "updateReadMessages", AccountRoutes::markRead);
		StandInServer.registerPath("/uploadLog", AccountRoutes::uploadLog);
		StandInServer.registerPath("/sendMail", AccountRoutes::sendMail);
		StandInServer.registerPath("/update/update_app_Android.txt", AccountRoutes::updateFile);
		JSONObject update = StandInServer.data().optJSONObject("appUpdate");
		if (update != null) {
			StandInServer.registerPath("/update/" + update.optString("updatename"), AccountRoutes::updatePackage);
		}
	}

	static JSONObject serviceWindows(Request r) throws Exception {
		String company = r.attr("companyCode");
		if (company == null || company.isEmpty() || "null".equals(company)) {
			return StandInServer.ei("-1", "缺少公司代码");
		}
		Reply reply = StandInServer.ei("1", "").block("r0", "segNo", "segName");
		JSONArray t = r.table("serviceWindows");
		boolean first = true;
		for (int i = 0; i < t.length(); i++) {
			JSONObject w = t.getJSONObject(i);
			if (company.equalsIgnoreCase(w.optString("companyCode"))) {
				if (first) {
					reply.attr("isSeller", w.optString("isSeller"));
					reply.getJSONObject("attr").put("dateList", w.optJSONArray("dateList"));
					first = false;
				}
				reply.row("r0", w.optString("segNo"), w.optString("segName"));
			}
		}
		return reply;
	}

	static JSONObject userInformation(Request r) throws Exception {
		List<Map<String, String>> rows = r.inputRows("i0");
		Map<String, String> in = rows.isEmpty() ? null : rows.get(0);
		String company = in == null ? null : in.get("UMC_LOGIN_NAME");
		if (company == null || company.isEmpty() || "null".equals(company)) {
			return StandInServer.ei("-1", "缺少登录名");
		}
		JSONArray t = r.table("serviceUnits");
		if (!"true".equals(in.get("islogInsert"))) {
			Reply reply = StandInServer.ei("1", "").block("r0", UNIT_CELLS);
			for (int i = 0; i < t.length(); i++) {
				JSONObject u = t.getJSONObject(i);
				if (company.equalsIgnoreCase(u.optString("companyCode"))) {
					Object[] cells = new Object[UNIT_CELLS.length];
					for (int c = 0; c < cells.length; c++) {
						cells[c] = u.optString(UNIT_CELLS[c]);
					}
					reply.row("r0", cells);
				}
			}
			return reply;
		}
		for (int i = 0; i < t.length(); i++) {
			JSONObject u = t.getJSONObject(i);
			if (company.equalsIgnoreCase(u.optString("companyCode")) && u.optString("segNo").equals(in.get("segNo"))
					&& u.optString("customerId").equals(in.get("customerId"))) {
				r.table("unitLogins").put(new JSONObject().put("companyCode", company).put("segNo", in.get("segNo"))
						.put("customerId", in.get("customerId")).put("ipaddr", in.get("ipaddr")));
				Reply reply = StandInServer.ei("1", "登录服务单元成功").block("i0", R9_COLUMNS);
				Object[] cells = new Object[R9_COLUMNS.length];
				for (int c = 0; c < cells.length; c++) {
					cells[c] = in.get(R9_COLUMNS[c]);
				}
				return reply.row("i0", cells);
			}
		}
		return StandInServer.ei("-1", "服务单元不存在：" + in.get("segNo"));
	}

	static JSONObject userInfo(Request r) throws Exception {
		List<Map<String, String>> rows = r.inputRows("i0");
		String umc = rows.isEmpty() ? null : rows.get(0).get("umc_code");
		if (umc == null || umc.isEmpty() || "null".equals(umc)) {
			return StandInServer.ei("-1", "缺少用户代码");
		}
		JSONObject s = r.find("salesmen", "umcCode", umc);
		return StandInServer.ei("1", "").block("r0", "result").row("r0", s == null ? "0" : s.optString("result"));
	}

	static JSONObject registerEquipment(Request r) throws Exception {
		String user = r.attr("userLoginNo");
		String device = r.attr("mobEquipmentId");
		if (user == null || user.isEmpty() || device == null) {
			return StandInServer.ei("-1", "缺少设备或用户信息");
		}
		if (account(r, user) == null) {
			return StandInServer.ei("-1", "用户不存在：" + user);
		}
		JSONArray t = r.table("pushDevices");
		for (int i = 0; i < t.length(); i++) {
			JSONObject d = t.getJSONObject(i);
			if (device.equals(d.optString("mobEquipmentId")) && user.equalsIgnoreCase(d.optString("userLoginNo"))) {
				return StandInServer.ei("1", "该设备已有相关信息存在了");
			}
		}
		t.put(new JSONObject().put("mobEquipmentId", device).put("userLoginNo", user).put("mobOs", r.attr("mobOs"))
				.put("mobOsVersion", r.attr("mobOsVersion")).put("mobAppId", r.attr("mobAppId")));
		return StandInServer.ei("1", "注册成功");
	}

	/** The account whose userName or umcLoginNo is this customer id (ignoring case), or null. */
	private static JSONObject account(Request r, String customerId) throws Exception {
		JSONObject a = r.find("accounts", "userName", customerId);
		return a != null ? a : r.find("accounts", "umcLoginNo", customerId);
	}

	static JSONObject queryPush(Request r) throws Exception {
		String customer = r.attr("customerId");
		JSONObject a = customer == null || customer.isEmpty() ? null : account(r, customer);
		if (a == null) {
			return StandInServer.ei("-1", "客户不存在：" + customer);
		}
		String status = r.attr("messageStatus");
		Reply reply = StandInServer.ei("1", "").block("r0", "customerId", "mobEquipmentId", "mobPhoneNumber",
				"userLoginNo", "mobOs", "mobOsVersion", "mobAppId", "seqId", "segNo", "customerName", "messageStatus",
				"messageInfo", "fromSystem", "createDate", "sendDate", "id", "sellername");
		JSONArray t = r.table("pushMessages");
		for (int i = 0; i < t.length(); i++) {
			JSONObject m = t.getJSONObject(i);
			if (a.optString("umcLoginNo").equalsIgnoreCase(m.optString("customer"))
					&& (status == null || status.equals(m.optString("messageStatus")))) {
				reply.row("r0", customer, r.attr("mobEquipmentId"), r.attr("mobPhoneNumber"), a.optString("umcLoginNo"),
						"android", "", r.attr("mobAppId"), m.optString("seqId"), m.optString("segNo"),
						m.optString("customerName"), m.optString("messageStatus"), m.optString("messageInfo"),
						r.attr("fromSystem"), m.optString("createDate"), m.optString("createDate"), m.optString("seqId"),
						m.optString("sellername"));
			}
		}
		return reply;
	}

	static JSONObject markRead(Request r) throws Exception {
		List<Map<String, String>> rows = r.inputRows("i0");
		String customer = rows.isEmpty() ? null : rows.get(0).get("customerId");
		JSONObject a = customer == null || customer.isEmpty() ? null : account(r, customer);
		if (a == null) {
			return StandInServer.ei("-1", "客户不存在：" + customer);
		}
		JSONArray t = r.table("pushMessages");
		int n = 0;
		for (int i = 0; i < t.length(); i++) {
			JSONObject m = t.getJSONObject(i);
			if (a.optString("umcLoginNo").equalsIgnoreCase(m.optString("customer"))
					&& "10".equals(m.optString("messageStatus"))) {
				m.put("messageStatus", "20");
				n++;
			}
		}
		return StandInServer.ei("1", "已读 " + n + " 条");
	}

	static JSONObject uploadLog(Request r) throws Exception {
		String type = r.contentType == null ? "" : r.contentType;
		Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(type);
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		Matcher name = Pattern.compile("name=\"file\"; filename=\"([^\"]+)\"").matcher(body);
		if (!"POST".equals(r.method) || !boundary.find() || !name.find()) {
			return new JSONObject().put("msg", "上传日志失败！").put("fileName", "");
		}
		int start = body.indexOf("\r\n\r\n", name.end()) + 4;
		int end = body.indexOf("\r\n--" + boundary.group(1), start);
		r.table("uploadedLogs").put(new JSONObject().put("fileName", name.group(1)).put("size", end - start));
		return new JSONObject().put("msg", "上传日志成功！").put("fileName", name.group(1));
	}

	static JSONObject sendMail(Request r) throws Exception {
		Map<String, String> form = r.form();
		if (form.getOrDefault("sendto", "").isEmpty()) {
			return new JSONObject().put("error", "收件人不能为空");
		}
		r.table("mails").put(new JSONObject(form));
		return new JSONObject().put("message", "邮件已发送");
	}

	static JSONObject updateFile(Request r) throws Exception {
		JSONObject update = new JSONObject(r.data.getJSONObject("appUpdate").toString());
		return update.put("updateurl", Utils.getNetConfigProperties().getProperty("baseUrl") + "update/"
				+ update.optString("updatename"));
	}

	static JSONObject updatePackage(Request r) throws Exception {
		JSONObject update = r.data.getJSONObject("appUpdate");
		return new JSONObject().put("package", update.optString("updatename")).put("version",
				update.optString("latestversion"));
	}
}

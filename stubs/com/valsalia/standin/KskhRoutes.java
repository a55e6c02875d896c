/*
 * Stand-in for the vendor's account-opening service: EI route
 * uatbsp/invokeJsonService, whose postdata is {"attr":{..},"data":{"method":M,"value":"<JSON text>"}}
 * (noticeCompanyReisterCheckCode puts its JSON text under "mobileNum" instead of "value").
 * Replies have the layout kskh.KskhParse reads:
 * {"status":"1","data":{"srUserProcessModel":{"resultCode":"info|fail|exception","resultChineseDesc":..},
 *  "checkCode":..,"bspCompanyCode":..}}.
 *
 * Records: table "kskhRegistrations" of stubs/standin-data.json: bspCompanyCode, fullname,
 * companyName, umcLoginName, password, linkmantelPhone, checkCode, finished (true once
 * finishCompanyReigster has run), attachments [{attachmentType, attachFileName, size}]; table
 * "kskhCheckCodes": mobileNum, checkCode (the last code sent to that number). A company name
 * is taken when a registration has it; a login when a registration or an account ("accounts".userName)
 * has it.
 *
 * checkCompanyName {value}, checkLoginName {value}: fail when empty or taken.
 * noticeCompanyReisterCheckCode {mobileNum}: 11 digits, else fail; sends (stores) a new 6-digit code.
 * submitCompanyRegisterApply {fullname, companyName, umcLoginName, password, linkmantelPhone, ..}:
 *   fail when a value is missing or the name/login is taken; stores the registration with the
 *   code last sent to the phone, replies with its new bspCompanyCode.
 * getCompanyRegisterInfo {umcLoginName, password}: the unfinished registration of that login.
 * uploadCompanyAttachment {bspCompanyCode, attachFileName, attachmentType 15|2|1|3, fileInputStream hex}:
 *   stores (replaces) that attachment.
 * finishCompanyReigster {bspCompanyCode}: fail until the four attachments are there; marks it finished.
 */
package com.valsalia.standin;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Request;

class KskhRoutes {

	private static final String[] ATTACHMENT_TYPES = { "15", "2", "1", "3" };
	private static final Random RANDOM = new Random();

	static void register() {
		StandInServer.register("uatbsp", "invokeJsonService", KskhRoutes::invoke);
	}

	static JSONObject invoke(Request r) throws Exception {
		try {
			JSONObject data = r.postdata().getJSONObject("data");
			String method = data.optString("method");
			if ("noticeCompanyReisterCheckCode".equals(method)) {
				return checkCode(r, new JSONObject(data.getString("mobileNum")));
			}
			JSONObject v = new JSONObject(data.getString("value"));
			switch (method) {
			case "checkCompanyName":
				return checkName(r, v.optString("value"));
			case "checkLoginName":
				return checkLogin(r, v.optString("value"));
			case "submitCompanyRegisterApply":
				return submit(r, v);
			case "getCompanyRegisterInfo":
				return registerInfo(r, v);
			case "uploadCompanyAttachment":
				return upload(r, v);
			case "finishCompanyReigster":
				return finish(r, v);
			default:
				return reply("exception", "未知方法：" + method);
			}
		} catch (Exception e) {
			return reply("exception", "请求数据有误：" + e.getMessage());
		}
	}

	static JSONObject checkName(Request r, String name) throws Exception {
		if (name.trim().isEmpty()) {
			return reply("fail", "公司名称不能为空！");
		}
		if (r.find("kskhRegistrations", "fullname", name.trim()) != null) {
			return reply("fail", "该公司名称已被注册！");
		}
		return reply("info", "该公司名称可以使用");
	}

	static JSONObject checkLogin(Request r, String login) throws Exception {
		if (login.trim().isEmpty()) {
			return reply("fail", "登录账号不能为空！");
		}
		if (loginTaken(r, login.trim())) {
			return reply("fail", "该登录账号已存在！");
		}
		return reply("info", "该登录账号可以使用");
	}

	static boolean loginTaken(Request r, String login) throws Exception {
		return r.find("kskhRegistrations", "umcLoginName", login) != null || r.find("accounts", "userName", login) != null;
	}

	static JSONObject checkCode(Request r, JSONObject v) throws Exception {
		String mobile = v.optString("mobileNum").trim();
		if (!mobile.matches("\\d{11}")) {
			return reply("fail", "手机号码不正确！");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		JSONObject rec = r.find("kskhCheckCodes", "mobileNum", mobile);
		if (rec == null) {
			rec = new JSONObject().put("mobileNum", mobile);
			r.table("kskhCheckCodes").put(rec);
		}
		rec.put("checkCode", code);
		return reply("info", "验证码已发送").put("data", data("info", "验证码已发送").put("checkCode", code));
	}

	static JSONObject submit(Request r, JSONObject v) throws Exception {
		String[] keys = { "fullname", "companyName", "umcLoginName", "password", "linkmantelPhone" };
		String[] names = { "公司全称", "公司简称", "登录账号", "登录密码", "手机号码" };
		for (int i = 0; i < keys.length; i++) {
			if (v.optString(keys[i]).trim().isEmpty()) {
				return reply("fail", names[i] + "不能为空！");
			}
		}
		if (r.find("kskhRegistrations", "fullname", v.getString("fullname").trim()) != null) {
			return reply("fail", "该公司名称已被注册！");
		}
		if (loginTaken(r, v.getString("umcLoginName").trim())) {
			return reply("fail", "该登录账号已存在！");
		}
		JSONArray table = r.table("kskhRegistrations");
		String code = String.format("KS%06d", table.length() + 1);
		JSONObject sms = r.find("kskhCheckCodes", "mobileNum", v.getString("linkmantelPhone").trim());
		JSONObject rec = new JSONObject().put("bspCompanyCode", code);
		for (String k : keys) {
			rec.put(k, v.getString(k).trim());
		}
		rec.put("checkCode", sms == null ? "" : sms.optString("checkCode"));
		rec.put("finished", false).put("attachments", new JSONArray());
		table.put(rec);
		return reply("info", "注册申请已提交").put("data", data("info", "注册申请已提交").put("bspCompanyCode", code));
	}

	static JSONObject registerInfo(Request r, JSONObject v) throws Exception {
		JSONObject rec = r.find("kskhRegistrations", "umcLoginName", v.optString("umcLoginName").trim());
		if (rec == null || !rec.optString("password").equals(v.optString("password"))) {
			return reply("fail", "用户名或密码错误！");
		}
		if (rec.optBoolean("finished")) {
			return reply("fail", "该用户已完成注册，请等待审核！");
		}
		return reply("info", "").put("data", data("info", "").put("bspCompanyCode", rec.getString("bspCompanyCode"))
				.put("fullName", rec.optString("fullname")).put("companyName", rec.optString("companyName"))
				.put("umcLoginName", rec.optString("umcLoginName")).put("linkmantelPhone", rec.optString("linkmantelPhone")));
	}

	static JSONObject upload(Request r, JSONObject v) throws Exception {
		JSONObject rec = r.find("kskhRegistrations", "bspCompanyCode", v.optString("bspCompanyCode"));
		if (rec == null || rec.optBoolean("finished")) {
			return reply("fail", "注册信息不存在！");
		}
		String type = v.optString("attachmentType");
		if (!java.util.Arrays.asList(ATTACHMENT_TYPES).contains(type)) {
			return reply("fail", "附件类型不正确！");
		}
		String hex = v.optString("fileInputStream");
		if (hex.isEmpty() || "null".equals(hex) || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
			return reply("fail", "附件内容为空或有误！");
		}
		JSONArray list = rec.getJSONArray("attachments");
		for (int i = 0; i < list.length(); i++) {
			if (type.equals(list.getJSONObject(i).optString("attachmentType"))) {
				list.remove(i);
				break;
			}
		}
		list.put(new JSONObject().put("attachmentType", type).put("attachFileName", v.optString("attachFileName"))
				.put("size", hex.length() / 2));
		return reply("info", "上传成功");
	}

	static JSONObject finish(Request r, JSONObject v) throws Exception {
		JSONObject rec = r.find("kskhRegistrations", "bspCompanyCode", v.optString("bspCompanyCode"));
		if (rec == null) {
			return reply("fail", "注册信息不存在！");
		}
		JSONArray list = rec.getJSONArray("attachments");
		for (String type : ATTACHMENT_TYPES) {
			boolean found = false;
			for (int i = 0; i < list.length(); i++) {
				found |= type.equals(list.getJSONObject(i).optString("attachmentType"));
			}
			if (!found) {
				return reply("fail", "请上传全部四项材料后再完成注册！");
			}
		}
		rec.put("finished", true);
		return reply("info", "注册成功");
	}

	static JSONObject data(String code, String desc) throws Exception {
		return new JSONObject().put("srUserProcessModel",
				new JSONObject().put("resultCode", code).put("resultChineseDesc", desc));
	}

	static JSONObject reply(String code, String desc) throws Exception {
		return new JSONObject().put("status", "1").put("data", data(code, desc));
	}
}

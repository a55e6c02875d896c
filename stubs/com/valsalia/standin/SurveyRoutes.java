/*
 * Stand-in for the vendor's satisfaction-survey service (EI service D1MB0104 on
 * /iPlatMBS/AgentService). Replies have the
 * layout com.valsalia.common.parse.DiaoChaWenJuanPuse reads: {"status","msg","attr":{"userNum",
 * "userSurvey":[..],"surveyQustion":[..]}}, every value a string. Records live in
 * stubs/standin-data.json under
 *   surveyForms  questionnaires: qsSignCode, qsTitle, pages [{questionTypeName, questions [{questionId,
 *                parentId ("0" = main question), questionName, selType (10 score, 20 single, 30 multiple,
 *                40 text), isNecessary ("Y"), inputRemin, options}]}],
 *   surveys      one per customer questionnaire: answerId, qsSignCode, bspCompanyCode (the customer, as
 *                the app's BSP_companyCode), userNum, validity dates (yyyyMMdd), submitDate, status
 *                ("0" published, "2" draft, "1" submitted), surveySaveSite ("end" or a page number),
 *                the customer's details, customerAppeal (low-score reasons, "Qn:reason" a line),
 *                inputUserName/phone/companyCode/dept (the last page) and answers [{id, questionId,
 *                inputContents}] (id = the part id the app sends back as questionId).
 * The caller is the account (LoginRoutes' "accounts") whose tokenId is the form's
 * parameter_usertokenid and bspCompanyCode its parameter_userid; its customer is its umcLoginNo.
 *
 * querySurveyList     attr bspCompanyCode -> userNum, userSurvey[] of that customer
 * querySurveyByUser   attr answerId, userNum -> userNum, userSurvey[0], surveyQustion[]
 * updateSurveyAnyGrade attr info [{questionId, inputContents}] -> saves the answers
 * updateSurveyAnswer  attr answerId, status, surveySaveSite, customerAppeal (+ phone, inputUserName,
 *                     companyCode, dept from the last page) -> saves the position/status; status "1"
 *                     submits (every required question answered) and stamps submitDate.
 * A submitted or expired questionnaire takes no writes; bad input gets status "-1" and a message.
 */
package com.valsalia.standin;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Request;

class SurveyRoutes {

	private static final String SERVICE = "D1MB0104";
	private static final String[] SURVEY_KEYS = { "answerId", "validityStart", "validityEnd", "submitDate",
			"surveySaveSite", "status", "steelClass", "produceUnit", "qsSignCode", "customName", "linkMan", "phone",
			"dept", "stockDitch", "processDitch", "trafficMode", "customerAppeal", "inputUserName", "companyCode" };
	private static final String[] CONTACT_KEYS = { "phone", "inputUserName", "companyCode", "dept" };

	static void register() {
		StandInServer.register(SERVICE, "querySurveyList", SurveyRoutes::list);
		StandInServer.register(SERVICE, "querySurveyByUser", SurveyRoutes::byUser);
		StandInServer.register(SERVICE, "updateSurveyAnyGrade", SurveyRoutes::saveGrades);
		StandInServer.register(SERVICE, "updateSurveyAnswer", SurveyRoutes::saveAnswer);
	}

	/** The customer of the logged-in caller, or null. */
	private static String customer(Request r) throws Exception {
		JSONObject a = r.find("accounts", "tokenId", r.param("parameter_usertokenid"));
		if (a == null || !a.optString("bspCompanyCode").equals(r.param("parameter_userid"))) {
			return null;
		}
		return a.optString("umcLoginNo");
	}

	static JSONObject list(Request r) throws Exception {
		String customer = customer(r);
		if (customer == null) {
			return StandInServer.ei("-1", "请先登录");
		}
		if (!customer.equals(r.attr("bspCompanyCode"))) {
			return StandInServer.ei("-1", "无权查看该客户的问卷");
		}
		JSONArray list = new JSONArray();
		String userNum = "";
		JSONArray surveys = r.table("surveys");
		for (int i = 0; i < surveys.length(); i++) {
			JSONObject s = surveys.getJSONObject(i);
			if (customer.equals(s.optString("bspCompanyCode"))) {
				list.put(summary(r, s));
				userNum = s.optString("userNum");
			}
		}
		return StandInServer.ei("1", "查询成功").attr("userNum", userNum).attr("userSurvey", list);
	}

	static JSONObject byUser(Request r) throws Exception {
		String customer = customer(r);
		if (customer == null) {
			return StandInServer.ei("-1", "请先登录");
		}
		JSONObject s = r.find("surveys", "answerId", r.attr("answerId"));
		if (s == null || !customer.equals(s.optString("bspCompanyCode"))
				|| !s.optString("userNum").equals(r.attr("userNum"))) {
			return StandInServer.ei("-1", "问卷不存在");
		}
		boolean locked = "1".equals(s.optString("status")) || expired(s);
		JSONArray pages = form(r, s).getJSONArray("pages");
		JSONArray out = new JSONArray();
		for (int p = 0; p < pages.length(); p++) {
			JSONArray questions = pages.getJSONObject(p).getJSONArray("questions");
			JSONArray parts = new JSONArray();
			for (int q = 0; q < questions.length(); q++) {
				JSONObject question = questions.getJSONObject(q);
				JSONObject answer = answerOf(s, question.getString("questionId"));
				JSONArray options = new JSONArray();
				JSONArray names = question.getJSONArray("options");
				for (int o = 0; o < names.length(); o++) {
					options.put(new JSONObject().put("selName", names.getString(o)));
				}
				parts.put(new JSONObject().put("id", answer.getString("id"))
						.put("inputContents", answer.optString("inputContents"))
						.put("inputRemin", question.optString("inputRemin")).put("inputStatus", locked ? "0" : "1")
						.put("isNecessary", question.optString("isNecessary", "N"))
						.put("questionId", question.getString("questionId"))
						.put("parentId", question.optString("parentId", "0"))
						.put("questionName", question.getString("questionName"))
						.put("questionType", question.getString("selType")).put("selType", question.getString("selType"))
						.put("qsSelectionList", options));
			}
			out.put(new JSONObject().put("questionTypeName", pages.getJSONObject(p).getString("questionTypeName"))
					.put("partGradeList", parts));
		}
		return StandInServer.ei("1", "查询成功").attr("userNum", s.optString("userNum"))
				.attr("userSurvey", new JSONArray().put(summary(r, s))).attr("surveyQustion", out);
	}

	static JSONObject saveGrades(Request r) throws Exception {
		String customer = customer(r);
		if (customer == null) {
			return StandInServer.ei("-1", "请先登录");
		}
		JSONArray info = r.postdata().getJSONObject("attr").optJSONArray("info");
		if (info == null || info.length() == 0) {
			return StandInServer.ei("-1", "没有要保存的答案");
		}
		// Checked in full before anything is written.
		JSONObject[] answers = new JSONObject[info.length()];
		for (int i = 0; i < info.length(); i++) {
			String id = info.getJSONObject(i).optString("questionId");
			String value = info.getJSONObject(i).optString("inputContents");
			JSONObject s = surveyOfAnswer(r, id);
			if (s == null || !customer.equals(s.optString("bspCompanyCode"))) {
				return StandInServer.ei("-1", "问题不存在：" + id);
			}
			String refused = refused(s);
			if (refused != null) {
				return StandInServer.ei("-1", refused);
			}
			answers[i] = answerById(s, id);
			JSONObject question = questionOf(r, s, answers[i].getString("questionId"));
			if (!valid(question, value)) {
				return StandInServer.ei("-1", "答案不合要求：" + question.getString("questionName") + " " + value);
			}
		}
		for (int i = 0; i < info.length(); i++) {
			answers[i].put("inputContents", info.getJSONObject(i).optString("inputContents"));
		}
		return StandInServer.ei("1", "保存成功");
	}

	static JSONObject saveAnswer(Request r) throws Exception {
		String customer = customer(r);
		if (customer == null) {
			return StandInServer.ei("-1", "请先登录");
		}
		JSONObject s = r.find("surveys", "answerId", r.attr("answerId"));
		if (s == null || !customer.equals(s.optString("bspCompanyCode"))) {
			return StandInServer.ei("-1", "问卷不存在");
		}
		String refused = refused(s);
		if (refused != null) {
			return StandInServer.ei("-1", refused);
		}
		String status = r.attr("status");
		String site = r.attr("surveySaveSite");
		int pages = form(r, s).getJSONArray("pages").length();
		if (!Arrays.asList("0", "1", "2").contains(status)) {
			return StandInServer.ei("-1", "状态不正确：" + status);
		}
		if ("1".equals(status) != "end".equals(site) || !"end".equals(site) && !isPage(site, pages + 1)) {
			return StandInServer.ei("-1", "保存位置不正确：" + site);
		}
		if ("1".equals(status)) {
			String missing = firstUnanswered(r, s);
			if (missing != null) {
				return StandInServer.ei("-1", "必填问题未回答：" + missing);
			}
		}
		s.put("status", status).put("surveySaveSite", site).put("customerAppeal", r.attr("customerAppeal") == null ? ""
				: r.attr("customerAppeal"));
		for (String key : CONTACT_KEYS) {
			if (r.attr(key) != null) {
				s.put(key, r.attr(key));
			}
		}
		if ("1".equals(status)) {
			s.put("submitDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
			return StandInServer.ei("1", "提交成功");
		}
		return StandInServer.ei("1", "保存成功");
	}

	private static JSONObject summary(Request r, JSONObject s) throws Exception {
		JSONObject o = new JSONObject();
		for (String key : SURVEY_KEYS) {
			o.put(key, s.optString(key));
		}
		return o.put("qsTitle", form(r, s).optString("qsTitle"));
	}

	private static JSONObject form(Request r, JSONObject s) throws Exception {
		JSONObject f = r.find("surveyForms", "qsSignCode", s.optString("qsSignCode"));
		if (f == null) {
			throw new IllegalStateException("questionnaire " + s.optString("qsSignCode") + " missing");
		}
		return f;
	}

	private static boolean expired(JSONObject s) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date()).compareTo(s.optString("validityEnd")) > 0;
	}

	/** Why the questionnaire takes no writes, or null. */
	private static String refused(JSONObject s) {
		if ("1".equals(s.optString("status"))) {
			return "问卷已提交，不能修改";
		}
		return expired(s) ? "问卷已过期" : null;
	}

	private static boolean isPage(String site, int max) {
		try {
			int n = Integer.parseInt(site);
			return n >= 0 && n <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static JSONObject surveyOfAnswer(Request r, String id) throws Exception {
		JSONArray surveys = r.table("surveys");
		for (int i = 0; i < surveys.length(); i++) {
			if (answerById(surveys.getJSONObject(i), id) != null) {
				return surveys.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject answerById(JSONObject s, String id) throws Exception {
		JSONArray answers = s.getJSONArray("answers");
		for (int i = 0; i < answers.length(); i++) {
			if (answers.getJSONObject(i).optString("id").equals(id)) {
				return answers.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject answerOf(JSONObject s, String questionId) throws Exception {
		JSONArray answers = s.getJSONArray("answers");
		for (int i = 0; i < answers.length(); i++) {
			if (answers.getJSONObject(i).optString("questionId").equals(questionId)) {
				return answers.getJSONObject(i);
			}
		}
		throw new IllegalStateException("answer " + s.optString("answerId") + "/" + questionId + " missing");
	}

	private static JSONObject questionOf(Request r, JSONObject s, String questionId) throws Exception {
		JSONArray pages = form(r, s).getJSONArray("pages");
		for (int p = 0; p < pages.length(); p++) {
			JSONArray questions = pages.getJSONObject(p).getJSONArray("questions");
			for (int q = 0; q < questions.length(); q++) {
				if (questions.getJSONObject(q).getString("questionId").equals(questionId)) {
					return questions.getJSONObject(q);
				}
			}
		}
		throw new IllegalStateException("question " + questionId + " missing");
	}

	/** An answer fits its question: a score "1分".."10分", options of the question, or any text. */
	private static boolean valid(JSONObject question, String value) throws Exception {
		if (value.isEmpty()) {
			return true;
		}
		String type = question.getString("selType");
		if ("10".equals(type)) {
			return value.matches("([1-9]|10)分");
		}
		if ("20".equals(type) || "30".equals(type)) {
			JSONArray options = question.getJSONArray("options");
			for (String chosen : "20".equals(type) ? new String[] { value } : value.split(",")) {
				boolean found = false;
				for (int o = 0; o < options.length(); o++) {
					found |= options.getString(o).equals(chosen);
				}
				if (!found) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/** The name of the first required question without an answer, or null. */
	private static String firstUnanswered(Request r, JSONObject s) throws Exception {
		JSONArray pages = form(r, s).getJSONArray("pages");
		for (int p = 0; p < pages.length(); p++) {
			JSONArray questions = pages.getJSONObject(p).getJSONArray("questions");
			for (int q = 0; q < questions.length(); q++) {
				JSONObject question = questions.getJSONObject(q);
				if ("Y".equals(question.optString("isNecessary"))
						&& answerOf(s, question.getString("questionId")).optString("inputContents").isEmpty()) {
					return question.getString("questionName");
				}
			}
		}
		return null;
	}
}

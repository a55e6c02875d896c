/*
 * Stand-in for the vendor's business-reminder, visit-plan and order-history services,
 * answering from these tables of stubs/standin-data.json:
 *   businessReminds {sendIndex, companyCode (a unit's memberId), segNo, moduleType (CA/FH/DH/ZL),
 *                    content, sender, operateDate, readFlag ("1" = read)}
 *   visitPlans      {custArrangedId, userNum (the salesman's login number), segNo, month, title,
 *                    custName, deptName, visitReason, visitBegin, visitEnd (yyyy-MM-dd),
 *                    feedback[] (written)}
 *   historyOrders   {customer (an account's bspCompanyCode), contractNo, productName, shopSign,
 *                    spec, thick, width, length, spec1, standard, psr, apn, deliveryDate,
 *                    orderWeight, deliveredWeight, channel, factory}
 *
 * Y1 EI MBPP01.getBusinessRemind, i0 limit, offset, moduleType ('' = all), companyCode ('' = any),
 *    segNo, segNo_zz, orderBy ('operate_date desc|asc', 'module_type desc'): blocks.r0 rows of 7
 *    cells [sendIndex, content, moduleType, sender, operateDate, readFlag, segNo] of that page
 *    (read by ywtx.YwNoticeParse).
 * Y2 EI MBPP01.readBusiness, i0 companyCode, segno, sendIndex: marks it read, msg "读取成功！".
 * Z1 EI MBPP01.getVisitPlan, i0 segNo, user_num, offset, limit: blocks.r0 rows [custArrangedId,
 *    segNo, month, title, visitBegin, visitEnd]; with sys_date (yyyy-MM-dd) in place of
 *    offset/limit, the plans running that day: rows [month, title, custName, deptName,
 *    visitReason, visitEnd, visitBegin] (read by xhjy.NoticeParse).
 * Z2 EI MBPP01.insertVisitActual, i0 segno, cust_arranged_id, remark, longitude, latitude,
 *    visit_actime_b, visit_actime_e, sj_feedback_pers_no: adds the feedback, msg "提交成功".
 * L1 EI D1MB0102.queryHistoryOrder, form parameter_userid (the customer), attr shopsign (required,
 *    part of the 牌号), thickTbthDimMin/Max, widthMin/Max, lengMin/Max, spec1 (part of the other
 *    attributes), '' = no bound: blocks.r0 rows of 13 cells [contractNo, productName, shopSign,
 *    spec, spec1, standard, psr, apn, deliveryDate, orderWeight, deliveredWeight, channel, factory].
 * Missing unit, salesman or customer, a bad number or an unknown record: status "-1" and, for the
 * lists, an r0 without rows.
 */
package com.valsalia.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Reply;
import com.valsalia.standin.StandInServer.Request;

class ReminderRoutes {

	static void register() {
		StandInServer.register("MBPP01", "getBusinessRemind", ReminderRoutes::reminders);
		StandInServer.register("MBPP01", "readBusiness", ReminderRoutes::read);
		StandInServer.register("MBPP01", "getVisitPlan", ReminderRoutes::visitPlans);
		StandInServer.register("MBPP01", "insertVisitActual", ReminderRoutes::feedback);
		StandInServer.register("D1MB0102", "queryHistoryOrder", ReminderRoutes::historyOrders);
	}

	private static boolean blank(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	private static Map<String, String> row(Request r) throws Exception {
		List<Map<String, String>> rows = r.inputRows("i0");
		if (rows.isEmpty()) {
			throw new IllegalArgumentException("缺少 i0");
		}
		return rows.get(0);
	}

	static JSONObject reminders(Request r) throws Exception {
		Map<String, String> in = row(r);
		Reply reply = StandInServer.ei("1", "查询成功");
		final String orderBy = in.get("orderBy");
		if (blank(in.get("segNo")) || !String.valueOf(in.get("offset")).matches("\\d+")
				|| !String.valueOf(in.get("limit")).matches("\\d+") || !("operate_date desc".equals(orderBy)
						|| "operate_date asc".equals(orderBy) || "module_type desc".equals(orderBy))) {
			return StandInServer.ei("-1", "缺少业务单元或排序不对").block("r0");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray t = r.table("businessReminds");
		for (int i = 0; i < t.length(); i++) {
			JSONObject n = t.getJSONObject(i);
			if (n.getString("segNo").equals(in.get("segNo"))
					&& (blank(in.get("companyCode")) || n.getString("companyCode").equals(in.get("companyCode")))
					&& (blank(in.get("moduleType")) || n.getString("moduleType").equals(in.get("moduleType")))) {
				found.add(n);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				String key = orderBy.startsWith("module_type") ? "moduleType" : "operateDate";
				int c = a.optString(key).compareTo(b.optString(key));
				return orderBy.endsWith("asc") ? c : -c;
			}
		});
		reply.block("r0", "sendIndex", "content", "moduleType", "sender", "operateDate", "readFlag", "segNo");
		int offset = Integer.parseInt(in.get("offset"));
		int end = Math.min(found.size(), offset + Integer.parseInt(in.get("limit")));
		for (int i = offset; i < end; i++) {
			JSONObject n = found.get(i);
			reply.row("r0", n.get("sendIndex"), n.get("content"), n.get("moduleType"), n.opt("sender"),
					n.get("operateDate"), n.get("readFlag"), n.get("segNo"));
		}
		return reply;
	}

	static JSONObject read(Request r) throws Exception {
		Map<String, String> in = row(r);
		JSONArray t = r.table("businessReminds");
		for (int i = 0; i < t.length(); i++) {
			JSONObject n = t.getJSONObject(i);
			if (n.getString("sendIndex").equals(in.get("sendIndex")) && n.getString("segNo").equals(in.get("segno"))
					&& (blank(in.get("companyCode")) || n.getString("companyCode").equals(in.get("companyCode")))) {
				n.put("readFlag", "1");
				return StandInServer.ei("1", "读取成功！");
			}
		}
		return StandInServer.ei("-1", "提醒不存在：" + in.get("sendIndex"));
	}

	static JSONObject visitPlans(Request r) throws Exception {
		Map<String, String> in = row(r);
		boolean byDate = in.containsKey("sys_date");
		if (blank(in.get("segNo")) || blank(in.get("user_num")) || (byDate && !in.get("sys_date").matches("\\d{4}-\\d{2}-\\d{2}"))
				|| (!byDate && !(String.valueOf(in.get("offset")).matches("\\d+") && String.valueOf(in.get("limit")).matches("\\d+")))) {
			return StandInServer.ei("-1", "缺少业务单元、营销员或日期").block("r0");
		}
		Reply reply = StandInServer.ei("1", "查询成功");
		if (byDate) {
			reply.block("r0", "month", "title", "custName", "deptName", "visitReason", "visitEnd", "visitBegin");
		} else {
			reply.block("r0", "custArrangedId", "segNo", "month", "title", "visitBegin", "visitEnd");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray t = r.table("visitPlans");
		for (int i = 0; i < t.length(); i++) {
			JSONObject p = t.getJSONObject(i);
			if (p.getString("segNo").equals(in.get("segNo")) && p.getString("userNum").equals(in.get("user_num"))
					&& (!byDate || (p.getString("visitBegin").compareTo(in.get("sys_date")) <= 0
							&& p.getString("visitEnd").compareTo(in.get("sys_date")) >= 0))) {
				found.add(p);
			}
		}
		int offset = byDate ? 0 : Integer.parseInt(in.get("offset"));
		int end = byDate ? found.size() : Math.min(found.size(), offset + Integer.parseInt(in.get("limit")));
		for (int i = offset; i < end; i++) {
			JSONObject p = found.get(i);
			if (byDate) {
				reply.row("r0", p.get("month"), p.get("title"), p.get("custName"), p.get("deptName"), p.get("visitReason"),
						p.get("visitEnd"), p.get("visitBegin"));
			} else {
				reply.row("r0", p.get("custArrangedId"), p.get("segNo"), p.get("month"), p.get("title"), p.get("visitBegin"),
						p.get("visitEnd"));
			}
		}
		return reply;
	}

	static JSONObject feedback(Request r) throws Exception {
		Map<String, String> in = row(r);
		JSONArray t = r.table("visitPlans");
		for (int i = 0; i < t.length(); i++) {
			JSONObject p = t.getJSONObject(i);
			if (p.getString("custArrangedId").equals(in.get("cust_arranged_id")) && p.getString("segNo").equals(in.get("segno"))) {
				if (blank(in.get("remark"))) {
					return StandInServer.ei("-1", "反馈信息不能为空");
				}
				if (!p.has("feedback")) {
					p.put("feedback", new JSONArray());
				}
				p.getJSONArray("feedback").put(new JSONObject().put("remark", in.get("remark"))
						.put("longitude", in.get("longitude")).put("latitude", in.get("latitude"))
						.put("by", in.get("sj_feedback_pers_no")).put("begin", in.get("visit_actime_b"))
						.put("end", in.get("visit_actime_e")));
				return StandInServer.ei("1", "提交成功");
			}
		}
		return StandInServer.ei("-1", "走访计划不存在：" + in.get("cust_arranged_id"));
	}

	static JSONObject historyOrders(Request r) throws Exception {
		String customer = r.param("parameter_userid");
		String shopSign = r.attr("shopsign");
		Reply reply = StandInServer.ei("1", "查询成功").block("r0", "contractNo", "productName", "shopSign", "spec", "spec1",
				"standard", "psr", "apn", "deliveryDate", "orderWeight", "deliveredWeight", "channel", "factory");
		if (blank(customer) || blank(shopSign)) {
			return StandInServer.ei("-1", "缺少客户或牌号").block("r0");
		}
		JSONArray t = r.table("historyOrders");
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			if (o.getString("customer").equals(customer) && o.getString("shopSign").toUpperCase().contains(shopSign.toUpperCase())
					&& (blank(r.attr("spec1")) || o.getString("spec1").contains(r.attr("spec1")))
					&& within(o.getDouble("thick"), r.attr("thickTbthDimMin"), r.attr("thickTbthDimMax"))
					&& within(o.getDouble("width"), r.attr("widthMin"), r.attr("widthMax"))
					&& within(o.getDouble("length"), r.attr("lengMin"), r.attr("lengMax"))) {
				reply.row("r0", o.get("contractNo"), o.get("productName"), o.get("shopSign"), o.get("spec"), o.get("spec1"),
						o.get("standard"), o.get("psr"), o.get("apn"), o.get("deliveryDate"), o.get("orderWeight"),
						o.get("deliveredWeight"), o.get("channel"), o.get("factory"));
			}
		}
		return reply;
	}

	/** A bound of '' is no bound; a bound that is not a number throws (an error reply). */
	private static boolean within(double value, String min, String max) {
		return (blank(min) || value >= Double.parseDouble(min)) && (blank(max) || value <= Double.parseDouble(max));
	}
}

/*
 * Stand-in for the vendor's customer-service EI services: contracts (MBPP01 and, for index_sign
 * "1", D1MB0102), contract progress (D1MB0101), funds and stock, answering from tables
 * "contracts", "stock" and "funds" of stubs/standin-data.json.
 *
 * Every request names its unit in i0: segNo, with companyCode (the unit's memberId) and/or
 * user_num (the login's UMC number; D1MB0102 also carries it as attr.companyCode). A record
 * belongs to the unit when segNo matches and its companyCode or its userNum does; a contract
 * window is picked without a memberId, so its requests match on userNum alone. No segNo, or
 * neither code: status "-1", still with the blocks the screen reads, since several screens read
 * blocks without checking them.
 * Lists page by i0 offset/limit (the app asks for 11 and shows 10: an 11th row means "more").
 *
 * Row layouts (cells by position, as the screens read them; unread cells are ""):
 *  contract (getContract, getContractDetail): 0 contractId, 1 factoryProductId, 2 productName,
 *    3 shopsign, 4 spec, 5 weight, 7 deliveryDate, 8 statusName, 9 subId, 10 stockamt,
 *    11 transportwt, 12 outwt, 13 outqty, 14 settleqty, 17 processStatus, 18 valuationType,
 *    20 businessType, 21 color (index "2") or stockingDate (D1MB0102), 22 shipDate, 23 saleNetwork.
 *  stock (getStockProductNum): 0-5 as contract, 6 pieces, 7, 8 status, 9 subId, 21 color,
 *    22 warehouse name, 23 warehouse id. Packs (getPacks): 0 packId, 3 weight, 4 qty, 10 location,
 *    13 status.
 *  funds (getContractList): 2 contractId, 3 draftId (dpsfk, dthk) / settledQty (qk), 4 contract
 *    amount (dpsfk) / pay type, 5 qty (dpsfk, dthk) / stocked t (qk), 6 period, 7 contract type,
 *    8 status, 9 amount, 10 pending t, 11 stocked t, 12 delivered t. "dpsfk" and "dthk" are
 *    chosen by period (beginDate..endDate, YYYYMM); "qk" (delivered, unpaid) holds every period.
 */
package com.valsalia.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Reply;
import com.valsalia.standin.StandInServer.Request;

class KhfwRoutes {

	static void register() {
		StandInServer.register("MBPP01", "getContractCounts_new", KhfwRoutes::contractCounts);
		StandInServer.register("MBPP01", "getContract", KhfwRoutes::contractList);
		StandInServer.register("D1MB0102", "getContract", KhfwRoutes::contractList);
		StandInServer.register("MBPP01", "getContractDetail", KhfwRoutes::contractDetail);
		StandInServer.register("D1MB0102", "getContractDetail", KhfwRoutes::contractDetail);
		StandInServer.register("D1MB0101", "getProductTelephoneInfo", KhfwRoutes::progress);
		StandInServer.register("MBPP01", "getContractId", KhfwRoutes::contractIds);
		StandInServer.register("MBPP01", "getProductName", KhfwRoutes::productNames);
		StandInServer.register("MBPP01", "getProviderName", KhfwRoutes::providerNames);
		StandInServer.register("MBPP01", "getCounts", KhfwRoutes::fundCounts);
		StandInServer.register("MBPP01", "getContractList", KhfwRoutes::fundList);
		StandInServer.register("MBPP01", "getZykDetail", KhfwRoutes::zykList);
		StandInServer.register("MBPP01", "getZJZ", KhfwRoutes::zjzList);
		StandInServer.register("MBPP01", "getStock", KhfwRoutes::stockCounts);
		StandInServer.register("MBPP01", "getStockProductNum", KhfwRoutes::stockList);
		StandInServer.register("MBPP01", "getPacks", KhfwRoutes::packs);
	}

	// ---- helpers

	/** The first i0 row (column name -> text). */
	private static Map<String, String> in(Request r) throws Exception {
		List<Map<String, String>> rows = r.inputRows("i0");
		return rows.isEmpty() ? new LinkedHashMap<String, String>() : rows.get(0);
	}

	private static String v(Map<String, String> in, String key) {
		String s = in.get(key);
		return s == null || "null".equals(s) ? "" : s.trim();
	}

	/** The unit named by the request (memberId, segNo, UMC number), or null when it names none. */
	private static String[] unit(Request r, Map<String, String> in) throws Exception {
		String company = v(in, "companyCode");
		String seg = v(in, "segNo");
		String user = v(in, "user_num");
		if (user.isEmpty() && r.attr("companyCode") != null && !"null".equals(r.attr("companyCode"))) {
			user = r.attr("companyCode").trim();
		}
		if (seg.isEmpty() || company.isEmpty() && user.isEmpty()) {
			return null;
		}
		return new String[] { company, seg, user };
	}

	private static boolean owns(JSONObject rec, String[] unit) {
		if (!unit[1].equals(rec.optString("segNo"))) {
			return false;
		}
		return !unit[0].isEmpty() && unit[0].equals(rec.optString("companyCode"))
				|| !unit[2].isEmpty() && unit[2].equals(rec.optString("userNum"));
	}

	private static List<JSONObject> records(Request r, String table, String[] unit) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray t = r.table(table);
		for (int i = 0; i < t.length(); i++) {
			if (owns(t.getJSONObject(i), unit)) {
				list.add(t.getJSONObject(i));
			}
		}
		return list;
	}

	/** An error reply that still holds the (empty) blocks the screen reads. */
	private static Reply fail(String msg, String... blocks) throws Exception {
		Reply reply = StandInServer.ei("-1", msg).detailMsg(msg);
		for (String b : blocks) {
			reply.block(b);
		}
		return reply;
	}

	private static int num(Map<String, String> in, String key, int def) {
		try {
			return Integer.parseInt(v(in, key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String fmt1(double d) {
		return String.format("%.1f", d);
	}

	/** Rows offset .. offset+limit-1 of the list (limit 11 by default). */
	private static <T> List<T> page(List<T> list, Map<String, String> in) {
		int offset = Math.max(0, num(in, "offset", 0));
		int limit = Math.max(1, num(in, "limit", 11));
		return list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
	}

	/** A comma-separated filter: empty lets everything through. */
	private static boolean inList(String list, String value) {
		return list.isEmpty() || Arrays.asList(list.split(",")).contains(value);
	}

	/** min/max filter on a number; empty bounds let everything through. */
	private static boolean inRange(String min, String max, String value) {
		double x = dbl(value);
		return (min.isEmpty() || x >= dbl(min)) && (max.isEmpty() || x <= dbl(max));
	}

	/** Date filter on "YYYY-MM-DD" (or "YYYYMM") texts; empty bounds let everything through. */
	private static boolean inDates(String begin, String end, String date) {
		return (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
	}

	private static List<Object> cells(int n) {
		return new ArrayList<Object>(Collections.nCopies(n, (Object) ""));
	}

	// ---- contracts

	private static List<Object> contractRow(JSONObject c, boolean bao) {
		List<Object> row = cells(24);
		String[] keys = { "contractId", "factoryProductId", "productName", "shopsign", "spec", "weight" };
		for (int i = 0; i < keys.length; i++) {
			row.set(i, c.optString(keys[i]));
		}
		row.set(7, c.optString("deliveryDate"));
		row.set(8, c.optString("statusName"));
		row.set(9, c.optString("subId"));
		row.set(10, c.optString("stockamt"));
		row.set(11, c.optString("transportwt"));
		row.set(12, c.optString("outwt"));
		row.set(13, c.optString("outqty"));
		row.set(14, c.optString("settleqty"));
		row.set(17, c.optString("processStatus"));
		row.set(18, c.optString("valuationType"));
		row.set(20, c.optString("businessType"));
		row.set(21, bao ? c.optString("stockingDate") : c.optString("color"));
		row.set(22, c.optString("shipDate"));
		row.set(23, c.optString("saleNetwork"));
		return row;
	}

	/** Contracts still to deliver: in force ("10") with tonnes pending. */
	private static boolean pending(JSONObject c) {
		return "10".equals(c.optString("status")) && dbl(c.optString("pendingWeight")) > 0;
	}

	/** r0 by variety (1 id, 2 name, 3 t), r1 by month (2 YYYYMM, 4 t), r2 row 0 (6 t, 7 count). */
	static JSONObject contractCounts(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0", "r1", "r2");
		}
		Map<String, double[]> byProduct = new LinkedHashMap<String, double[]>();
		Map<String, String> names = new LinkedHashMap<String, String>();
		Map<String, double[]> byMonth = new java.util.TreeMap<String, double[]>();
		double total = 0;
		int count = 0;
		for (JSONObject c : records(r, "contracts", unit)) {
			if (!pending(c)) {
				continue;
			}
			double t = dbl(c.optString("pendingWeight"));
			total += t;
			count++;
			String pid = c.optString("productId");
			names.put(pid, c.optString("productName"));
			byProduct.computeIfAbsent(pid, k -> new double[1])[0] += t;
			String month = c.optString("deliveryDate").replace("-", "").substring(0, 6);
			byMonth.computeIfAbsent(month, k -> new double[1])[0] += t;
		}
		List<Map.Entry<String, double[]>> products = new ArrayList<Map.Entry<String, double[]>>(byProduct.entrySet());
		products.sort(Comparator.comparingDouble((Map.Entry<String, double[]> e) -> -e.getValue()[0]));
		Reply reply = StandInServer.ei("1", "").block("r0", "segNo", "productId", "productName", "weight", "flag")
				.block("r1", "segNo", "flag", "month", "count", "weight", "flag2")
				.block("r2", "segNo", "", "", "", "", "", "weight", "count");
		for (Map.Entry<String, double[]> e : products) {
			reply.row("r0", unit[1], e.getKey(), names.get(e.getKey()), fmt1(e.getValue()[0]), "");
		}
		for (Map.Entry<String, double[]> e : byMonth.entrySet()) {
			reply.row("r1", unit[1], "", e.getKey(), "", fmt1(e.getValue()[0]), "");
		}
		if (count > 0) {
			reply.row("r2", unit[1], "", "", "", "", "", fmt1(total), String.valueOf(count));
		}
		return reply;
	}

	static JSONObject contractList(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		boolean dsxht = !v(in, "dsxht").isEmpty();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : records(r, "contracts", unit)) {
			if (inList(v(in, "contractId"), c.optString("contractId")) && inList(v(in, "contractstatus"), c.optString("status"))
					&& inList(v(in, "product"), c.optString("productId")) && inList(v(in, "userCode"), c.optString("userCode"))
					&& c.optString("shopsign").toUpperCase().contains(v(in, "shopsign").toUpperCase())
					&& inRange(v(in, "minthick"), v(in, "maxthick"), c.optString("thick"))
					&& inRange(v(in, "minwide"), v(in, "maxwide"), c.optString("width"))
					&& inDates(v(in, "beginDate"), v(in, "endDate"), c.optString("deliveryDate")) && (!dsxht || pending(c))) {
				list.add(c);
			}
		}
		Comparator<JSONObject> byDate = Comparator.comparing((JSONObject c) -> c.optString("deliveryDate"));
		list.sort(v(in, "orderBy").toLowerCase().contains("asc") ? byDate : byDate.reversed());
		boolean bao = "D1MB0102".equals(r.attr("serviceName"));
		Reply reply = StandInServer.ei("1", "").block("r0");
		for (JSONObject c : page(list, in)) {
			reply.row("r0", contractRow(c, bao).toArray());
		}
		return reply;
	}

	static JSONObject contractDetail(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		boolean bao = "D1MB0102".equals(r.attr("serviceName"));
		Reply reply = StandInServer.ei("1", "").block("r0");
		for (JSONObject c : records(r, "contracts", unit)) {
			if (c.optString("contractId").equals(v(in, "contractId"))
					&& (v(in, "contractSubId").isEmpty() || c.optString("subId").equals(v(in, "contractSubId")))) {
				reply.row("r0", contractRow(c, bao).toArray());
			}
		}
		return reply;
	}

	/** Progress of one resource number (contractId column = factoryProductId): 0 stage, 1-3 t. */
	static JSONObject progress(Request r) throws Exception {
		String id = v(in(r), "contractId");
		if (id.isEmpty()) {
			return fail("缺少资源号", "r0");
		}
		JSONObject c = r.find("contracts", "factoryProductId", id);
		JSONArray stages = c == null ? new JSONArray() : c.optJSONArray("progress");
		Reply reply = StandInServer.ei("1", "").block("r0", "name", "passageamt", "stockamt", "deltaamt");
		for (int i = 0; stages != null && i < stages.length(); i++) {
			JSONArray s = stages.getJSONArray(i);
			reply.row("r0", s.get(0), s.get(1), s.get(2), s.get(3));
		}
		if (stages == null || stages.length() == 0) {
			reply.detailMsg("资源号" + id + "暂无进度信息");
		}
		return reply;
	}

	/** Contract numbers for the pickers: 0 id, 1 date. flage "kucun": in stock; "zjz": funds occupancy. */
	static JSONObject contractIds(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		Map<String, String> ids = new LinkedHashMap<String, String>();
		String flage = v(in, "flage");
		if ("kucun".equals(flage)) {
			for (JSONObject s : records(r, "stock", unit)) {
				ids.put(s.optString("contractId"), s.optString("deliveryDate"));
			}
		} else if ("zjz".equals(flage)) {
			for (JSONObject f : records(r, "funds", unit)) {
				JSONArray z = f.optJSONArray("zjz");
				for (int i = 0; z != null && i < z.length(); i++) {
					ids.put(z.getJSONObject(i).optString("contractId"), z.getJSONObject(i).optString("date"));
				}
			}
		} else if (flage.isEmpty()) {
			for (JSONObject c : records(r, "contracts", unit)) {
				ids.put(c.optString("contractId"), c.optString("signDate"));
			}
		} else {
			return fail("未知的查询类型：" + flage, "r0");
		}
		Reply reply = StandInServer.ei("1", "").block("r0", "contractId", "date");
		for (Map.Entry<String, String> e : ids.entrySet()) {
			reply.row("r0", e.getKey(), e.getValue());
		}
		return reply;
	}

	/** Varieties for the pickers: 0 id, 1 name; flage "kucun" takes those in stock. */
	static JSONObject productNames(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		Map<String, String> names = new java.util.TreeMap<String, String>();
		for (JSONObject c : records(r, "kucun".equals(v(in, "flage")) ? "stock" : "contracts", unit)) {
			names.put(c.optString("productId"), c.optString("productName"));
		}
		Reply reply = StandInServer.ei("1", "").block("r0", "productId", "productName");
		for (Map.Entry<String, String> e : names.entrySet()) {
			reply.row("r0", e.getKey(), e.getValue());
		}
		return reply;
	}

	// ---- stock

	/** Warehouses holding the unit's stock: 0 id, 1 name. */
	static JSONObject providerNames(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		Map<String, String> names = new java.util.TreeMap<String, String>();
		for (JSONObject s : records(r, "stock", unit)) {
			names.put(s.optString("providerId"), s.optString("providerName"));
		}
		Reply reply = StandInServer.ei("1", "").block("r0", "providerId", "providerName");
		for (Map.Entry<String, String> e : names.entrySet()) {
			reply.row("r0", e.getKey(), e.getValue());
		}
		return reply;
	}

	/** r0 row 0: total t; r1 by variety (1 id, 2 name, 3 t); r2 by warehouse (4 name, 5 id, 6 t). */
	static JSONObject stockCounts(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0", "r1", "r2");
		}
		double total = 0;
		Map<String, double[]> byProduct = new LinkedHashMap<String, double[]>();
		Map<String, double[]> byWarehouse = new LinkedHashMap<String, double[]>();
		Map<String, String> names = new LinkedHashMap<String, String>();
		for (JSONObject s : records(r, "stock", unit)) {
			double t = dbl(s.optString("weight"));
			total += t;
			byProduct.computeIfAbsent(s.optString("productId"), k -> new double[1])[0] += t;
			byWarehouse.computeIfAbsent(s.optString("providerId"), k -> new double[1])[0] += t;
			names.put(s.optString("productId"), s.optString("productName"));
			names.put(s.optString("providerId"), s.optString("providerName"));
		}
		Reply reply = StandInServer.ei("1", "").block("r0", "weight").block("r1").block("r2");
		reply.row("r0", fmt1(total));
		for (Map.Entry<String, double[]> e : sortedDesc(byProduct)) {
			reply.row("r1", unit[1], e.getKey(), names.get(e.getKey()), fmt1(e.getValue()[0]));
		}
		for (Map.Entry<String, double[]> e : sortedDesc(byWarehouse)) {
			reply.row("r2", unit[1], "", "", "", names.get(e.getKey()), e.getKey(), fmt1(e.getValue()[0]));
		}
		return reply;
	}

	private static List<Map.Entry<String, double[]>> sortedDesc(Map<String, double[]> m) {
		List<Map.Entry<String, double[]>> list = new ArrayList<Map.Entry<String, double[]>>(m.entrySet());
		list.sort(Comparator.comparingDouble((Map.Entry<String, double[]> e) -> -e.getValue()[0]));
		return list;
	}

	static JSONObject stockList(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		Reply reply = StandInServer.ei("1", "").block("r0");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : records(r, "stock", unit)) {
			if (inList(v(in, "contractId"), s.optString("contractId")) && inList(v(in, "product"), s.optString("productId"))
					&& inList(v(in, "provider"), s.optString("providerId"))
					&& s.optString("shopsign").toUpperCase().contains(v(in, "shopsign").toUpperCase())
					&& inRange(v(in, "minthick"), v(in, "maxthick"), s.optString("thick"))
					&& inRange(v(in, "minwide"), v(in, "maxwide"), s.optString("width"))
					&& inDates(v(in, "beginDate"), v(in, "endDate"), s.optString("deliveryDate"))) {
				list.add(s);
			}
		}
		for (JSONObject s : page(list, in)) {
			List<Object> row = cells(24);
			String[] keys = { "contractId", "factoryProductId", "productName", "shopsign", "spec", "weight", "pieces",
					"deliveryDate", "statusName", "subId" };
			for (int i = 0; i < keys.length; i++) {
				row.set(i, s.optString(keys[i]));
			}
			row.set(21, s.optString("color"));
			row.set(22, s.optString("providerName"));
			row.set(23, s.optString("providerId"));
			reply.row("r0", row.toArray());
		}
		return reply;
	}

	/** Packs of one stock line (warehouse, sub-item, resource number). */
	static JSONObject packs(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null || v(in, "factoryProductId").isEmpty()) {
			return fail("缺少客户代码、组织代码或资源号", "r0");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : records(r, "stock", unit)) {
			if (s.optString("factoryProductId").equals(v(in, "factoryProductId"))
					&& (v(in, "wprovider_id").isEmpty() || s.optString("providerId").equals(v(in, "wprovider_id")))
					&& (v(in, "htzxh").isEmpty() || s.optString("subId").equals(v(in, "htzxh")))) {
				JSONArray p = s.optJSONArray("packs");
				for (int i = 0; p != null && i < p.length(); i++) {
					list.add(p.getJSONObject(i));
				}
			}
		}
		Reply reply = StandInServer.ei("1", "").block("r0");
		for (JSONObject p : page(list, in)) {
			List<Object> row = cells(14);
			row.set(0, p.optString("packId"));
			row.set(3, p.optString("weight"));
			row.set(4, p.optString("qty"));
			row.set(10, p.optString("location"));
			row.set(13, p.optString("status"));
			reply.row("r0", row.toArray());
		}
		return reply;
	}

	// ---- funds

	private static JSONObject fundsOf(Request r, String[] unit) throws Exception {
		List<JSONObject> f = records(r, "funds", unit);
		return f.isEmpty() ? null : f.get(0);
	}

	private static List<JSONObject> items(JSONObject funds, String key) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = funds == null ? null : funds.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(a.getJSONObject(i));
		}
		return list;
	}

	/** r0 one row: 0 free funds, 1 delivered debt; r1 dpsfk by period (2, 3); r2 dthk by period (2, 4). */
	static JSONObject fundCounts(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0", "r1", "r2");
		}
		JSONObject funds = fundsOf(r, unit);
		double debt = 0;
		Map<String, double[]> first = new java.util.TreeMap<String, double[]>();
		Map<String, double[]> delivery = new java.util.TreeMap<String, double[]>();
		for (JSONObject it : items(funds, "items")) {
			double a = dbl(it.optString("amount"));
			String type = it.optString("businessType");
			if ("qk".equals(type)) {
				debt += a;
			} else if ("dpsfk".equals(type)) {
				first.computeIfAbsent(it.optString("period"), k -> new double[1])[0] += a;
			} else if ("dthk".equals(type)) {
				delivery.computeIfAbsent(it.optString("period"), k -> new double[1])[0] += a;
			}
		}
		Reply reply = StandInServer.ei("1", "").block("r0", "freeAmount", "debtAmount").block("r1").block("r2");
		reply.row("r0", funds == null ? "0.00" : funds.optString("free"), String.format("%.2f", debt));
		for (Map.Entry<String, double[]> e : first.entrySet()) {
			reply.row("r1", unit[0], unit[1], e.getKey(), String.format("%.2f", e.getValue()[0]));
		}
		for (Map.Entry<String, double[]> e : delivery.entrySet()) {
			reply.row("r2", unit[0], unit[1], e.getKey(), "", String.format("%.2f", e.getValue()[0]));
		}
		return reply;
	}

	static JSONObject fundList(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		String type = v(in, "businessType");
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		if (!Arrays.asList("dpsfk", "dthk", "qk").contains(type)) {
			return fail("未知的业务类型：" + type, "r0");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject it : items(fundsOf(r, unit), "items")) {
			if (type.equals(it.optString("businessType"))
					&& ("qk".equals(type) || inDates(v(in, "beginDate"), v(in, "endDate"), it.optString("period")))) {
				list.add(it);
			}
		}
		Reply reply = StandInServer.ei("1", "").block("r0");
		for (JSONObject it : page(list, in)) {
			boolean qk = "qk".equals(type);
			reply.row("r0", unit[0], unit[1], it.optString("contractId"), it.optString(qk ? "settledQty" : "draftId"),
					it.optString("dpsfk".equals(type) ? "contractAmount" : "payType"), it.optString(qk ? "putinWeight" : "qty"),
					it.optString("period"), it.optString("contractType"), it.optString("status"), it.optString("amount"),
					it.optString("pendingQty"), it.optString("putinWeight"), it.optString("billQty"));
		}
		return reply;
	}

	/** Free-funds receipts, sorted by orderBy (amount asc, fact_date desc, gathering_date desc). */
	static JSONObject zykList(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		List<JSONObject> list = items(fundsOf(r, unit), "zyk");
		String orderBy = v(in, "orderBy");
		Comparator<JSONObject> order;
		if (orderBy.contains("amount")) {
			order = Comparator.comparingDouble((JSONObject z) -> dbl(z.optString("amount")));
		} else if (orderBy.contains("gathering_date")) {
			order = Comparator.comparing((JSONObject z) -> z.optString("payDate"));
		} else if (orderBy.contains("fact_date")) {
			order = Comparator.comparing((JSONObject z) -> z.optString("factDate"));
		} else {
			return fail("不支持的排序：" + orderBy, "r0");
		}
		if (orderBy.endsWith("desc")) {
			order = order.reversed();
		}
		list.sort(order);
		Reply reply = StandInServer.ei("1", "").block("r0");
		for (JSONObject z : page(list, in)) {
			reply.row("r0", z.optString("receiptId"), z.optString("billType"), z.optString("transfer"), z.optString("period"),
					z.optString("payDate"), z.optString("amount"), z.optString("balance"), "", "", z.optString("factDate"));
		}
		return reply;
	}

	/** Funds occupancy by contract, filtered by the funds filter's values. */
	static JSONObject zjzList(Request r) throws Exception {
		Map<String, String> in = in(r);
		String[] unit = unit(r, in);
		if (unit == null) {
			return fail("缺少客户代码或组织代码", "r0");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject z : items(fundsOf(r, unit), "zjz")) {
			if (inList(v(in, "contractId"), z.optString("contractId")) && inList(v(in, "contractstatus"), z.optString("status"))
					&& inList(v(in, "payStyle"), z.optString("payStyle")) && inList(v(in, "businessType"), z.optString("businessType"))
					&& inList(v(in, "contractType"), z.optString("contractType"))
					&& inDates(v(in, "beginDate"), v(in, "endDate"), z.optString("date"))) {
				list.add(z);
			}
		}
		Reply reply = StandInServer.ei("1", "").block("r0");
		for (JSONObject z : page(list, in)) {
			reply.row("r0", z.optString("contractId"), z.optString("total"), z.optString("assigned"), z.optString("free"),
					z.optString("settled"), z.optString("lock"), z.optString("periodNum"), z.optString("lockFreight"),
					z.optString("lockTransport"), z.optString("lockDiscount"), z.optString("lockQty"));
		}
		return reply;
	}
}

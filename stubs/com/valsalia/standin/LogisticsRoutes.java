/*
 * Stand-in for the vendor's logistics service, answering from the tables
 * logisticsUsers, logisticsCustomers, logisticsContracts, logisticsFavourites, logisticsRatio,
 * logisticsStock and logisticsCodes of stubs/standin-data.json.
 *
 * Every request is an EI post with attr serviceName "logistics", methodName "getMobileData"; its
 * data.param names the target (targetServiceName, tab_num) and carries the customer number
 * (finUserNum or pCustomerId) and the values. Replies have the layout the logistics.resp classes
 * read: {"status":"1","msg":"","data":{...}}; an unknown customer, contract or target, or a bad
 * value, gets {"status":"0","msg":...} (no data). Periods are "yyyy-MM" (empty = open); pages hold
 * 5 rows, current_page counts from 1 and the reply tells CURRENTPAGE and TOTALPAGE.
 *
 * LTVW0000 permission (companyCode = the login's UMC number, and segNo of the unit) -> data.{userNum,
 *   status "1"/"0"}, always with data
 * LTVW0001 contract cycles, LTVW0003 variety cycles -> CURRENTPAGE, LISTS[orderNum|prodCodeName, 4 periods]
 * LTVW0002 tab 1 in-plant READYLIST, 2 out-of-plant OFLISTS, 3 in transit OTWLISTS, 4 regional figures
 * LTVW0004 delivery ratio: deliveryRatioMap and deliveryRatioList (each month wrapped as [{..}])
 * LTVW0005 stock by warehouse (stockInfo)
 * LTVW0006 favourites (cOrdersList), LTVW0007 add one, LTVW0008 remove one (collectUserId checked)
 * LTVW0009 contract progress (one orderNum, or filtered and paged), dates as {year-1900,month-1,date}
 * LTVW0010 contract details, LTVW0011 filter code lists, LTVW0012 logistics home figures
 */
package com.valsalia.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Request;

class LogisticsRoutes {

	private static final int PAGE = 5;

	static void register() {
		StandInServer.register("logistics", "getMobileData", LogisticsRoutes::dispatch);
	}

	static JSONObject ok(JSONObject data) throws Exception {
		return new JSONObject().put("status", "1").put("msg", "").put("data", data);
	}

	static JSONObject error(String msg) throws Exception {
		return new JSONObject().put("status", "0").put("msg", msg);
	}

	static JSONObject dispatch(Request r) throws Exception {
		JSONObject data = r.postdata().optJSONObject("data");
		JSONObject p = data == null ? null : data.optJSONObject("param");
		if (p == null) {
			return error("缺少参数");
		}
		String target = p.optString("targetServiceName");
		if (target.equals("LTVW0000")) {
			return permission(r, p);
		}
		JSONObject customer = r.find("logisticsCustomers", "finUserNum", text(p, "finUserNum", "pCustomerId"));
		if (customer == null) {
			return error("客户不存在：" + text(p, "finUserNum", "pCustomerId"));
		}
		switch (target) {
		case "LTVW0001":
			return contractCycles(r, p, customer);
		case "LTVW0002":
			return contractLogistics(r, p, customer);
		case "LTVW0003":
			return varietyCycles(r, p, customer);
		case "LTVW0004":
			return deliveryRatio(r, p, customer);
		case "LTVW0005":
			return ok(new JSONObject().put("stockInfo", ofCustomer(r.table("logisticsStock"), customer)));
		case "LTVW0006":
			return favourites(r, customer);
		case "LTVW0007":
			return addFavourite(r, p, customer);
		case "LTVW0008":
			return cancelFavourite(r, p, customer);
		case "LTVW0009":
			return progress(r, p, customer);
		case "LTVW0010":
			return details(r, p, customer);
		case "LTVW0011":
			return ok(r.data.getJSONObject("logisticsCodes"));
		case "LTVW0012":
			return home(r, p, customer);
		default:
			return error("未知服务：" + target);
		}
	}

	/** The first of the keys that the request carries (non-empty), or "". */
	static String text(JSONObject p, String... keys) {
		for (String k : keys) {
			if (!p.optString(k).isEmpty()) {
				return p.optString(k);
			}
		}
		return "";
	}

	static JSONArray ofCustomer(JSONArray table, JSONObject customer) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < table.length(); i++) {
			if (table.getJSONObject(i).optString("finUserNum").equals(customer.optString("finUserNum"))) {
				out.put(table.getJSONObject(i));
			}
		}
		return out;
	}

	/** "2014-01" -> 201401; a period that is not yyyy-MM (or yyyyMM) is a bad value. */
	static int month(String period) {
		String digits = period.replace("-", "");
		if (!digits.matches("\\d{6}")) {
			throw new IllegalArgumentException("日期格式错误：" + period);
		}
		return Integer.parseInt(digits);
	}

	static boolean inPeriod(String period, String start, String end) {
		return (start.isEmpty() || month(period) >= month(start)) && (end.isEmpty() || month(period) <= month(end));
	}

	static String start(JSONObject p) {
		return text(p, "search_start", "period_num_start");
	}

	static String end(JSONObject p) {
		return text(p, "search_end", "period_num_end");
	}

	/** The customer's contracts of the requested period. */
	static List<JSONObject> contracts(Request r, JSONObject p, JSONObject customer) throws Exception {
		String start = start(p), end = end(p);
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = ofCustomer(r.table("logisticsContracts"), customer);
		for (int i = 0; i < all.length(); i++) {
			if (inPeriod(all.getJSONObject(i).optString("period"), start, end)) {
				out.add(all.getJSONObject(i));
			}
		}
		return out;
	}

	/** One contract of the customer by orderNum (and companyCode when given), or null. */
	static JSONObject contract(Request r, JSONObject p, JSONObject customer) throws Exception {
		String orderNum = text(p, "inqu_status-0-orderNum", "orderNum");
		String company = text(p, "inqu_status-0-companyCode", "companyCode");
		JSONArray all = ofCustomer(r.table("logisticsContracts"), customer);
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.optString("orderNum").equalsIgnoreCase(orderNum)
					&& (company.isEmpty() || c.optString("companyCode").equals(company))) {
				return c;
			}
		}
		return null;
	}

	/** Page current_page (from 1) of the rows, with CURRENTPAGE and TOTALPAGE, under LISTS. */
	static JSONObject page(JSONObject p, List<JSONObject> rows) throws Exception {
		String asked = p.optString("current_page", "1");
		int page = Integer.parseInt(asked.isEmpty() ? "1" : asked);
		if (page < 1) {
			throw new IllegalArgumentException("页码错误：" + page);
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
			list.put(rows.get(i));
		}
		return new JSONObject().put("CURRENTPAGE", String.valueOf(page))
				.put("TOTALPAGE", String.valueOf((rows.size() + PAGE - 1) / PAGE)).put("LISTS", list);
	}

	static JSONObject pick(JSONObject from, String... keys) throws Exception {
		JSONObject out = new JSONObject();
		for (String k : keys) {
			out.put(k, from.opt(k) == null ? "" : from.opt(k));
		}
		return out;
	}

	static final String[] PERIODS = { "outFactoryPeriods", "planOutFactPeriods", "onTheWayPeriods", "planWayPeriods" };

	static JSONObject permission(Request r, JSONObject p) throws Exception {
		JSONArray users = r.table("logisticsUsers");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.optString("companyCode").equalsIgnoreCase(p.optString("companyCode"))
					&& user.optString("segNo").equals(p.optString("segNo"))) {
				return ok(new JSONObject().put("userNum", user.getString("userNum")).put("status", "1"));
			}
		}
		return error("无物流权限").put("data", new JSONObject().put("userNum", "").put("status", "0"));
	}

	static JSONObject contractCycles(Request r, JSONObject p, JSONObject customer) throws Exception {
		String product = p.optString("factoryProductId"), sale = p.optString("sContractId");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : contracts(r, p, customer)) {
			if ((product.isEmpty() || c.optString("orderNum").equalsIgnoreCase(product))
					&& (sale.isEmpty() || c.optString("saleContractId").equalsIgnoreCase(sale))) {
				rows.add(pick(c, "orderNum", PERIODS[0], PERIODS[1], PERIODS[2], PERIODS[3]));
			}
		}
		return ok(page(p, rows));
	}

	/** The averages of the four periods over the contracts, one decimal. */
	static JSONObject averages(List<JSONObject> group) throws Exception {
		JSONObject out = new JSONObject();
		for (String k : PERIODS) {
			double sum = 0;
			for (JSONObject c : group) {
				sum += Double.parseDouble(c.optString(k, "0"));
			}
			out.put(k, String.valueOf(group.isEmpty() ? 0 : Math.round(sum * 10 / group.size()) / 10.0));
		}
		return out;
	}

	static JSONObject varietyCycles(Request r, JSONObject p, JSONObject customer) throws Exception {
		Map<String, List<JSONObject>> byVariety = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject c : contracts(r, p, customer)) {
			byVariety.computeIfAbsent(c.optString("prodCodeName"), k -> new ArrayList<JSONObject>()).add(c);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Map.Entry<String, List<JSONObject>> e : byVariety.entrySet()) {
			rows.add(averages(e.getValue()).put("prodCodeName", e.getKey()));
		}
		return ok(page(p, rows));
	}

	static JSONObject contractLogistics(Request r, JSONObject p, JSONObject customer) throws Exception {
		JSONObject c = contract(r, p, customer);
		if (c == null) {
			return error("合同不存在：" + text(p, "inqu_status-0-orderNum"));
		}
		JSONObject data = new JSONObject().put("orderNum", c.getString("orderNum")).put("ETCP", c.getString("prodCodeName"));
		switch (p.optString("tab_num")) {
		case "1":
			return ok(data.put("READYLIST", c.getJSONArray("readyList")));
		case "2":
			return ok(data.put("OFLISTS", c.getJSONArray("ofList")));
		case "3":
			return ok(data.put("OTWLISTS", c.getJSONArray("otwList")));
		case "4":
			JSONObject regional = c.getJSONObject("regional");
			for (java.util.Iterator<String> keys = regional.keys(); keys.hasNext();) {
				String k = keys.next();
				data.put(k, regional.get(k));
			}
			return ok(data);
		default:
			return error("未知页签：" + p.optString("tab_num"));
		}
	}

	static final String[] RATIO = { "allOrderWt", "allStockingWt", "allTransportWt", "allOnTheWayWt", "allDeliverWt" };

	static List<JSONObject> months(Request r, JSONObject p, JSONObject customer) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = ofCustomer(r.table("logisticsRatio"), customer);
		for (int i = 0; i < all.length(); i++) {
			if (inPeriod(all.getJSONObject(i).getString("month"), start(p), end(p))) {
				out.add(all.getJSONObject(i));
			}
		}
		return out;
	}

	/** The sums of the five weights over the months, as text. */
	static JSONObject totals(List<JSONObject> months) throws Exception {
		JSONObject out = new JSONObject();
		for (String k : RATIO) {
			double sum = 0;
			for (JSONObject m : months) {
				sum += Double.parseDouble(m.getString(k));
			}
			out.put(k, new java.text.DecimalFormat("0.###").format(sum));
		}
		return out;
	}

	static JSONObject deliveryRatio(Request r, JSONObject p, JSONObject customer) throws Exception {
		List<JSONObject> months = months(r, p, customer);
		JSONArray list = new JSONArray();
		for (JSONObject m : months) {
			list.put(new JSONArray().put(pick(m, "month", RATIO[0], RATIO[1], RATIO[2], RATIO[3], RATIO[4])));
		}
		return ok(new JSONObject().put("deliveryRatioMap", totals(months)).put("deliveryRatioList", list));
	}

	static JSONObject favourites(Request r, JSONObject customer) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray mine = ofCustomer(r.table("logisticsFavourites"), customer);
		for (int i = 0; i < mine.length(); i++) {
			list.put(pick(mine.getJSONObject(i), "orderNum", "companyCode", "collectUserId")
					.put("finUserNum", customer.getString("finUserNum"))
					.put("finUserName", customer.getString("chineseUserName")));
		}
		return ok(new JSONObject().put("cOrdersList", list));
	}

	/** The index in logisticsFavourites of the customer's favourite orderNum, or -1. */
	static int favourite(Request r, JSONObject customer, String orderNum) throws Exception {
		JSONArray all = r.table("logisticsFavourites");
		for (int i = 0; i < all.length(); i++) {
			JSONObject f = all.getJSONObject(i);
			if (f.optString("finUserNum").equals(customer.getString("finUserNum"))
					&& f.optString("orderNum").equalsIgnoreCase(orderNum)) {
				return i;
			}
		}
		return -1;
	}

	static JSONObject addFavourite(Request r, JSONObject p, JSONObject customer) throws Exception {
		if (!p.optString("collectUserId").equals(customer.getString("collectUserId"))) {
			return error("收藏用户错误：" + p.optString("collectUserId"));
		}
		JSONObject c = contract(r, p, customer);
		if (c == null) {
			return error("合同不存在：" + p.optString("orderNum"));
		}
		if (favourite(r, customer, c.getString("orderNum")) >= 0) {
			return error("已收藏：" + c.getString("orderNum"));
		}
		r.table("logisticsFavourites").put(new JSONObject().put("finUserNum", customer.getString("finUserNum"))
				.put("collectUserId", p.getString("collectUserId")).put("orderNum", c.getString("orderNum"))
				.put("companyCode", c.getString("companyCode")).put("collectRemark", p.optString("collectRemark")));
		return ok(new JSONObject());
	}

	static JSONObject cancelFavourite(Request r, JSONObject p, JSONObject customer) throws Exception {
		if (!p.optString("collectUserId").equals(customer.getString("collectUserId"))) {
			return error("收藏用户错误：" + p.optString("collectUserId"));
		}
		int i = favourite(r, customer, p.optString("orderNum"));
		if (i < 0) {
			return error("未收藏：" + p.optString("orderNum"));
		}
		r.table("logisticsFavourites").remove(i);
		return ok(new JSONObject());
	}

	/** "2014-01-05" -> {"year":114,"month":0,"date":5}; "" stays "". */
	static Object date(String text) throws Exception {
		if (text.isEmpty()) {
			return "";
		}
		String[] parts = text.split("-");
		return new JSONObject().put("year", Integer.parseInt(parts[0]) - 1900)
				.put("month", Integer.parseInt(parts[1]) - 1).put("date", Integer.parseInt(parts[2]));
	}

	static JSONObject progressRow(Request r, JSONObject c, JSONObject customer) throws Exception {
		JSONObject row = pick(c, "companyCode", "orderNum", "orderTypeCode", "traceType", "orderPlanWeight", "stockingWt",
				"transportWt", "traInNetweight", "traOutNetweight", "bgDeliverWeight");
		for (String k : new String[] { "firstReadyTime", "firstPosTime", "firstTrainTime", "firstTraoutTime", "bgFirstDeliverTime" }) {
			row.put(k, date(c.optString(k)));
		}
		return row.put("collectFlag", favourite(r, customer, c.getString("orderNum")) >= 0 ? "Y" : "N");
	}

	static boolean matches(JSONObject c, String key, String wanted) {
		return wanted.isEmpty() || c.optString(key).equalsIgnoreCase(wanted);
	}

	static JSONObject progress(Request r, JSONObject p, JSONObject customer) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String orderNum = p.optString("inqu_status-0-orderNum");
		if (!orderNum.isEmpty()) {
			JSONObject c = contract(r, p, customer);
			if (c == null) {
				return error("合同不存在：" + orderNum);
			}
			rows.add(progressRow(r, c, customer));
		} else {
			// tab_num 1-4 picks the stage reached; 5, 0 or empty means all.
			String tab = p.optString("tab_num");
			boolean anyTab = !tab.matches("[1-4]");
			for (JSONObject c : contracts(r, p, customer)) {
				if (matches(c, "orderNum", p.optString("factoryProductId")) && matches(c, "saleContractId", p.optString("sContractId"))
						&& matches(c, "innrerUnitId", p.optString("innrerUnitId")) && matches(c, "prodCode", p.optString("prodCode"))
						&& matches(c, "trnpModeCode", p.optString("trnpModeCode")) && (anyTab || c.optString("tabNum").equals(tab))) {
					rows.add(progressRow(r, c, customer));
				}
			}
		}
		return ok(page(p, rows).put("collectUserId", customer.getString("collectUserId")).put("tab_num", p.optString("tab_num")));
	}

	static JSONObject details(Request r, JSONObject p, JSONObject customer) throws Exception {
		JSONObject c = contract(r, p, customer);
		if (c == null) {
			return error("合同不存在：" + text(p, "inqu_status-0-orderNum"));
		}
		return ok(pick(c, "orderStatusCode", "shopsign", "sizeDesc", "directUserName", "orderWt", "depositOrd", "directContract",
				"trnpModeName", "deliveryPlaceNameDq", "deliveryPlaceName", "consigneeName", "consigneeTel"));
	}

	static JSONObject home(Request r, JSONObject p, JSONObject customer) throws Exception {
		List<JSONObject> contracts = contracts(r, p, customer);
		int fresh = 0, open = 0, late = 0;
		for (JSONObject c : contracts) {
			fresh += c.optString("execState").equals("N") ? 1 : 0;
			open += c.optString("execState").equals("U") ? 1 : 0;
			late += c.optString("execState").equals("O") ? 1 : 0;
		}
		String num = customer.getString("finUserNum"), name = customer.getString("chineseUserName");
		JSONObject user = new JSONObject().put("userNum", num).put("chineseUserName", name)
				.put("companyCode", customer.getString("companyCode"));
		JSONObject periods = averages(contracts).put("finUserNum", num).put("finUserName", name);
		JSONObject orders = new JSONObject().put("neUnOrderCounts", String.valueOf(fresh))
				.put("oeUnOrderCounts", String.valueOf(open)).put("unOrderCounts", String.valueOf(late));
		JSONObject deliver = pick(totals(months(r, p, customer)), "allDeliverWt", "allOrderWt", "allTransportWt")
				.put("finUserNum", num).put("finUserName", name);
		JSONArray inv = new JSONArray();
		JSONArray stock = customer.getJSONArray("userInvList");
		for (int i = 0; i < stock.length(); i++) {
			inv.put(new JSONObject(stock.getJSONObject(i).toString()).put("finUserNum", num).put("finUserName", name));
		}
		return ok(new JSONObject().put("loginUserCOCount", customer.getString("loginUserCOCount"))
				.put("loginUserCOECount", customer.getString("loginUserCOECount"))
				.put("userList", new JSONArray().put(user)).put("userPeriodsList", new JSONArray().put(periods))
				.put("orderExList", new JSONArray().put(orders)).put("userDeliverWtList", new JSONArray().put(deliver))
				.put("userInvList", inv));
	}
}

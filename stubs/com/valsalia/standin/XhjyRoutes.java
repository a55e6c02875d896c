/*
 * Stand-in for the vendor's spot-trading EI service M1TE01:
 * notices, resource search, levels and areas, saved searches, packs, cart, orders with
 * bargaining, contracts and sellers, answering from tables of stubs/standin-data.json:
 *  xhNotices {id, date, title}; xhSellers {sellerid, name};
 *  xhResources {productid, sellerid, name, type4, material, spec, thick, width, length, wproviderId,
 *    warehouse, locArea, qualityGrade, origin, price, tradeType "00" fixed price | "10" bargaining,
 *    maxDiscount (the most a seller grants a ton), packs [{packId, weight, location, remark, sold}]};
 *  xhSearchLogs {logid, buyerid, type4, sellername, pricemin, pricemax, thickmin, thickmax,
 *    shopsign, orderby, flag "1" saved | "0"}: every first-page search of a buyer is logged;
 *  xhCarts {shoppingId, buyerid, sellerid, wproviderId, type, packs [packId]}: one cart per buyer,
 *    seller, warehouse and trade type;
 *  xhOrders {orderid, buyerid, contactid, sellerid, wproviderId, packs, created, status "10"
 *    bargaining | "31" accepted | "32" rejected | "40" confirmed, rounds [{time, price, status,
 *    msg}]}: a bid is a round with status "10"; the seller answers it at once with a round "31"
 *    (discount <= the least maxDiscount of the order's resources) or "32". A round "10" with no
 *    answer (seeded) is a bid the seller has not answered yet. At most 5 bids an order;
 *  xhContracts {orderid, contractid, contactid, buyerid, sellerid, wproviderId, date, statusCode
 *    "1" valid | "0" cancelled, lines [{productid, price, packs [packId]}]}.
 * Values that name a resource, seller, pack or warehouse are looked up in those tables.
 *
 * Method names the app's code does not give were chosen here: addShopping, queryShopping,
 * toOrder, toContractReal, sendNego, updateOrder, queryCompanyMore (xhjy busis of the same names).
 *
 * Replies: {"status","msg","detailMsg","attr","blocks":{"r0":{"meta","rows"}}}, cells by position
 * as xhjy's screens read them (unread cells ""). An unknown buyer, contact, order, cart or bad
 * number gets status "-1" with its msg and an empty r0, since the screens read r0 unchecked.
 * The i0 block is read leniently: a null column (a trailing comma) and its cell are skipped.
 */
package com.valsalia.standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Reply;
import com.valsalia.standin.StandInServer.Request;

class XhjyRoutes {
	private static final String S = "M1TE01";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register() {
		StandInServer.register(S, "queryNotice_XH", XhjyRoutes::notices);
		StandInServer.register(S, "query", XhjyRoutes::search);
		StandInServer.register(S, "queryLocArea", r -> distinct(r, "locArea"));
		StandInServer.register(S, "queryQualityGrade", r -> distinct(r, "qualityGrade"));
		StandInServer.register(S, "queryHistory", XhjyRoutes::history);
		StandInServer.register(S, "newsavemySql", XhjyRoutes::saveSearch);
		StandInServer.register(S, "deleteMySql", XhjyRoutes::deleteSearch);
		StandInServer.register(S, "queryCompanyMore", XhjyRoutes::sellers);
		StandInServer.register(S, "queryPack", XhjyRoutes::packs);
		StandInServer.register(S, "addShopping", XhjyRoutes::addShopping);
		StandInServer.register(S, "queryShopping", XhjyRoutes::carts);
		StandInServer.register(S, "deleteShopping", XhjyRoutes::deleteShopping);
		StandInServer.register(S, "queryShoppingRes", XhjyRoutes::cartLines);
		StandInServer.register(S, "toContractReal", XhjyRoutes::toContract);
		StandInServer.register(S, "toOrder", XhjyRoutes::toOrder);
		StandInServer.register(S, "negoInfo", XhjyRoutes::negoInfo);
		StandInServer.register(S, "negoHistory", XhjyRoutes::negoHistory);
		StandInServer.register(S, "sendNego", XhjyRoutes::sendNego);
		StandInServer.register(S, "updateOrder", XhjyRoutes::updateOrder);
		StandInServer.register(S, "queryContract", XhjyRoutes::contracts);
		StandInServer.register(S, "queryContractResource", XhjyRoutes::contractLines);
		StandInServer.register(S, "queryContractPack", XhjyRoutes::contractPacks);
	}

	/** Thrown for a bad request; answered as status "-1" with the message. */
	static class Bad extends Exception {
		Bad(String msg) {
			super(msg);
		}
	}

	interface Route {
		JSONObject handle(Request r, Map<String, String> in) throws Exception;
	}

	private static JSONObject run(Request r, Route route) throws Exception {
		try {
			return route.handle(r, in(r));
		} catch (Bad e) {
			return StandInServer.ei("-1", e.getMessage()).block("r0");
		}
	}

	/** The first i0 row as column name -> value, skipping null columns. */
	static Map<String, String> in(Request r) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		JSONObject blocks = r.postdata().optJSONObject("blocks");
		JSONObject i0 = blocks == null ? null : blocks.optJSONObject("i0");
		if (i0 == null) {
			return m;
		}
		JSONArray cols = i0.getJSONObject("meta").optJSONArray("columns");
		JSONArray rows = i0.optJSONArray("rows");
		JSONArray row = rows == null ? null : rows.optJSONArray(0);
		for (int c = 0; cols != null && row != null && c < cols.length() && c < row.length(); c++) {
			JSONObject col = cols.optJSONObject(c);
			if (col != null) {
				m.put(col.getString("name"), row.isNull(c) ? "" : row.optString(c).trim());
			}
		}
		return m;
	}

	private static String v(Map<String, String> in, String key) {
		String s = in.get(key);
		return s == null ? "" : s;
	}

	private static List<JSONObject> list(Request r, String table) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray t = r.table(table);
		for (int i = 0; i < t.length(); i++) {
			l.add(t.getJSONObject(i));
		}
		return l;
	}

	private static JSONObject need(Request r, String table, String key, String value, String what) throws Exception {
		JSONObject o = value.isEmpty() ? null : r.find(table, key, value);
		if (o == null) {
			throw new Bad(what + "不存在：" + value);
		}
		return o;
	}

	private static JSONObject buyer(Request r, Map<String, String> in, String key) throws Exception {
		return need(r, "accounts", "buyerid", v(in, key), "客户");
	}

	private static int num(Map<String, String> in, String key, int def) throws Bad {
		String s = v(in, key);
		try {
			return s.isEmpty() ? def : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new Bad("参数错误：" + key + "=" + s);
		}
	}

	private static double dbl(String s, String key) throws Bad {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			throw new Bad("参数错误：" + key + "=" + s);
		}
	}

	/** value within [min, max]; an empty bound is open. */
	private static boolean within(Map<String, String> in, String min, String max, double value) throws Bad {
		return (v(in, min).isEmpty() || value >= dbl(v(in, min), min))
				&& (v(in, max).isEmpty() || value <= dbl(v(in, max), max));
	}

	private static <T> List<T> page(List<T> l, Map<String, String> in) throws Bad {
		int offset = Math.max(0, num(in, "offset", 0));
		int limit = num(in, "limit", 10);
		return l.subList(Math.min(offset, l.size()), Math.min(l.size(), offset + Math.max(0, limit)));
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static String t3(double d) {
		return String.format(Locale.ROOT, "%.3f", d);
	}

	private static String t2(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	private static String nextId(Request r, String table, String key, String prefix) throws Exception {
		int max = 0;
		for (JSONObject o : list(r, table)) {
			String id = o.optString(key);
			if (id.startsWith(prefix)) {
				try {
					max = Math.max(max, Integer.parseInt(id.substring(prefix.length())));
				} catch (NumberFormatException e) {
					// an id of another form
				}
			}
		}
		return prefix + String.format("%04d", max + 1);
	}

	private static Object[] cells(int n) {
		Object[] c = new Object[n];
		Arrays.fill(c, "");
		return c;
	}

	private static Reply ok(String msg) throws Exception {
		return StandInServer.ei("1", msg).block("r0");
	}

	private static String sellerName(Request r, String sellerid) throws Exception {
		JSONObject s = r.find("xhSellers", "sellerid", sellerid);
		return s == null ? "" : s.optString("name");
	}

	private static String warehouse(Request r, String wproviderId) throws Exception {
		for (JSONObject res : list(r, "xhResources")) {
			if (res.optString("wproviderId").equals(wproviderId)) {
				return res.optString("warehouse");
			}
		}
		return "";
	}

	/** The resource holding the pack, or null. */
	private static JSONObject resourceOf(Request r, String packId) throws Exception {
		for (JSONObject res : list(r, "xhResources")) {
			if (pack(res, packId) != null) {
				return res;
			}
		}
		return null;
	}

	private static JSONObject pack(JSONObject res, String packId) throws Exception {
		JSONArray packs = res.getJSONArray("packs");
		for (int i = 0; i < packs.length(); i++) {
			if (packs.getJSONObject(i).optString("packId").equals(packId)) {
				return packs.getJSONObject(i);
			}
		}
		return null;
	}

	private static List<JSONObject> unsold(JSONObject res) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray packs = res.getJSONArray("packs");
		for (int i = 0; i < packs.length(); i++) {
			if (!packs.getJSONObject(i).optBoolean("sold")) {
				l.add(packs.getJSONObject(i));
			}
		}
		return l;
	}

	private static List<String> strings(JSONArray a) throws Exception {
		List<String> l = new ArrayList<String>();
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.getString(i));
		}
		return l;
	}

	/** Pack ids grouped by their resource, in the order met. */
	private static Map<JSONObject, List<JSONObject>> byResource(Request r, List<String> packIds) throws Exception {
		Map<JSONObject, List<JSONObject>> m = new LinkedHashMap<JSONObject, List<JSONObject>>();
		for (String id : packIds) {
			JSONObject res = resourceOf(r, id);
			if (res != null) {
				if (!m.containsKey(res)) {
					m.put(res, new ArrayList<JSONObject>());
				}
				m.get(res).add(pack(res, id));
			}
		}
		return m;
	}

	/** {pieces, weight, amount} of the packs at their resource's price less the discount. */
	private static double[] totals(Map<JSONObject, List<JSONObject>> groups, double discount) throws Exception {
		double[] t = new double[3];
		for (Map.Entry<JSONObject, List<JSONObject>> g : groups.entrySet()) {
			double price = g.getKey().getDouble("price") - discount;
			for (JSONObject p : g.getValue()) {
				t[0]++;
				t[1] += p.getDouble("weight");
				t[2] += p.getDouble("weight") * price;
			}
		}
		return t;
	}

	// ---- notices

	static JSONObject notices(Request r) throws Exception {
		return run(r, (req, in) -> {
			List<JSONObject> l = list(req, "xhNotices");
			l.sort(Comparator.comparing((JSONObject o) -> o.optString("date")).reversed());
			Reply reply = ok("").block("r0", "announceId", "publishDate", "title");
			for (JSONObject n : page(l, in)) {
				reply.row("r0", n.optString("id"), n.optString("date"), n.optString("title"));
			}
			return reply;
		});
	}

	// ---- search

	private static final String[] SEARCH_COLUMNS = { "sellerid", "type4", "shopsign", "thick", "width", "length",
			"locArea", "qualityGrade", "warehouse", "tradeType", "unit", "productname", "productid", "material",
			"spec1", "spec", "wproviderId", "pieces", "weight", "weightUnit", "price", "priceUnit", "", "", "origin",
			"", "", "", "", "sellername" };

	static JSONObject search(Request r) throws Exception {
		return run(r, (req, in) -> {
			String orderby = v(in, "orderby");
			Comparator<JSONObject> order;
			if (orderby.isEmpty()) {
				order = Comparator.comparing((JSONObject o) -> o.optString("productid"));
			} else if (orderby.endsWith("price asc") || orderby.endsWith("price desc")) {
				order = Comparator.comparingDouble((JSONObject o) -> o.optDouble("price"));
			} else if (orderby.toUpperCase(Locale.ROOT).contains("SPEC1")) {
				order = Comparator.comparingDouble((JSONObject o) -> o.optDouble("thick"));
			} else {
				throw new Bad("排序方式错误：" + orderby);
			}
			if (orderby.endsWith("desc")) {
				order = order.reversed();
			}
			String info = v(in, "info").toUpperCase(Locale.ROOT);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject res : list(req, "xhResources")) {
				String seller = sellerName(req, res.optString("sellerid"));
				String text = (res.optString("name") + res.optString("type4") + res.optString("material")
						+ res.optString("spec") + seller).toUpperCase(Locale.ROOT);
				if (!unsold(res).isEmpty()
						&& (v(in, "type4").isEmpty() || v(in, "type4").equals(res.optString("type4")))
						&& res.optString("material").toUpperCase(Locale.ROOT).contains(v(in, "shopsign").toUpperCase(Locale.ROOT))
						&& (v(in, "sellername").isEmpty() || v(in, "sellername").equals(seller))
						&& (v(in, "locArea").isEmpty() || v(in, "locArea").equals(res.optString("locArea")))
						&& (v(in, "qualityGrade").isEmpty() || v(in, "qualityGrade").equals(res.optString("qualityGrade")))
						&& text.contains(info)
						&& within(in, "thickmin", "thickmax", res.optDouble("thick"))
						&& within(in, "widemin", "widemax", res.optDouble("width"))
						&& within(in, "lengthmin", "lengthmax", res.optDouble("length"))
						&& within(in, "pricemin", "pricemax", res.optDouble("price"))) {
					found.add(res);
				}
			}
			found.sort(order);
			logSearch(req, in);
			Reply reply = ok("").block("r0", SEARCH_COLUMNS);
			for (JSONObject res : page(found, in)) {
				List<JSONObject> packs = unsold(res);
				double weight = 0;
				for (JSONObject p : packs) {
					weight += p.getDouble("weight");
				}
				Object[] c = cells(30);
				c[0] = res.optString("sellerid");
				c[1] = res.optString("type4");
				c[2] = res.optString("material");
				c[3] = res.optString("thick");
				c[4] = res.optString("width");
				c[5] = res.optString("length");
				c[6] = res.optString("locArea");
				c[7] = res.optString("qualityGrade");
				c[8] = res.optString("warehouse");
				c[9] = res.optString("tradeType");
				c[10] = "吨";
				c[11] = res.optString("name");
				c[12] = res.optString("productid");
				c[13] = res.optString("material");
				c[14] = res.optString("thick");
				c[15] = res.optString("spec");
				c[16] = res.optString("wproviderId");
				c[17] = String.valueOf(packs.size());
				c[18] = t3(weight);
				c[19] = "吨";
				c[20] = res.optString("price");
				c[21] = "元/吨";
				c[24] = res.optString("origin");
				c[29] = sellerName(req, res.optString("sellerid"));
				reply.row("r0", c);
			}
			return reply;
		});
	}

	/** A buyer's first-page search with any criterion goes into the history, unsaved. */
	private static void logSearch(Request r, Map<String, String> in) throws Exception {
		String[] keys = { "type4", "sellername", "pricemin", "pricemax", "thickmin", "thickmax", "shopsign", "orderby" };
		boolean any = false;
		for (String k : keys) {
			any |= !v(in, k).isEmpty();
		}
		if (!any || v(in, "buyerid").isEmpty() || num(in, "offset", 0) != 0) {
			return;
		}
		JSONObject log = new JSONObject().put("logid", nextId(r, "xhSearchLogs", "logid", "L"))
				.put("buyerid", v(in, "buyerid")).put("flag", "0");
		for (String k : keys) {
			log.put(k, v(in, k));
		}
		r.table("xhSearchLogs").put(log);
	}

	// ---- levels and areas

	static JSONObject distinct(Request r, String field) throws Exception {
		return run(r, (req, in) -> {
			Set<String> values = new LinkedHashSet<String>();
			for (JSONObject res : list(req, "xhResources")) {
				if (!unsold(res).isEmpty()) {
					values.add(res.optString(field));
				}
			}
			Reply reply = ok("").block("r0", field);
			for (String s : values) {
				reply.row("r0", s);
			}
			return reply;
		});
	}

	// ---- saved searches

	/** The history's empty criteria are sent as the text "null" in quotes, as the screen expects. */
	private static String orNull(JSONObject log, String key) {
		String s = log.optString(key);
		return s.isEmpty() ? "\"null\"" : s;
	}

	static JSONObject history(Request r) throws Exception {
		return run(r, (req, in) -> {
			String buyerid = buyer(req, in, "buyerid").optString("buyerid");
			Reply reply = ok("").block("r0", "type4", "sellername", "pricemin", "pricemax", "thickmin", "thickmax",
					"shopsign", "orderby", "flag", "logid");
			List<JSONObject> logs = list(req, "xhSearchLogs");
			for (int i = logs.size() - 1; i >= 0; i--) {
				JSONObject log = logs.get(i);
				if (log.optString("buyerid").equals(buyerid)) {
					reply.row("r0", orNull(log, "type4"), orNull(log, "sellername"), orNull(log, "pricemin"),
							orNull(log, "pricemax"), orNull(log, "thickmin"), orNull(log, "thickmax"),
							orNull(log, "shopsign"), orNull(log, "orderby"), log.optString("flag"), log.optString("logid"));
				}
			}
			return reply;
		});
	}

	static JSONObject saveSearch(Request r) throws Exception {
		return run(r, (req, in) -> {
			String buyerid = buyer(req, in, "customerId").optString("buyerid");
			JSONObject log = v(in, "logid").isEmpty() ? null : req.find("xhSearchLogs", "logid", v(in, "logid"));
			if (log == null && !v(in, "logid").isEmpty() || log != null && !log.optString("buyerid").equals(buyerid)) {
				throw new Bad("搜索记录不存在：" + v(in, "logid"));
			}
			if (log == null) {
				log = new JSONObject().put("logid", nextId(req, "xhSearchLogs", "logid", "L")).put("buyerid", buyerid)
						.put("type4", v(in, "producttypeid")).put("sellername", v(in, "sellercustomerid"))
						.put("pricemin", v(in, "pricemin")).put("pricemax", v(in, "pricemax"))
						.put("thickmin", v(in, "thickmin")).put("thickmax", v(in, "thickmax"))
						.put("shopsign", v(in, "shopsign")).put("orderby", v(in, "orderby"));
				req.table("xhSearchLogs").put(log);
			}
			log.put("flag", "1");
			return ok("收藏成功");
		});
	}

	static JSONObject deleteSearch(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONArray logs = req.table("xhSearchLogs");
			for (int i = 0; i < logs.length(); i++) {
				if (logs.getJSONObject(i).optString("logid").equals(v(in, "logid"))) {
					logs.remove(i);
					return ok("取消收藏成功");
				}
			}
			throw new Bad("搜索记录不存在：" + v(in, "logid"));
		});
	}

	// ---- sellers

	static JSONObject sellers(Request r) throws Exception {
		return run(r, (req, in) -> {
			Reply reply = ok("").block("r0", "sellerid", "sellername");
			for (JSONObject s : list(req, "xhSellers")) {
				reply.row("r0", s.optString("sellerid"), s.optString("name"));
			}
			return reply;
		});
	}

	// ---- packs, add to cart

	static JSONObject packs(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONObject res = need(req, "xhResources", "productid", v(in, "productid"), "资源");
			if (!res.optString("sellerid").equals(v(in, "sellerid"))
					|| !res.optString("wproviderId").equals(v(in, "wproviderId"))) {
				throw new Bad("资源不存在：" + v(in, "productid"));
			}
			Reply reply = ok("").block("r0", "productid", "packId", "", "", "", "", "warehouse", "location", "", "weight");
			for (JSONObject p : unsold(res)) {
				Object[] c = cells(29);
				c[0] = res.optString("productid");
				c[1] = p.optString("packId");
				c[6] = res.optString("warehouse");
				c[7] = p.optString("location");
				c[9] = p.optString("weight");
				c[28] = p.optString("remark").isEmpty() ? "null" : p.optString("remark");
				reply.row("r0", c);
			}
			return reply;
		});
	}

	static JSONObject addShopping(Request r) throws Exception {
		return run(r, (req, in) -> {
			String buyerid = buyer(req, in, "buyerid").optString("buyerid");
			List<String> ids = Arrays.asList(v(in, "packid").split("\\|"));
			for (String id : ids) {
				JSONObject res = resourceOf(req, id);
				if (res == null || pack(res, id).optBoolean("sold")) {
					throw new Bad("捆包" + id + "已售出或不存在，加入购物车失败");
				}
				if (!res.optString("sellerid").equals(v(in, "sellerid"))) {
					throw new Bad("捆包" + id + "不属于该卖家，加入购物车失败");
				}
			}
			for (String id : ids) {
				JSONObject res = resourceOf(req, id);
				JSONObject cart = null;
				for (JSONObject c : list(req, "xhCarts")) {
					if (c.optString("buyerid").equals(buyerid) && strings(c.optJSONArray("packs")).contains(id)) {
						cart = c;
					}
				}
				if (cart != null) {
					continue;
				}
				for (JSONObject c : list(req, "xhCarts")) {
					if (c.optString("buyerid").equals(buyerid) && c.optString("sellerid").equals(res.optString("sellerid"))
							&& c.optString("wproviderId").equals(res.optString("wproviderId"))
							&& c.optString("type").equals(res.optString("tradeType"))) {
						cart = c;
					}
				}
				if (cart == null) {
					cart = new JSONObject().put("shoppingId", nextId(req, "xhCarts", "shoppingId", "C"))
							.put("buyerid", buyerid).put("sellerid", res.optString("sellerid"))
							.put("wproviderId", res.optString("wproviderId")).put("type", res.optString("tradeType"))
							.put("packs", new JSONArray());
					req.table("xhCarts").put(cart);
				}
				cart.getJSONArray("packs").put(id);
			}
			return ok("加入购物车成功");
		});
	}

	// ---- cart

	private static JSONObject cart(Request r, Map<String, String> in, String key) throws Exception {
		JSONObject cart = need(r, "xhCarts", "shoppingId", v(in, key), "购物车");
		if (!cart.optString("buyerid").equals(v(in, "buyerid"))) {
			throw new Bad("购物车不存在：" + v(in, key));
		}
		return cart;
	}

	static JSONObject carts(Request r) throws Exception {
		return run(r, (req, in) -> {
			String buyerid = buyer(req, in, "buyerid").optString("buyerid");
			Reply reply = ok("").block("r0", "shoppingId", "sellerid", "sellername", "warehouse", "pieces", "weight",
					"amount", "type", "packids", "orderId");
			for (JSONObject c : list(req, "xhCarts")) {
				if (c.optString("buyerid").equals(buyerid)) {
					List<String> ids = strings(c.getJSONArray("packs"));
					double[] t = totals(byResource(req, ids), 0);
					reply.row("r0", c.optString("shoppingId"), c.optString("sellerid"),
							sellerName(req, c.optString("sellerid")), warehouse(req, c.optString("wproviderId")),
							(int) t[0], t3(t[1]), t2(t[2]), c.optString("type"), String.join("|", ids), "");
				}
			}
			return reply;
		});
	}

	static JSONObject deleteShopping(Request r) throws Exception {
		return run(r, (req, in) -> {
			buyer(req, in, "buyerid");
			JSONObject cart = cart(req, in, "shopid");
			List<String> left = strings(cart.getJSONArray("packs"));
			left.removeAll(Arrays.asList(v(in, "packid").split("\\|")));
			if (!cart.optString("sellerid").equals(v(in, "sellerid")) || left.size() == cart.getJSONArray("packs").length()) {
				throw new Bad("购物车中无此捆包：" + v(in, "packid"));
			}
			cart.put("packs", new JSONArray(left));
			if (left.isEmpty()) {
				removeCart(req, cart);
			}
			return ok("删除成功");
		});
	}

	private static void removeCart(Request r, JSONObject cart) throws Exception {
		JSONArray carts = r.table("xhCarts");
		for (int i = 0; i < carts.length(); i++) {
			if (carts.getJSONObject(i) == cart) {
				carts.remove(i);
				return;
			}
		}
	}

	// ---- order confirmation

	static JSONObject cartLines(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONObject account = buyer(req, in, "buyerid");
			if (!account.optString("contactid").equals(v(in, "contactid"))) {
				throw new Bad("联系人不存在：" + v(in, "contactid"));
			}
			List<String> ids;
			if (!v(in, "orderId").isEmpty()) {
				ids = strings(order(req, in, "orderId").getJSONArray("packs"));
			} else {
				ids = strings(cart(req, in, "shoppingId").getJSONArray("packs"));
			}
			Reply reply = ok("").block("r0", "productname", "spec", "pieces", "weight", "origin", "material", "price",
					"productid", "sellerid");
			for (Map.Entry<JSONObject, List<JSONObject>> g : byResource(req, ids).entrySet()) {
				JSONObject res = g.getKey();
				double weight = 0;
				for (JSONObject p : g.getValue()) {
					weight += p.getDouble("weight");
				}
				reply.row("r0", res.optString("name"), res.optString("spec"), g.getValue().size(), t3(weight),
						res.optString("origin"), res.optString("material"), res.optString("price"),
						res.optString("productid"), res.optString("sellerid"));
			}
			return reply;
		});
	}

	/** The cart of this buyer and seller with this trade type, its packs all unsold. */
	private static JSONObject orderable(Request r, Map<String, String> in, String type) throws Exception {
		JSONObject account = buyer(r, in, "buyerid");
		if (!account.optString("contactid").equals(v(in, "contactid"))) {
			throw new Bad("联系人不存在：" + v(in, "contactid"));
		}
		JSONObject cart = cart(r, in, "shoppingid");
		if (!cart.optString("sellerid").equals(v(in, "sellerid"))) {
			throw new Bad("卖家不符：" + v(in, "sellerid"));
		}
		if (!cart.optString("type").equals(type)) {
			throw new Bad("00".equals(type) ? "该资源须议价，生成合同失败" : "该资源为一口价，不能议价");
		}
		for (String id : strings(cart.getJSONArray("packs"))) {
			JSONObject res = resourceOf(r, id);
			if (res == null || pack(res, id).optBoolean("sold")) {
				throw new Bad("捆包" + id + "已售出，生成合同失败");
			}
		}
		return cart;
	}

	/** A valid contract of the packs at their price less the discount; the packs are sold. */
	private static JSONObject contract(Request r, JSONObject account, String sellerid, String wproviderId,
			List<String> packIds, double discount) throws Exception {
		String n = nextId(r, "xhContracts", "orderid", "XO").substring(2);
		JSONArray lines = new JSONArray();
		for (Map.Entry<JSONObject, List<JSONObject>> g : byResource(r, packIds).entrySet()) {
			JSONArray ids = new JSONArray();
			for (JSONObject p : g.getValue()) {
				ids.put(p.optString("packId"));
				p.put("sold", true);
			}
			lines.put(new JSONObject().put("productid", g.getKey().optString("productid"))
					.put("price", String.valueOf(Math.round(g.getKey().getDouble("price") - discount))).put("packs", ids));
		}
		JSONObject c = new JSONObject().put("orderid", "XO" + n).put("contractid", "XHHT" + n)
				.put("contactid", account.optString("contactid")).put("buyerid", account.optString("buyerid"))
				.put("sellerid", sellerid).put("wproviderId", wproviderId).put("date", now()).put("statusCode", "1")
				.put("lines", lines);
		r.table("xhContracts").put(c);
		return c;
	}

	static JSONObject toContract(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONObject cart = orderable(req, in, "00");
			JSONObject c = contract(req, buyer(req, in, "buyerid"), cart.optString("sellerid"),
					cart.optString("wproviderId"), strings(cart.getJSONArray("packs")), 0);
			removeCart(req, cart);
			return ok("合同生成成功，合同号：" + c.optString("contractid"));
		});
	}

	static JSONObject toOrder(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONObject cart = orderable(req, in, "10");
			String orderid = nextId(req, "xhOrders", "orderid", "XD");
			req.table("xhOrders").put(new JSONObject().put("orderid", orderid).put("buyerid", v(in, "buyerid"))
					.put("contactid", v(in, "contactid")).put("sellerid", cart.optString("sellerid"))
					.put("wproviderId", cart.optString("wproviderId")).put("packs", cart.getJSONArray("packs"))
					.put("created", now()).put("status", "10").put("rounds", new JSONArray()));
			removeCart(req, cart);
			return ok("订单" + orderid + "已生成，请议价").attr("outOrderId", orderid);
		});
	}

	// ---- bargaining

	private static JSONObject order(Request r, Map<String, String> in, String key) throws Exception {
		JSONObject order = need(r, "xhOrders", "orderid", v(in, key), "订单");
		if (!v(in, "buyerid").isEmpty() && !order.optString("buyerid").equals(v(in, "buyerid"))) {
			throw new Bad("订单不存在：" + v(in, key));
		}
		return order;
	}

	private static List<JSONObject> bids(JSONObject order) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray rounds = order.getJSONArray("rounds");
		for (int i = 0; i < rounds.length(); i++) {
			if ("10".equals(rounds.getJSONObject(i).optString("status"))) {
				l.add(rounds.getJSONObject(i));
			}
		}
		return l;
	}

	static JSONObject negoInfo(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONObject order = order(req, in, "orderid");
			List<JSONObject> bids = bids(order);
			long left = 15 * 60;
			if (!bids.isEmpty()) {
				LocalDateTime last = LocalDateTime.parse(bids.get(bids.size() - 1).getString("time"), TIME);
				left = Math.max(0, left - java.time.Duration.between(last, LocalDateTime.now()).getSeconds());
			}
			double[] t = totals(byResource(req, strings(order.getJSONArray("packs"))), 0);
			Object[] c = cells(27);
			c[0] = order.optString("buyerid");
			c[1] = order.optString("sellerid");
			c[2] = sellerName(req, order.optString("sellerid"));
			c[3] = order.optString("status");
			c[4] = order.optString("created");
			c[5] = order.optString("orderid");
			c[6] = t3(t[1]);
			c[7] = t2(t[2]);
			c[24] = String.valueOf(left / 60);
			c[25] = String.valueOf(left % 60);
			c[26] = String.valueOf(bids.size());
			return ok("").row("r0", c);
		});
	}

	/** Newest first: an answer (31/32) comes just before the bid (10) it answers. */
	static JSONObject negoHistory(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONArray rounds = order(req, in, "orderid").getJSONArray("rounds");
			Reply reply = ok("").block("r0", "orderid", "", "msg", "", "time", "status", "price");
			for (int i = rounds.length() - 1; i >= 0; i--) {
				JSONObject round = rounds.getJSONObject(i);
				Object[] c = cells(7);
				c[0] = v(in, "orderid");
				c[2] = round.optString("msg");
				c[4] = round.optString("time");
				c[5] = round.optString("status");
				c[6] = round.optString("price");
				reply.row("r0", c);
			}
			return reply;
		});
	}

	static JSONObject sendNego(Request r) throws Exception {
		return run(r, (req, in) -> {
			buyer(req, in, "buyerid");
			JSONObject order = order(req, in, "orderid");
			double price = dbl(v(in, "sendprice"), "sendprice");
			List<JSONObject> bids = bids(order);
			JSONArray rounds = order.getJSONArray("rounds");
			if (!"10".equals(order.optString("status")) && !"32".equals(order.optString("status"))) {
				throw new Bad("订单不在议价中：" + order.optString("orderid"));
			}
			if (rounds.length() > 0 && "10".equals(rounds.getJSONObject(rounds.length() - 1).optString("status"))) {
				throw new Bad("请耐心等待卖家回复！");
			}
			if (bids.size() >= 5) {
				throw new Bad("您已经议价5次了");
			}
			String amount = price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price);
			rounds.put(new JSONObject().put("time", now()).put("price", amount).put("status", "10")
					.put("msg", "请优惠" + amount + "元/吨"));
			double most = Double.MAX_VALUE;
			for (JSONObject res : byResource(req, strings(order.getJSONArray("packs"))).keySet()) {
				most = Math.min(most, res.optDouble("maxDiscount", 0));
			}
			boolean accept = price >= 0 && price <= most;
			order.put("status", accept ? "31" : "32");
			if (accept) {
				order.put("discount", price);
			}
			rounds.put(new JSONObject().put("time", now()).put("price", "").put("status", accept ? "31" : "32")
					.put("msg", accept ? "卖家接受优惠" + amount + "元/吨" : "卖家拒绝优惠" + amount + "元/吨"));
			return ok("出价成功");
		});
	}

	static JSONObject updateOrder(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONObject account = buyer(req, in, "buyerid");
			JSONObject order = order(req, in, "outOrderId");
			if (!"31".equals(order.optString("status"))) {
				throw new Bad("订单尚未议价成功，不能确认");
			}
			JSONObject c = contract(req, account, order.optString("sellerid"), order.optString("wproviderId"),
					strings(order.getJSONArray("packs")), order.optDouble("discount", 0));
			order.put("status", "40").put("contractid", c.optString("contractid"));
			return ok("订单确认成功，合同号：" + c.optString("contractid"));
		});
	}

	// ---- contracts

	private static JSONObject account(Request r, Map<String, String> in) throws Exception {
		return need(r, "accounts", "contactid", v(in, "contactid"), "联系人");
	}

	static JSONObject contracts(Request r) throws Exception {
		return run(r, (req, in) -> {
			String contactid = account(req, in).optString("contactid");
			String no = v(in, "orderIdORcontractids").toUpperCase(Locale.ROOT);
			String status = v(in, "contsstatusname");
			if (!status.isEmpty() && !"1".equals(status) && !"0".equals(status)) {
				throw new Bad("参数错误：contsstatusname=" + status);
			}
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject c : list(req, "xhContracts")) {
				String day = c.optString("date").substring(0, 10);
				if (c.optString("contactid").equals(contactid)
						&& (c.optString("orderid") + " " + c.optString("contractid")).toUpperCase(Locale.ROOT).contains(no)
						&& (v(in, "custname").isEmpty() || v(in, "custname").equals(sellerName(req, c.optString("sellerid"))))
						&& (status.isEmpty() || status.equals(c.optString("statusCode")))
						&& (v(in, "saledatestart").isEmpty() || day.compareTo(v(in, "saledatestart")) >= 0)
						&& (v(in, "saledateend").isEmpty() || day.compareTo(v(in, "saledateend")) <= 0)) {
					found.add(c);
				}
			}
			found.sort(Comparator.comparing((JSONObject c) -> c.optString("date")).reversed());
			Reply reply = ok("").block("r0", "orderid", "contractid", "sellername", "weight", "pieces", "amount",
					"date", "warehouse", "status");
			for (JSONObject c : page(found, in)) {
				double[] t = contractTotals(req, c);
				reply.row("r0", c.optString("orderid"), c.optString("contractid"), sellerName(req, c.optString("sellerid")),
						t3(t[1]), (int) t[0], t2(t[2]), c.optString("date"), warehouse(req, c.optString("wproviderId")),
						"1".equals(c.optString("statusCode")) ? "有效" : "撤销");
			}
			return reply;
		});
	}

	private static double[] contractTotals(Request r, JSONObject c) throws Exception {
		double[] t = new double[3];
		JSONArray lines = c.getJSONArray("lines");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			for (String id : strings(line.getJSONArray("packs"))) {
				JSONObject res = resourceOf(r, id);
				double w = res == null ? 0 : pack(res, id).getDouble("weight");
				t[0]++;
				t[1] += w;
				t[2] += w * line.getDouble("price");
			}
		}
		return t;
	}

	private static JSONObject ownContract(Request r, Map<String, String> in) throws Exception {
		JSONObject c = need(r, "xhContracts", "orderid", v(in, "orderid"), "合同");
		if (in.containsKey("contactid") && !c.optString("contactid").equals(v(in, "contactid"))) {
			throw new Bad("合同不存在：" + v(in, "orderid"));
		}
		return c;
	}

	static JSONObject contractLines(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONArray lines = ownContract(req, in).getJSONArray("lines");
			Reply reply = ok("").block("r0", "productid", "wproviderId", "productname", "material", "spec", "price",
					"pieces", "weight", "origin", "warehouse");
			for (int i = 0; i < lines.length(); i++) {
				JSONObject line = lines.getJSONObject(i);
				JSONObject res = need(req, "xhResources", "productid", line.optString("productid"), "资源");
				double weight = 0;
				List<String> ids = strings(line.getJSONArray("packs"));
				for (String id : ids) {
					weight += pack(res, id).getDouble("weight");
				}
				reply.row("r0", res.optString("productid"), res.optString("wproviderId"), res.optString("name"),
						res.optString("material"), res.optString("spec"), line.optString("price"), ids.size(), t3(weight),
						res.optString("origin"), res.optString("warehouse"));
			}
			return reply;
		});
	}

	static JSONObject contractPacks(Request r) throws Exception {
		return run(r, (req, in) -> {
			JSONArray lines = ownContract(req, in).getJSONArray("lines");
			for (int i = 0; i < lines.length(); i++) {
				JSONObject line = lines.getJSONObject(i);
				JSONObject res = need(req, "xhResources", "productid", line.optString("productid"), "资源");
				if (line.optString("productid").equals(v(in, "productid"))
						&& res.optString("wproviderId").equals(v(in, "wproviderId"))) {
					Reply reply = ok("").block("r0", "weight", "packId", "location", "remark", "warehouse");
					for (String id : strings(line.getJSONArray("packs"))) {
						JSONObject p = pack(res, id);
						reply.row("r0", p.optString("weight"), id, p.optString("location"),
								p.optString("remark").isEmpty() ? "无" : p.optString("remark"), res.optString("warehouse"));
					}
					return reply;
				}
			}
			throw new Bad("合同无此资源：" + v(in, "productid"));
		});
	}
}

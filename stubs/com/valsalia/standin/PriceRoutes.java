/*
 * Stand-in for the vendor's price services, answering from these
 * tables of stubs/standin-data.json:
 *   priceStructs {prodCode, prodName, subProducts[{val, valDescCn, extra}], shopSigns[{val (the
 *                 price-book serial), valDescCn (牌号)}], thicknesses[{val, extra}],
 *                 widths[{val, extra}]}              extra: yuan per ton added to the base price
 *   priceBooks   {prodCode, seqNum, month (yyyyMM), basePrice}
 *
 * P1 EI D1MB0102.queryProductPriceStruct, attr val = a prodCode ('' for every variety), and
 *    D1MB0102.getProductPriceMain (the price book's varieties): attr.prodList, one entry per
 *    variety {prodCode, prodName, seqNumList[{val, valDescCn}], subProductList[{val, valDescCn}],
 *    thicknessList[], widthList[], monthList[] (the months with a price book, ascending)} (read by
 *    fwyz.PriceQuerysParse). An unknown prodCode: status "-1" and no prodList.
 * P2 EI D1MB0102.getProductPriceStructData, attr varietiesName (prodCode), productTypeCode,
 *    shopSignNum (seqNum), thicknessVal, widthVal, priceDate (month): blocks.r0 one row
 *    [base price, price with the extras of sub-product, thickness and width] (read by
 *    jgxx.PriceQueryParse). Anything unknown: status "-1" and r0 without rows.
 * P3 EI D1MB0102.getProductPriceHTML, attr userId (an account's userName), seqNum, prodCode,
 *    month: msg "查询成功", attr productPriceHtml (a data: URL of the book's page) and prodCode.
 *    No such account or book: status "-1", a msg without "成功".
 */
package com.valsalia.standin;

import java.net.URLEncoder;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Request;

class PriceRoutes {

	static void register() {
		StandInServer.register("D1MB0102", "queryProductPriceStruct", PriceRoutes::struct);
		StandInServer.register("D1MB0102", "getProductPriceMain", PriceRoutes::struct);
		StandInServer.register("D1MB0102", "getProductPriceStructData", PriceRoutes::price);
		StandInServer.register("D1MB0102", "getProductPriceHTML", PriceRoutes::page);
	}

	static JSONObject struct(Request r) throws Exception {
		String code = r.attr("val");
		JSONArray list = new JSONArray();
		JSONArray structs = r.table("priceStructs");
		for (int i = 0; i < structs.length(); i++) {
			JSONObject s = structs.getJSONObject(i);
			if (code == null || code.isEmpty() || code.equals(s.getString("prodCode"))) {
				list.put(new JSONObject().put("prodCode", s.getString("prodCode")).put("prodName", s.getString("prodName"))
						.put("seqNumList", s.getJSONArray("shopSigns")).put("subProductList", s.getJSONArray("subProducts"))
						.put("thicknessList", vals(s.getJSONArray("thicknesses"))).put("widthList", vals(s.getJSONArray("widths")))
						.put("monthList", new JSONArray(months(r, s.getString("prodCode")))));
			}
		}
		if (list.length() == 0) {
			return StandInServer.ei("-1", "品种不存在：" + code);
		}
		return StandInServer.ei("1", "查询成功").attr("prodList", list);
	}

	static JSONObject price(Request r) throws Exception {
		JSONObject s = r.find("priceStructs", "prodCode", r.attr("varietiesName"));
		JSONObject book = book(r, r.attr("varietiesName"), r.attr("shopSignNum"), r.attr("priceDate"));
		JSONObject sub = s == null ? null : pick(s.getJSONArray("subProducts"), r.attr("productTypeCode"));
		JSONObject thick = s == null ? null : pick(s.getJSONArray("thicknesses"), r.attr("thicknessVal"));
		JSONObject width = s == null ? null : pick(s.getJSONArray("widths"), r.attr("widthVal"));
		if (book == null || sub == null || thick == null || width == null) {
			return StandInServer.ei("-1", "没有对应的价格").block("r0", "basePrice", "price");
		}
		int base = book.getInt("basePrice");
		int price = base + sub.optInt("extra") + thick.optInt("extra") + width.optInt("extra");
		return StandInServer.ei("1", "查询成功").block("r0", "basePrice", "price").row("r0", base, price);
	}

	static JSONObject page(Request r) throws Exception {
		String prodCode = r.attr("prodCode");
		JSONObject book = book(r, prodCode, r.attr("seqNum"), r.attr("month"));
		if (r.find("accounts", "userName", r.attr("userId")) == null) {
			return StandInServer.ei("-1", "请先登录");
		}
		if (book == null) {
			return StandInServer.ei("-1", "没有该月的价格本");
		}
		JSONObject s = r.find("priceStructs", "prodCode", prodCode);
		String shopSign = pick(s.getJSONArray("shopSigns"), book.getString("seqNum")).getString("valDescCn");
		StringBuilder html = new StringBuilder("<html><body><h3>").append(s.getString("prodName")).append(' ')
				.append(shopSign).append(' ').append(book.getString("month")).append(" 价格本</h3><p>基价 ")
				.append(book.getInt("basePrice")).append(" 元/吨</p><table border=\"1\">");
		for (String list : new String[] { "subProducts", "thicknesses", "widths" }) {
			JSONArray items = s.getJSONArray(list);
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				html.append("<tr><td>").append(item.optString("valDescCn", item.getString("val"))).append("</td><td>+")
						.append(item.optInt("extra")).append("</td></tr>");
			}
		}
		html.append("</table></body></html>");
		return StandInServer.ei("1", "查询成功").attr("prodCode", prodCode).attr("productPriceHtml",
				"data:text/html;charset=utf-8," + URLEncoder.encode(html.toString(), "UTF-8").replace("+", "%20"));
	}

	private static JSONObject book(Request r, String prodCode, String seqNum, String month) throws Exception {
		JSONArray books = r.table("priceBooks");
		for (int i = 0; i < books.length(); i++) {
			JSONObject b = books.getJSONObject(i);
			if (b.getString("prodCode").equals(prodCode) && b.getString("seqNum").equals(seqNum)
					&& b.getString("month").equals(month)) {
				return b;
			}
		}
		return null;
	}

	private static TreeSet<String> months(Request r, String prodCode) throws Exception {
		TreeSet<String> months = new TreeSet<String>();
		JSONArray books = r.table("priceBooks");
		for (int i = 0; i < books.length(); i++) {
			if (books.getJSONObject(i).getString("prodCode").equals(prodCode)) {
				months.add(books.getJSONObject(i).getString("month"));
			}
		}
		return months;
	}

	private static JSONObject pick(JSONArray items, String val) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("val").equals(val)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray vals(JSONArray items) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			out.put(items.getJSONObject(i).getString("val"));
		}
		return out;
	}
}

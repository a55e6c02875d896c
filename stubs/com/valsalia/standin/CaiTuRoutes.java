/*
 * Stand-in for the colour-coated zone's back end: the requests of
 * com.valsalia.common.caitubusi.*, posted by the velnevik network helper to JQFrameworkConfig's
 * domain + method name, body xmas-json={"biz":<JQEncryptUtil-encrypted JSON>,"sys":{..}}.
 * Replies are plain {"dataString":"<json text>"}, the layout the com.valsalia.common.parse.*
 * classes read. Records live in stubs/standin-data.json under the keys
 *   ctResources  zone resources (the 21 keys of resourceInfo, plus pz, ggxs1, ggxs2 (thickness,
 *                width), isImportSpot, mj (seller) and status "sold" once contracted),
 *   ctMembers    per member hy: zffs (payment mode) and units (role r0 = ordering/final unit,
 *                r1 = delivery unit; id, name, addrdetail, contact, tel, Type, zt, Default, IsSelf),
 *   ctCarts      cart items {czy, hy, gpls, htfphm, sl, zl, yjdh} (written by addCTShoppingCart),
 *   ctPacts      contracts written by addCTPact.
 * A member is an account of "accounts" (LoginRoutes) whose umcLoginNo is czy and hy is hy.
 *
 * /resourceList       {cz, pz, page, sortValue, sortName, isImportSpot, ggxs1/2 Min/Max, coatWeight,
 *                      coatStructure, color, paintTypeTC, offset, limit} -> {"resourceList":[12 keys]}
 * /resourceInfo       {htfphm} -> {"resource":{21 keys, rkrq in epoch ms}}
 * /addCTShoppingCart  {czy, hy, gpls, fphm, Pzid, sl, kbh, zl} -> {"msg"}
 * /viewCTShoppingCart {czy, hy} -> {"msg","blocks":{"r0":{"rows":[[mj,zsl,zzl,zje,gpls,htfphm,flag,yjzt,yjdh]]}}}
 * /delCTShoppingCart  {czy, gpls, htfphm, yjdh, hy} -> {"msg"}
 * /clearCTShoppingCart {czy, hy} -> {"msg"}
 * /payCTFootMode      {czy, hy, gpls} -> {"msg","blocks":[{"r0":..},{"r1":..},{"r2":{"rows":[[zffs]]}}]}
 * /addCTPact          {czy, hy, gpls, jsfs, qyfs, kpfs, qpfs, zje, shdwId, zzdwId, fkfs, ..} -> {"msg"}
 * gpls may list several cart items separated by ",". A success msg contains "成功" (the app's test);
 * bad or unknown input gets a msg without it (and, for the lists, no list: the app's "no data").
 */
package com.valsalia.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Request;

class CaiTuRoutes {

	private static final String[] LIST_KEYS = { "pm", "basicType", "cz", "color", "paintTypeTC", "coatStructure",
			"coatWeight", "hzjc", "dj3", "weightBysl", "gg", "htfphm" };
	private static final String[] INFO_KEYS = { "pm", "basicType", "cz", "color", "paintTypeTC", "coatStructure",
			"hzjc", "coatWeight", "dj3", "weightBysl", "gg", "apnChinese", "rkrq", "wzstr2", "zyh", "ck", "wzstr5",
			"htfphm", "gpls", "id", "kbh" };
	private static final String[] UNIT_KEYS = { "id", "name", "addrdetail", "contact", "tel", "Type", "zt", "Default",
			"IsSelf" };

	static void register() {
		StandInServer.registerPath("/resourceList", r -> reply(resourceList(r, r.biz())));
		StandInServer.registerPath("/resourceInfo", r -> reply(resourceInfo(r, r.biz())));
		StandInServer.registerPath("/addCTShoppingCart", r -> reply(addCart(r, r.biz())));
		StandInServer.registerPath("/viewCTShoppingCart", r -> reply(viewCart(r, r.biz())));
		StandInServer.registerPath("/delCTShoppingCart", r -> reply(delCart(r, r.biz())));
		StandInServer.registerPath("/clearCTShoppingCart", r -> reply(clearCart(r, r.biz())));
		StandInServer.registerPath("/payCTFootMode", r -> reply(payFootMode(r, r.biz())));
		StandInServer.registerPath("/addCTPact", r -> reply(addPact(r, r.biz())));
	}

	private static JSONObject reply(JSONObject inner) throws Exception {
		return new JSONObject().put("dataString", inner.toString());
	}

	private static JSONObject msg(String text) throws Exception {
		return new JSONObject().put("msg", text);
	}

	private static JSONObject error(String text) throws Exception {
		return new JSONObject().put("status", "-1").put("msg", text);
	}

	/** The ctMembers record of a logged-in member (czy and hy of one account), or null. */
	private static JSONObject member(Request r, JSONObject biz) throws Exception {
		String czy = biz.optString("czy"), hy = biz.optString("hy");
		JSONObject a = r.find("accounts", "umcLoginNo", czy);
		if (czy.isEmpty() || hy.isEmpty() || a == null || !hy.equals(a.optString("hy"))) {
			return null;
		}
		return r.find("ctMembers", "hy", hy);
	}

	private static BigDecimal number(JSONObject biz, String key) {
		String v = biz.optString(key).trim();
		if (v.isEmpty()) {
			return null;
		}
		try {
			return new BigDecimal(v);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("参数" + key + "不是数字：" + v);
		}
	}

	private static int count(JSONObject biz, String key, int dflt) {
		BigDecimal n = number(biz, key);
		if (n == null) {
			return dflt;
		}
		if (n.signum() < 0 || n.scale() > 0) {
			throw new IllegalArgumentException("参数" + key + "有误：" + n);
		}
		return n.intValue();
	}

	private static boolean within(String value, BigDecimal min, BigDecimal max) {
		BigDecimal v = new BigDecimal(value);
		return (min == null || v.compareTo(min) >= 0) && (max == null || v.compareTo(max) <= 0);
	}

	static JSONObject resourceList(Request r, JSONObject biz) throws Exception {
		int offset, limit;
		BigDecimal g1min, g1max, g2min, g2max;
		try {
			offset = count(biz, "offset", 0);
			limit = count(biz, "limit", 10);
			g1min = number(biz, "ggxs1Min");
			g1max = number(biz, "ggxs1Max");
			g2min = number(biz, "ggxs2Min");
			g2max = number(biz, "ggxs2Max");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		String sortName = biz.optString("sortName"), sortValue = biz.optString("sortValue");
		if (!Arrays.asList("", "dj3,rkrq", "ggxs1,rkrq").contains(sortName)
				|| !Arrays.asList("", "asc", "desc").contains(sortValue)) {
			return error("排序条件有误：" + sortName + " " + sortValue);
		}
		List<String> spots = Arrays.asList(biz.optString("isImportSpot", "0,2").split(","));
		String cz = biz.optString("cz").trim().toLowerCase(), color = biz.optString("color").trim();
		List<JSONObject> hits = new ArrayList<JSONObject>();
		JSONArray t = r.table("ctResources");
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			if ("sold".equals(o.optString("status")) || !biz.optString("pz").equals(o.optString("pz"))
					|| !spots.contains(o.optString("isImportSpot"))
					|| !o.optString("cz").toLowerCase().contains(cz) || !o.optString("color").contains(color)
					|| !matches(biz, o, "coatWeight") || !matches(biz, o, "coatStructure")
					|| !matches(biz, o, "paintTypeTC") || !within(o.optString("ggxs1"), g1min, g1max)
					|| !within(o.optString("ggxs2"), g2min, g2max)) {
				continue;
			}
			hits.add(o);
		}
		if (!sortName.isEmpty()) {
			String first = sortName.substring(0, sortName.indexOf(','));
			Comparator<JSONObject> c = Comparator.comparing((JSONObject o) -> new BigDecimal(o.optString(first)))
					.thenComparing(o -> Long.valueOf(o.optString("rkrq")));
			hits.sort("desc".equals(sortValue) ? c.reversed() : c);
		}
		JSONArray list = new JSONArray();
		for (int i = offset; i < hits.size() && i < offset + limit; i++) {
			JSONObject item = new JSONObject();
			for (String k : LIST_KEYS) {
				item.put(k, hits.get(i).optString(k));
			}
			list.put(item);
		}
		return new JSONObject().put("status", "1").put("resourceList", list);
	}

	private static boolean matches(JSONObject biz, JSONObject o, String key) {
		String want = biz.optString(key).trim();
		return want.isEmpty() || want.equals(o.optString(key));
	}

	static JSONObject resourceInfo(Request r, JSONObject biz) throws Exception {
		JSONObject o = r.find("ctResources", "htfphm", biz.optString("htfphm"));
		if (o == null) {
			return error("资源不存在：" + biz.optString("htfphm"));
		}
		JSONObject res = new JSONObject();
		for (String k : INFO_KEYS) {
			res.put(k, o.optString(k));
		}
		return new JSONObject().put("status", "1").put("resource", res);
	}

	/** The member's cart items, in the order they were added. */
	private static List<JSONObject> cart(Request r, String hy) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray t = r.table("ctCarts");
		for (int i = 0; i < t.length(); i++) {
			if (hy.equals(t.getJSONObject(i).optString("hy"))) {
				items.add(t.getJSONObject(i));
			}
		}
		return items;
	}

	private static JSONObject cartItem(Request r, String hy, String gpls) throws Exception {
		for (JSONObject c : cart(r, hy)) {
			if (c.optString("gpls").equals(gpls)) {
				return c;
			}
		}
		return null;
	}

	private static void remove(JSONArray t, JSONObject o) {
		for (int i = 0; i < t.length(); i++) {
			if (t.opt(i) == o) {
				t.remove(i);
				return;
			}
		}
	}

	private static String amount(JSONObject resource, String zl) {
		return new BigDecimal(resource.optString("dj3")).multiply(new BigDecimal(zl)).setScale(2, RoundingMode.HALF_UP)
				.toPlainString();
	}

	static JSONObject addCart(Request r, JSONObject biz) throws Exception {
		if (member(r, biz) == null) {
			return msg("会员信息有误，加入购物车失败");
		}
		JSONObject o = r.find("ctResources", "gpls", biz.optString("gpls"));
		if (o == null || !o.optString("htfphm").equals(biz.optString("fphm"))
				|| !o.optString("id").equals(biz.optString("Pzid")) || !o.optString("kbh").equals(biz.optString("kbh"))) {
			return msg("资源不存在，加入购物车失败");
		}
		if ("sold".equals(o.optString("status"))) {
			return msg("资源已售出，加入购物车失败");
		}
		BigDecimal zl;
		try {
			zl = number(biz, "zl");
		} catch (IllegalArgumentException e) {
			zl = null;
		}
		if (zl == null || zl.signum() <= 0 || zl.compareTo(new BigDecimal(o.optString("weightBysl"))) > 0) {
			return msg("重量有误，加入购物车失败");
		}
		if (cartItem(r, biz.optString("hy"), o.optString("gpls")) != null) {
			return msg("该资源已在购物车中");
		}
		r.table("ctCarts").put(new JSONObject().put("czy", biz.optString("czy")).put("hy", biz.optString("hy"))
				.put("gpls", o.optString("gpls")).put("htfphm", o.optString("htfphm"))
				.put("sl", biz.optString("sl")).put("zl", zl.toPlainString()).put("yjdh", ""));
		return msg("加入购物车成功");
	}

	static JSONObject viewCart(Request r, JSONObject biz) throws Exception {
		if (member(r, biz) == null) {
			return error("会员信息有误");
		}
		JSONArray rows = new JSONArray();
		for (JSONObject c : cart(r, biz.optString("hy"))) {
			JSONObject o = r.find("ctResources", "gpls", c.optString("gpls"));
			rows.put(new JSONArray(Arrays.asList(o.optString("mj"), c.optString("sl"), c.optString("zl"),
					amount(o, c.optString("zl")), c.optString("gpls"), c.optString("htfphm"),
					"sold".equals(o.optString("status")) ? "0" : "1", "0", c.optString("yjdh"))));
		}
		return new JSONObject().put("msg", "查询成功").put("blocks",
				new JSONObject().put("r0", new JSONObject().put("rows", rows)));
	}

	static JSONObject delCart(Request r, JSONObject biz) throws Exception {
		if (member(r, biz) == null) {
			return msg("会员信息有误，删除失败");
		}
		JSONObject c = cartItem(r, biz.optString("hy"), biz.optString("gpls"));
		if (c == null || !c.optString("htfphm").equals(biz.optString("htfphm"))
				|| !c.optString("yjdh").equals(biz.optString("yjdh"))) {
			return msg("购物车中无此资源，删除失败");
		}
		remove(r.table("ctCarts"), c);
		return msg("删除成功");
	}

	static JSONObject clearCart(Request r, JSONObject biz) throws Exception {
		if (member(r, biz) == null) {
			return msg("会员信息有误，清空失败");
		}
		for (JSONObject c : cart(r, biz.optString("hy"))) {
			remove(r.table("ctCarts"), c);
		}
		return msg("清空购物车成功");
	}

	/** The cart items named by gpls ("a,b"), or null when one is missing or sold. */
	private static List<JSONObject> items(Request r, JSONObject biz) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (String g : biz.optString("gpls").split(",")) {
			JSONObject c = cartItem(r, biz.optString("hy"), g.trim());
			if (c == null || "sold".equals(r.find("ctResources", "gpls", c.optString("gpls")).optString("status"))) {
				return null;
			}
			items.add(c);
		}
		return items;
	}

	private static JSONObject unit(JSONObject member, String role) {
		JSONArray units = member.optJSONArray("units");
		for (int i = 0; units != null && i < units.length(); i++) {
			JSONObject u = units.optJSONObject(i);
			if (role.equals(u.optString("role")) && "1".equals(u.optString("Default"))) {
				return u;
			}
		}
		return null;
	}

	private static JSONObject block(String name, JSONArray row) throws Exception {
		return new JSONObject().put(name, new JSONObject().put("rows", new JSONArray().put(row)));
	}

	static JSONObject payFootMode(Request r, JSONObject biz) throws Exception {
		JSONObject m = member(r, biz);
		if (m == null) {
			return error("会员信息有误");
		}
		if (items(r, biz) == null) {
			return error("购物车中无此资源：" + biz.optString("gpls"));
		}
		JSONArray blocks = new JSONArray();
		for (String role : new String[] { "r0", "r1" }) {
			JSONObject u = unit(m, role);
			JSONArray row = new JSONArray();
			for (String k : UNIT_KEYS) {
				row.put(u.optString(k));
			}
			blocks.put(block(role, row));
		}
		blocks.put(block("r2", new JSONArray().put(m.optString("zffs"))));
		return new JSONObject().put("msg", "查询成功").put("blocks", blocks);
	}

	static JSONObject addPact(Request r, JSONObject biz) throws Exception {
		JSONObject m = member(r, biz);
		if (m == null) {
			return msg("会员信息有误，合同提交失败");
		}
		List<JSONObject> items = items(r, biz);
		if (items == null) {
			return msg("购物车中无此资源，合同提交失败");
		}
		if (!Arrays.asList("0", "2").contains(biz.optString("jsfs")) || !Arrays.asList("0", "E").contains(biz.optString("qyfs"))
				|| !Arrays.asList("10", "30").contains(biz.optString("kpfs")) || !"1".equals(biz.optString("qpfs"))) {
			return msg("结算、签约或开票方式有误，合同提交失败");
		}
		if (!unit(m, "r1").optString("id").equals(biz.optString("shdwId"))
				|| !unit(m, "r0").optString("id").equals(biz.optString("zzdwId"))
				|| !m.optString("zffs").equals(biz.optString("fkfs"))) {
			return msg("收货单位或付款方式有误，合同提交失败");
		}
		BigDecimal total = BigDecimal.ZERO;
		JSONArray gpls = new JSONArray();
		for (JSONObject c : items) {
			JSONObject o = r.find("ctResources", "gpls", c.optString("gpls"));
			total = total.add(new BigDecimal(amount(o, c.optString("zl"))));
			gpls.put(c.optString("gpls"));
		}
		BigDecimal zje;
		try {
			zje = number(biz, "zje");
		} catch (IllegalArgumentException e) {
			zje = null;
		}
		if (zje == null || zje.compareTo(total) != 0) {
			return msg("合同金额有误（应为" + total.toPlainString() + "），合同提交失败");
		}
		JSONArray pacts = r.table("ctPacts");
		String no = String.format("HT%06d", pacts.length() + 1);
		pacts.put(new JSONObject().put("pactNo", no).put("czy", biz.optString("czy")).put("hy", biz.optString("hy"))
				.put("gpls", gpls).put("zje", total.toPlainString()).put("jsfs", biz.optString("jsfs"))
				.put("qyfs", biz.optString("qyfs")).put("kpfs", biz.optString("kpfs")).put("fkfs", biz.optString("fkfs"))
				.put("shdwId", biz.optString("shdwId")).put("zzdwId", biz.optString("zzdwId")));
		for (JSONObject c : items) {
			r.find("ctResources", "gpls", c.optString("gpls")).put("status", "sold");
			remove(r.table("ctCarts"), c);
		}
		return msg("合同提交成功，合同号：" + no);
	}
}

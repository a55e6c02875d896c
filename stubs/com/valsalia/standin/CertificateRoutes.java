/*
 * Stand-in for the vendor's quality-certificate checks (EI service D1MB0102), answering from table
 * "certificates" of stubs/standin-data.json. Record fields: certNo, orderNum (contract), packNum
 * (bundle), shopSign (mark), productName, thick, width, length, weight.
 *
 * queryProductBogusInfo (jgxx.PriceQueryBusi from fwyz.AuthentictityResultActivity),
 *   attr orderNum, packNum (required), shopSign, weightActive, thickProduct, widthProduct,
 *   lengthProduct (each matched when not empty; numbers compared as numbers). Reply (xhjy.NoticeParse
 *   layout): blocks.r0 columns orderNum, packNum, shopSign, productName, spec ("t*w*l"), weight, certNo,
 *   one row a matching certificate; msg says how many, or that none match.
 * validateQrInfo (zbs.CodeBuSi), attr qrInfo = the QR text of a certificate as the
 *   app sends it: "质保书号:X,|合同号:Y,|捆包号:Z,|.." ("label:value" items; the certificate number is
 *   required, every other item must agree with the record). Reply: the verdict in msg.
 */
package com.valsalia.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.standin.StandInServer.Reply;
import com.valsalia.standin.StandInServer.Request;

class CertificateRoutes {

	/** The labels of a certificate's QR text and the record fields they name. */
	private static final Map<String, String> LABELS = new LinkedHashMap<String, String>();
	static {
		LABELS.put("质保书号", "certNo");
		LABELS.put("合同号", "orderNum");
		LABELS.put("捆包号", "packNum");
		LABELS.put("标牌号", "shopSign");
		LABELS.put("品名", "productName");
		LABELS.put("厚度", "thick");
		LABELS.put("宽度", "width");
		LABELS.put("长度", "length");
		LABELS.put("净重", "weight");
	}

	static void register() {
		StandInServer.register("D1MB0102", "queryProductBogusInfo", CertificateRoutes::query);
		StandInServer.register("D1MB0102", "validateQrInfo", CertificateRoutes::validate);
	}

	static JSONObject query(Request r) throws Exception {
		String orderNum = text(r.attr("orderNum"));
		String packNum = text(r.attr("packNum"));
		if (orderNum.isEmpty() || packNum.isEmpty()) {
			return StandInServer.ei("-1", "合同号和捆包号不能为空！").block("r0", columns());
		}
		Reply reply = StandInServer.ei("1", "").block("r0", columns());
		JSONArray t = r.table("certificates");
		int n = 0;
		for (int i = 0; i < t.length(); i++) {
			JSONObject c = t.getJSONObject(i);
			if (same(c, "orderNum", orderNum) && same(c, "packNum", packNum) && same(c, "shopSign", text(r.attr("shopSign")))
					&& same(c, "weight", text(r.attr("weightActive"))) && same(c, "thick", text(r.attr("thickProduct")))
					&& same(c, "width", text(r.attr("widthProduct"))) && same(c, "length", text(r.attr("lengthProduct")))) {
				reply.row("r0", c.optString("orderNum"), c.optString("packNum"), c.optString("shopSign"),
						c.optString("productName"), c.optString("thick") + "*" + c.optString("width") + "*" + c.optString("length"),
						c.optString("weight"), c.optString("certNo"));
				n++;
			}
		}
		reply.put("msg", n == 0 ? "没有查到相符的质保书信息，请核对后重新查询！" : "查到" + n + "条质保书信息");
		return reply;
	}

	static JSONObject validate(Request r) throws Exception {
		String qrInfo = text(r.attr("qrInfo"));
		if (qrInfo.isEmpty()) {
			return StandInServer.ei("-1", "二维码内容为空！");
		}
		Map<String, String> items = new LinkedHashMap<String, String>();
		for (String item : qrInfo.split(",\\|")) {
			String[] kv = item.split("[:：]", 2);
			if (kv.length == 2) {
				items.put(kv[0].trim(), kv[1].trim());
			}
		}
		String certNo = items.get("质保书号");
		if (certNo == null) {
			return StandInServer.ei("0", "验证失败：不是有效的质保书二维码！");
		}
		JSONObject c = r.find("certificates", "certNo", certNo);
		if (c == null) {
			return StandInServer.ei("0", "验证失败：没有此质保书（" + certNo + "）的信息！");
		}
		for (Map.Entry<String, String> e : items.entrySet()) {
			String field = LABELS.get(e.getKey());
			if (field != null && !same(c, field, e.getValue())) {
				return StandInServer.ei("0", "验证失败：质保书的" + e.getKey() + "与记录不符！");
			}
		}
		return StandInServer.ei("1", "验证成功：质保书" + certNo + "真实有效。");
	}

	private static String[] columns() {
		return new String[] { "orderNum", "packNum", "shopSign", "productName", "spec", "weight", "certNo" };
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	/** An empty wanted value matches anything; numbers are compared as numbers, other text ignoring case. */
	private static boolean same(JSONObject c, String field, String wanted) {
		if (wanted.isEmpty()) {
			return true;
		}
		String have = c.optString(field);
		try {
			return Double.parseDouble(have) == Double.parseDouble(wanted);
		} catch (NumberFormatException e) {
			return have.equalsIgnoreCase(wanted);
		}
	}
}

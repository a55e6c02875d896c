/*
 * Turns the price-structure reply into prodCodeData rows. parse first lets NoticeParse read the
 * common layout and stops with false if that fails. It then walks attr.prodList and fills one row
 * per entry, using values for the lists of val/valDescCn objects and texts for the plain string
 * lists. Rows are appended to prolist, and getProlist returns that same list. A missing attr,
 * prodList or inner array leaves the matching list empty. A missing string field becomes "",
 * because optString falls back to "".
 */
package com.valsalia.fwyz;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsalia.xhjy.NoticeParse;

/**
 * Reads the EI reply of the price structure requests (queryProductPriceStruct, getProductPriceMain):
 * the NoticeParse layout with attr.prodList, one entry per variety:
 * {"prodCode","prodName","seqNumList":[{"val","valDescCn"}..] (牌号 by price-book serial),
 * "subProductList":[{"val","valDescCn"}..], "thicknessList":[".."], "widthList":[".."],
 * "monthList":["yyyyMM"..]}.
 */
public class PriceQuerysParse extends NoticeParse {

	/**
	 * Created once per parser and only appended to, so a second parse on the same object adds its
	 * rows after the first set.
	 */
	private ArrayList<prodCodeData> prolist = new ArrayList<prodCodeData>();

	/** The varieties of the reply (empty when it had none). */
	public ArrayList<prodCodeData> getProlist() {
		return prolist;
	}

	public class prodCodeData {
		public String prodCode;
		public String prodName;
		public SeqNumList seqNumList = new SeqNumList();
		public SubProductList subProductList = new SubProductList();
		public ArrayList<String> thicknessList = new ArrayList<String>();
		public ArrayList<String> widthList = new ArrayList<String>();
		public ArrayList<String> monthList = new ArrayList<String>();
	}

	public class SeqNumList {
		public ArrayList<valData> seqlist = new ArrayList<valData>();
	}

	public class SubProductList {
		public ArrayList<valData> sublist = new ArrayList<valData>();
	}

	public class valData {
		public String val;
		public String valDescCn;
	}

	@Override
	public boolean parse(byte[] data) {
		if (!super.parse(data)) {
			return false;
		}
		// When attr or prodList is absent, list is null and the loop body never runs, so parse
		// still returns true with no rows.
		JSONObject attr = jsonObject.optJSONObject("attr");
		JSONArray list = attr == null ? null : attr.optJSONArray("prodList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject p = list.optJSONObject(i);
			prodCodeData row = new prodCodeData();
			row.prodCode = p.optString("prodCode");
			row.prodName = p.optString("prodName");
			values(p.optJSONArray("seqNumList"), row.seqNumList.seqlist);
			values(p.optJSONArray("subProductList"), row.subProductList.sublist);
			texts(p.optJSONArray("thicknessList"), row.thicknessList);
			texts(p.optJSONArray("widthList"), row.widthList);
			texts(p.optJSONArray("monthList"), row.monthList);
			// Rows keep the order of prodList, so an index into getProlist matches the reply's
			// order.
			prolist.add(row);
		}
		return true;
	}

	private void values(JSONArray json, ArrayList<valData> into) {
		for (int i = 0; json != null && i < json.length(); i++) {
			valData v = new valData();
			// optJSONObject is called once per field, and both calls return the same element.
			v.val = json.optJSONObject(i).optString("val");
			v.valDescCn = json.optJSONObject(i).optString("valDescCn");
			into.add(v);
		}
	}

	private void texts(JSONArray json, ArrayList<String> into) {
		for (int i = 0; json != null && i < json.length(); i++) {
			// optString(i) turns numbers into text, so a width given as 1250 is stored as "1250".
			into.add(json.optString(i));
		}
	}
}

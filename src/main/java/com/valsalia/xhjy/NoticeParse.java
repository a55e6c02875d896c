/*
 * Turns one JSON reply into CommonData. parse first lets BaseParse read the bytes, then copies
 * status, msg and detailMsg. It fills the public fields of Attr by name and builds each of the
 * blocks r0, r1, r2 and i0 through block. Each Block keeps its column names and its rows as lists
 * of strings under mar.rows. commonData is assigned only after the whole reply has been read, so a
 * failure part way leaves the earlier value in place.
 */
package com.valsalia.xhjy;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.andframework.parse.BaseParse;

/**
 * Reads an EI reply {"status","msg","detailMsg","attr":{..},"blocks":{"r0":{"meta":..,"rows":[[..]]},..}}
 * into commonData. commonData stays null when the reply could not be read.
 */
public class NoticeParse extends BaseParse {

	/**
	 * Stays at its last value when a later parse fails, because only a parse that succeeds assigns
	 * it.
	 */
	public CommonData commonData;

	public class CommonData {
		public String status;
		public String msg;
		public String detailMsg;
		public Attr attr = new Attr();
		public Blocks blocks = new Blocks();
	}

	/** The attr values that the screens read; a key the reply lacks stays null. */
	public class Attr {
		public String extattr;
		public String parameter_username;
		public String parameter_usertokenid;
		public String isSeller;
		public String dateList;
		public String prodCode;
		public String productPriceHtml;
		public String outOrderId;
	}

	public class Blocks {
		/**
		 * Each of these is null when the reply has no such block, so readers must check before
		 * reaching mar.rows.
		 */
		public Block r0, r1, r2, i0;
	}

	public class Block {
		public Mar mar = new Mar();
	}

	public class Mar {
		public Rows rows = new Rows();
	}

	public class Rows {
		public ArrayList<String> columns = new ArrayList<String>();
		public ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
	}

	@Override
	public boolean parse(byte[] data) {
		// The JSON is read only when BaseParse has read the data and parseType is 0; otherwise the
		// result is false and commonData is untouched.
		if (!super.parse(data) || parseType != 0) {
			return false;
		}
		try {
			CommonData common = new CommonData();
			common.status = jsonObject.optString("status");
			common.msg = jsonObject.optString("msg");
			common.detailMsg = jsonObject.optString("detailMsg");
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				// Reflection matches each public field of Attr to the attr key of the same name,
				// so adding a public String field is enough to read a new key. Keys without a
				// field are ignored.
				for (Field f : Attr.class.getFields()) {
					if (attr.has(f.getName())) {
						// The field must be a String, because a String is stored into it; any
						// other type throws, and the whole parse then returns false.
						f.set(common.attr, attr.getString(f.getName()));
					}
				}
			}
			JSONObject blocks = jsonObject.optJSONObject("blocks");
			if (blocks != null) {
				// Blocks other than these four are dropped, and if the reply has no blocks object
				// all four stay null.
				common.blocks.r0 = block(blocks.optJSONObject("r0"));
				common.blocks.r1 = block(blocks.optJSONObject("r1"));
				common.blocks.r2 = block(blocks.optJSONObject("r2"));
				common.blocks.i0 = block(blocks.optJSONObject("i0"));
			}
			commonData = common;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private Block block(JSONObject json) throws Exception {
		if (json == null) {
			return null;
		}
		Block block = new Block();
		JSONObject meta = json.optJSONObject("meta");
		// Without meta or meta.columns the column list stays empty, while the rows are still read.
		JSONArray columns = meta == null ? null : meta.optJSONArray("columns");
		for (int i = 0; columns != null && i < columns.length(); i++) {
			block.mar.rows.columns.add(columns.getJSONObject(i).getString("name"));
		}
		JSONArray rows = json.optJSONArray("rows");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONArray row = rows.getJSONArray(i);
			ArrayList<String> values = new ArrayList<String>();
			for (int j = 0; j < row.length(); j++) {
				// A JSON null cell becomes an empty string, so the row ["A", null] gives ["A",
				// ""]. Each row keeps its own length, which need not match the column count.
				values.add(row.isNull(j) ? "" : row.getString(j));
			}
			block.mar.rows.rows.add(values);
		}
		return block;
	}
}

/*
 * Parses the service-unit reply into commonData. NoticeParse supplies status, message, blocks and
 * isSeller, and attr.dateList is read here from the JSON parsed by the base class.
 */
package com.valsalia.dl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.andframework.parse.BaseParse;
import com.valsalia.xhjy.NoticeParse;

/**
 * 服务单元接口（getServiceWindowJudge、getUserInformation）的返回解析：
 * attr.isSeller、attr.dateList（日期数组），blocks.r0 / blocks.i0 的行数据
 */
public class LoginSUParse extends BaseParse {

	public CommonData commonData;

	public class CommonData {
		public String status;
		public String msg;
		public Attr attr = new Attr();
		public NoticeParse.Blocks blocks;
	}

	public class Attr {
		public String isSeller;
		/**
		 * A raw ArrayList that parse fills with Strings; it stays null when the reply has no
		 * dateList.
		 */
		public ArrayList dateList;
	}

	@Override
	public boolean parse(byte[] data) {
		NoticeParse reply = new NoticeParse();
		// The same bytes are parsed twice, once by NoticeParse and once by the base class, whose
		// jsonObject supplies dateList; a parseType other than 0 also counts as failure.
		if (!reply.parse(data) || !super.parse(data) || parseType != 0) {
			return false;
		}
		CommonData common = new CommonData();
		common.status = reply.commonData.status;
		common.msg = reply.commonData.msg;
		common.blocks = reply.commonData.blocks;
		common.attr.isSeller = reply.commonData.attr.isSeller;
		JSONObject attr = jsonObject.optJSONObject("attr");
		JSONArray dates = attr == null ? null : attr.optJSONArray("dateList");
		if (dates != null) {
			common.attr.dateList = new ArrayList<String>();
			for (int i = 0; i < dates.length(); i++) {
				// Each element is read as text through optString, so a number keeps its textual
				// form.
				common.attr.dateList.add(dates.optString(i));
			}
		}
		// commonData is assigned only on success, so a failed parse leaves the previous value in
		// place.
		commonData = common;
		return true;
	}
}

/*
 * Parses a contract progress detail response for one order. Once the inherited parse succeeds with
 * parseType 0, parse builds a new commonData from the inherited jsonObject. It copies the
 * top-level status and, under data, eleven string fields plus the integer orderWt. Callers read
 * the results from commonData, since parse itself always reports false.
 */
package com.valsalia.logistics.resp;

import android.util.Log;

import com.andframework.parse.BaseParse;
import com.valsalia.logistics.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同进度详情
 */
public class HeTongInfoPare extends BaseParse {
	public CommonData commonData;
	public HeTongInfoPare contractParse;

	@Override
	public boolean parse(byte[] result) {
		// Nothing is parsed unless the base parse succeeds and parseType is 0. Otherwise
		// commonData keeps its previous value, which is null before the first parsed response.
		if (super.parse(result) && parseType == 0) {
			// The raw body is logged and written to the LOGIO file only when debug logging is
			// enabled for the DetailInfoParse tag. A failed write is printed and parsing
			// continues.
			if (Log.isLoggable("DetailInfoParse", Log.DEBUG)) {
				Log.i("DetailInfoParse", new String(result));
				try {
					Utils.saveToSDCard("LOGIO",new String(result));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}    
			try {
				// A new holder is made on each parsed response, so values from an earlier response
				// never carry over.
				commonData = new CommonData();
				if (jsonObject.has("status")) {
					commonData.status = jsonObject.getString("status");
				}
				if (jsonObject.has("data")) {
					// data stays null when the reply has no data key, so callers must check it
					// before reading any field.
					commonData.data = new NoticeAttribute();
					JSONObject jo = jsonObject.getJSONObject("data");
					if (jo.has("orderStatusCode")) {// "orderStatusCode":"0");//合同进度详情
						commonData.data.orderStatusCode = jo.getString("orderStatusCode");
					}

					if (jo.has("shopsign")) {// shopsign车号
						commonData.data.shopsign = jo.getString("shopsign");
					}
					if (jo.has("sizeDesc")) {// sizeDesc 规格
						commonData.data.sizeDesc = jo.getString("sizeDesc");
					}
					if (jo.has("directUserName")) {// 直供单位
						commonData.data.directUserName = jo.getString("directUserName");
					}
					if (jo.has("directContract")) {// 直供合同号
						commonData.data.directContract = jo.getString("directContract");
					}
					if (jo.has("depositOrd")) {// 销售凭证号
						commonData.data.depositOrd = jo.getString("depositOrd");
					}
					if (jo.has("trnpModeName")) {// "trnpModeName":"汽运"运输方式
						commonData.data.trnpModeName = jo.getString("trnpModeName");
					}
					if (jo.has("deliveryPlaceNameDq")) {// "deliveryPlaceNameDq":"xxxx"--收货地点
						commonData.data.deliveryPlaceNameDq = jo.getString("deliveryPlaceNameDq");
					}
					if (jo.has("deliveryPlaceName")) {// "deliveryPlaceName":"xxxx"--收货地点名称
						commonData.data.deliveryPlaceName = jo.getString("deliveryPlaceName");
					}
					if (jo.has("consigneeName")) {// "consigneeName":"xxxx"--单位
						commonData.data.consigneeName = jo.getString("consigneeName");
					}
					if (jo.has("consigneeTel")) {// 联系电话
						commonData.data.consigneeTel = jo.getString("consigneeTel");
					}
					// orderWt is read as an int. If a JSONException is thrown here or earlier, the
					// fields already copied stay set and the rest keep their empty or zero
					// defaults.
					if (jo.has("orderWt")) {// orderWt = 0;//--订单量
						commonData.data.orderWt = jo.getInt("orderWt");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returns false whether or not parsing succeeded, so the return value says nothing about
		// the data.
		return false;
	}

	public class CommonData {
		public String status = "";// status:"0"；详情
		public NoticeAttribute data;
	}

	public class NoticeAttribute {
		public String orderStatusCode = "";
		public String shopsign = "";
		public String sizeDesc = "";
		public String directUserName = "";
		public String directContract = "";
		public String depositOrd = "";
		public String trnpModeName = "";
		public String deliveryPlaceNameDq = "";
		public String deliveryPlaceName = "";

		public String consigneeName = "";
		public String consigneeTel = "";
		public int orderWt = 0;
	}

}

/*
 * Turns a JSON response into a tree of plain holder objects rooted at commonData. parse first
 * calls the BaseParse version and, only when that reports success and the inherited parseType is
 * 0, reads the inherited jsonObject. It copies the top-level status, then walks the data object:
 * two count strings, four single-record sections stored as text and re-parsed, and one invoice
 * array turned into a list of maps. String fields keep their empty-string defaults when a key is
 * absent, and each nested holder stays null unless its key is present, so callers must null-check
 * sections after parse returns.
 */
package com.valsalia.logistics.resp;

import android.util.Log;

import com.andframework.parse.BaseParse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeParse  extends BaseParse {
	
	/**
	 * Replaced on every successful parse with parseType 0; holds the status string and the data
	 * tree built from the response.
	 */
	public CommonData commonData;
	public String systemTime ;
	public String decryptData;
	public String dataString  ;
	public  JSONArray  jjo;
	public String pageNumTal = "";
	public String msgString = "";
	public NoticeParse contractParse;
	
	/**
	 * Mirror of the data object; each nested reference is null when its key was missing, so
	 * readers must check before touching its fields.
	 */
	public class NoticeAttribute {
		
		public String loginUserCOCount = ""; //未查看订单总数
		public String loginUserCOECount = ""; // 未查看订单(过期状态)总数
		
		public UserList userList;
		public UserPeriodsList userPeriodsList;
		public OrderExList orderExList; // 订单状态
		public UserDeliverWtList userDeliverWtList; // 图表上面的值
		public UserInvList userInvList; // 发票
	}
	
	// 发票
	public class UserInvList {
		/**
		 * One map per invoice element, in array order, holding only those of settleDate,
		 * finUserNum, finUserName and invNetWeight that the element carried.
		 */
		public ArrayList<HashMap<String, String>> arrayList;		
	}
				
	public class OrderExList {
		public String oeUnOrderCounts = ""; // 本期未执行订单数
		public String neUnOrderCounts = ""; // 本期新订单数
		public String unOrderCounts = ""; // 逾期未执行订单数
	}
	
	// 图表上面的值
	public class UserDeliverWtList {
		public String finUserName = ""; // 品牌
		public String finUserNum = ""; // 品牌编号
		public String allDeliverWt = ""; // 提货总量
		public String allOrderWt = ""; // 合同总量
		public String allTransportWt = ""; // 出厂总量
	}
	
	public class UserPeriodsList {
		
		public String OnTheWayValueStr = ""; // 在途数量
		public String OnTheWayStr = ""; // 在途订单数
		public String finUserName = "";
		public String finUserNum = "";
		public String planJitPeriods = "";
		public String planOutFactPeriods = "";
		public String OutFactoryStr = ""; // 出厂预警订单数
		public String JitStr = ""; // JIT预警订单数
		public String JitValueStr = "";
		public String planWayPeriods = ""; // 在途订单数条目的值
		public String OutFactoryValueStr = "";
		public String outFactoryPeriods = ""; // 出厂预警订单数
		public String onTheWayPeriods = "";  // 在途订单数条目的值
		public String jitPeriods = ""; // JIT预警订单数
	}
	
	public class UserList {
		public String stratagemMark1 = "";
		public String stratagemMark2 = "";
		public String userNum = "";
		public String tabUserName = "";
		public String companyCode = "";
		public String tabUserNum = "";
		public String activeStartDate = "";
		public String userMark = "";
		public String countryNameAbbr = "";
		public String custDisNum = "";
		public String activeEndDate = "";
		public String chineseUsnmAbbr = "";
		public String trade = "";
		public String versionNum = "";
		public String chineseUserName = "";
		public String stratagemMark = "";
		public String taxNum = "";
		public String addrRegst = "";
		public String saleNetwork = "";
		public String trade1 = "";
		public String officeAddr = "";
	}
	
	/**
	 * status defaults to an empty string; data stays null when the response has no data key.
	 */
	public class CommonData {
		public String status = "";
		public NoticeAttribute data;
	}
	
	@Override
	public boolean parse(byte[] jsonByte) {
		// jsonObject and parseType are inherited from BaseParse and are read only after its parse
		// reports success.
		boolean parseSuccess = super.parse(jsonByte);
		if (parseSuccess && parseType == 0) {
			try {
				// A new CommonData each call, so a later parse replaces earlier results instead of
				// merging with them.
				commonData = new CommonData();
				
				if (jsonObject.has("status")) {
					// getString coerces non-string values, so a numeric status of 1 is stored as
					// the text "1".
					commonData.status = jsonObject.getString("status");
				}
				
				if (jsonObject.has("data")) {
					commonData.data = new NoticeAttribute();
					// data was allocated just above, so if data is not an object this throws into
					// the outer catch and leaves an empty NoticeAttribute behind.
					JSONObject jo = jsonObject.getJSONObject("data");
					
					if (jo.has("loginUserCOCount")) {
						Log.d("NoticeParse.loginUserCOCount", jo.getString("loginUserCOCount"));
						commonData.data.loginUserCOCount = jo.getString("loginUserCOCount");
					}
					if (jo.has("loginUserCOECount")) {
						Log.d("NoticeParse.loginUserCOECount", jo.getString("loginUserCOECount"));
						commonData.data.loginUserCOECount = jo.getString("loginUserCOECount");
					}
					
					if (jo.has("userList")) {
						commonData.data.userList = new UserList();
						// Read as text: getString turns a nested array or object into its JSON
						// text, which is then trimmed and parsed again.
						String userListTemp = jo.getString("userList");
						// 去掉首尾各一个字符后再解析
						userListTemp = userListTemp.substring(1, userListTemp.length() - 1);
						// Example: the text [{"userNum":"7"}] loses its brackets and becomes
						// {"userNum":"7"}, which parses as an object. A value under two characters
						// makes substring throw, and text that is not an object after trimming
						// throws JSONException, ending the parse before any later section.
						JSONObject userListJo = new JSONObject(userListTemp);
						

						// Each of the 21 keys is copied only when present, so an absent key leaves
						// the field at its empty-string default.
						if (userListJo.has("stratagemMark1")) {
							commonData.data.userList.stratagemMark1 = userListJo.getString("stratagemMark1");
						}
						if (userListJo.has("stratagemMark2")) {
							commonData.data.userList.stratagemMark2 = userListJo.getString("stratagemMark2");
						}
						if (userListJo.has("userNum")) {
							commonData.data.userList.userNum = userListJo.getString("userNum");
						}
						if (userListJo.has("tabUserName")) {
							commonData.data.userList.tabUserName = userListJo.getString("tabUserName");
						}
						if (userListJo.has("companyCode")) {
							commonData.data.userList.companyCode = userListJo.getString("companyCode");
						}
						if (userListJo.has("tabUserNum")) {
							commonData.data.userList.tabUserNum = userListJo.getString("tabUserNum");
						}
						if (userListJo.has("activeStartDate")) {
							commonData.data.userList.activeStartDate = userListJo.getString("activeStartDate");
						}
						if (userListJo.has("userMark")) {
							commonData.data.userList.userMark = userListJo.getString("userMark");
						}
						if (userListJo.has("countryNameAbbr")) {
							commonData.data.userList.countryNameAbbr = userListJo.getString("countryNameAbbr");
						}
						if (userListJo.has("custDisNum")) {
							commonData.data.userList.custDisNum = userListJo.getString("custDisNum");
						}
						if (userListJo.has("activeEndDate")) {
							commonData.data.userList.activeEndDate = userListJo.getString("activeEndDate");
						}
						if (userListJo.has("chineseUsnmAbbr")) {
							commonData.data.userList.chineseUsnmAbbr = userListJo.getString("chineseUsnmAbbr");
						}
						if (userListJo.has("trade")) {
							commonData.data.userList.trade = userListJo.getString("trade");
						}
						if (userListJo.has("versionNum")) {
							commonData.data.userList.versionNum = userListJo.getString("versionNum");
						}
						if (userListJo.has("chineseUserName")) {
							commonData.data.userList.chineseUserName = userListJo.getString("chineseUserName");
						}
						if (userListJo.has("stratagemMark")) {
							commonData.data.userList.stratagemMark = userListJo.getString("stratagemMark");
						}
						if (userListJo.has("taxNum")) {
							commonData.data.userList.taxNum = userListJo.getString("taxNum");
						}
						if (userListJo.has("addrRegst")) {
							commonData.data.userList.addrRegst = userListJo.getString("addrRegst");
						}
						if (userListJo.has("saleNetwork")) {
							commonData.data.userList.saleNetwork = userListJo.getString("saleNetwork");
						}
						if (userListJo.has("trade1")) {
							commonData.data.userList.trade1 = userListJo.getString("trade1");
						}
						if (userListJo.has("officeAddr")) {
							commonData.data.userList.officeAddr = userListJo.getString("officeAddr");
						}
						
					}
					
					// Unlike the other sections, this block catches every exception and ignores
					// it. Malformed or too-short text here leaves userPeriodsList allocated with
					// some or all fields at their defaults, and parsing goes on to orderExList.
					try {
						if (jo.has("userPeriodsList")) {
							// Allocated before the text is read, so a failure below still leaves a
							// non-null holder.
							commonData.data.userPeriodsList = new UserPeriodsList();
							String userPeriodsListTemp = jo.getString("userPeriodsList");
							
							// Same first-and-last-character trim as for userList.
							userPeriodsListTemp = userPeriodsListTemp.substring(1, userPeriodsListTemp.length() - 1);
							
							JSONObject userPeriodsListJo = new JSONObject(userPeriodsListTemp);
							
							// 14 keys, each copied only when present; key lookup is
							// case-sensitive, so OnTheWayStr and onTheWayPeriods are separate
							// entries.
							if (userPeriodsListJo.has("OnTheWayValueStr")) {
								commonData.data.userPeriodsList.OnTheWayValueStr = userPeriodsListJo.getString("OnTheWayValueStr");
							}
							if (userPeriodsListJo.has("OnTheWayStr")) {
								commonData.data.userPeriodsList.OnTheWayStr = userPeriodsListJo.getString("OnTheWayStr");
							}
							if (userPeriodsListJo.has("finUserName")) {
								commonData.data.userPeriodsList.finUserName = userPeriodsListJo.getString("finUserName");
							}
							if (userPeriodsListJo.has("finUserNum")) {
								commonData.data.userPeriodsList.finUserNum = userPeriodsListJo.getString("finUserNum");
							}
							if (userPeriodsListJo.has("planJitPeriods")) {
								commonData.data.userPeriodsList.planJitPeriods = userPeriodsListJo.getString("planJitPeriods");
							}
							if (userPeriodsListJo.has("planOutFactPeriods")) {
								commonData.data.userPeriodsList.planOutFactPeriods = userPeriodsListJo.getString("planOutFactPeriods");
							}
							if (userPeriodsListJo.has("OutFactoryStr")) {
								commonData.data.userPeriodsList.OutFactoryStr = userPeriodsListJo.getString("OutFactoryStr");
							}
							if (userPeriodsListJo.has("JitStr")) {
								commonData.data.userPeriodsList.JitStr = userPeriodsListJo.getString("JitStr");
							}
							if (userPeriodsListJo.has("JitValueStr")) {
								commonData.data.userPeriodsList.JitValueStr = userPeriodsListJo.getString("JitValueStr");
							}
							if (userPeriodsListJo.has("planWayPeriods")) {
								commonData.data.userPeriodsList.planWayPeriods = userPeriodsListJo.getString("planWayPeriods");
							}
							if (userPeriodsListJo.has("OutFactoryValueStr")) {
								commonData.data.userPeriodsList.OutFactoryValueStr = userPeriodsListJo.getString("OutFactoryValueStr");
							}
							if (userPeriodsListJo.has("outFactoryPeriods")) {
								commonData.data.userPeriodsList.outFactoryPeriods = userPeriodsListJo.getString("outFactoryPeriods");
							}
							if (userPeriodsListJo.has("onTheWayPeriods")) {
								commonData.data.userPeriodsList.onTheWayPeriods = userPeriodsListJo.getString("onTheWayPeriods");
							}
							if (userPeriodsListJo.has("jitPeriods")) {
								commonData.data.userPeriodsList.jitPeriods = userPeriodsListJo.getString("jitPeriods");
							}							
						}
					} catch (Exception e) {
					}
					
					// Outside the catch-all again: an error in this or any later section ends the
					// whole parse through the outer catch, and sections not yet reached stay null.
					if (jo.has("orderExList")) {
						commonData.data.orderExList = new OrderExList();						
						String orderExListTemp = jo.getString("orderExList");
						// Trimmed the same way; a value shorter than two characters makes
						// substring throw.
						orderExListTemp = orderExListTemp.substring(1, orderExListTemp.length() - 1);	
						JSONObject orderExListJo = new JSONObject(orderExListTemp);
						
						if (orderExListJo.has("oeUnOrderCounts")) { //本期未执行订单数
							commonData.data.orderExList.oeUnOrderCounts = orderExListJo.getString("oeUnOrderCounts");
						}
						if (orderExListJo.has("neUnOrderCounts")) { //本期新订单数
							commonData.data.orderExList.neUnOrderCounts = orderExListJo.getString("neUnOrderCounts");
						}
						if (orderExListJo.has("unOrderCounts")) { //逾期未执行订单数
							commonData.data.orderExList.unOrderCounts = orderExListJo.getString("unOrderCounts");
						}
					}
					
					if (jo.has("userDeliverWtList")) {
						// Its totals stay text, so any arithmetic on them needs the caller to
						// convert first.
						commonData.data.userDeliverWtList = new UserDeliverWtList();						
						String userDeliverWtListTemp = jo.getString("userDeliverWtList");
						userDeliverWtListTemp = userDeliverWtListTemp.substring(1, userDeliverWtListTemp.length() - 1);	
						JSONObject userDeliverWtListJo = new JSONObject(userDeliverWtListTemp);
						
						if (userDeliverWtListJo.has("finUserName")) { // 品牌
							commonData.data.userDeliverWtList.finUserName = userDeliverWtListJo.getString("finUserName");
						}
						if (userDeliverWtListJo.has("finUserNum")) { // 品牌编号
							commonData.data.userDeliverWtList.finUserNum = userDeliverWtListJo.getString("finUserNum");
						}
						if (userDeliverWtListJo.has("allDeliverWt")) { // 本期提货总量
							commonData.data.userDeliverWtList.allDeliverWt = userDeliverWtListJo.getString("allDeliverWt");
						}
						// Keys are read in a different order than the fields are declared, which
						// has no effect because each is looked up by name.
						if (userDeliverWtListJo.has("allTransportWt")) { // 本期出厂总量
							commonData.data.userDeliverWtList.allTransportWt = userDeliverWtListJo.getString("allTransportWt");
						}
						if (userDeliverWtListJo.has("allOrderWt")) { // 本期合同总量
							commonData.data.userDeliverWtList.allOrderWt = userDeliverWtListJo.getString("allOrderWt");
						}
					}
					
					if (jo.has("userInvList")) {
						commonData.data.userInvList = new UserInvList();
						// Unlike the sections above, this value is parsed directly as an array
						// with no trimming; text that is not a JSON array throws JSONException.
						String hotRestList = jo.getString("userInvList");
						JSONArray setResultsJa = new JSONArray(hotRestList);
						// Created before the loop, so an empty array yields an empty list rather
						// than null.
						commonData.data.userInvList.arrayList = new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < setResultsJa.length(); i++) {
							// Each element must be a JSON object for this cast to succeed.
							JSONObject temp = (JSONObject) setResultsJa.get(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
								// A row missing all four keys is still added as an empty map, so
								// list positions match array positions.
								if (temp.has("settleDate")) {
									hashMap.put("settleDate", temp.getString("settleDate"));
								}
								if (temp.has("finUserNum")) {
									hashMap.put("finUserNum", temp.getString("finUserNum"));
								}
								if (temp.has("finUserName")) {
									hashMap.put("finUserName", temp.getString("finUserName"));
								}
								if (temp.has("invNetWeight")) {
									Log.d("NoticeParse.invNetWeight===>", temp.getString("invNetWeight"));
									hashMap.put("invNetWeight", temp.getString("invNetWeight"));
								}
								
							commonData.data.userInvList.arrayList.add(hashMap);
						}
					}
				}
			} catch (JSONException e) {
				// Whatever was filled before the failure is kept; commonData itself is already
				// assigned at this point.
				e.printStackTrace();
			}
		}
		return false;
	}
	
}

/*
 * Builds the first query of target service LTVW0009. prepare posts a LogisticsForm form with the
 * contract number, the period bounds, five filter fields and tab_num. Filters left empty are sent
 * as empty values, and the same keys are reused by HeTongJInDuTwoBusi for later pages.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.HeTongJingDuParse;

/**
 * First page of the contract-progress list: one contract (orderNum) or the contracts the filters
 * select. The reply is read by HeTongJingDuParse.
 */
public class HeTongJinDuBusi extends BaseBusi {
	public Context context;

	public String orderNum = "";
	public String search_start = "";
	public String search_end = "";
	public String factoryProductId = "";
	public String sContractId = "";
	public String innrerUnitId = "";
	public String prodCode = "";
	public String trnpModeCode = "";
	/**
	 * param turns the int into text, so the default goes out as '0'.
	 */
	public int tab_num = 0;

	public HeTongJinDuBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, HeTongJingDuParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// orderNum goes under the inqu_status-0- key and the filters under plain keys, the same
		// split the paged request uses.
		setFormData(LogisticsForm.form(context, "LTVW0009", LogisticsForm.param("inqu_status-0-orderNum", orderNum)
				+ LogisticsForm.param("search_start", search_start)
				+ LogisticsForm.param("search_end", search_end)
				+ LogisticsForm.param("factoryProductId", factoryProductId)
				+ LogisticsForm.param("sContractId", sContractId)
				+ LogisticsForm.param("innrerUnitId", innrerUnitId)
				+ LogisticsForm.param("prodCode", prodCode)
				+ LogisticsForm.param("trnpModeCode", trnpModeCode)
				+ LogisticsForm.param("tab_num", tab_num)));
	}
}

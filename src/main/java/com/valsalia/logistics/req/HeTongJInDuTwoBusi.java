/*
 * Builds a paged query for target service LTVW0009, with the same keys as HeTongJinDuBusi plus
 * current_page. The caller copies the first page's filters into these fields and sets the page to
 * fetch. prepare reads all the values when it runs.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.HeTongJingDuParse;

/**
 * A later page of the contract-progress list, with the filters of the first. The reply is read by
 * HeTongJingDuParse.
 */
public class HeTongJInDuTwoBusi extends BaseBusi {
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
	 * Unlike the first-page request, where tab_num is an int defaulting to 0, here it is a String
	 * defaulting to "", so an unset tab is sent as an empty value.
	 */
	public String tab_num = "";
	/**
	 * Starts at "1"; the caller raises it for each further page.
	 */
	public String current_page = "1";

	public HeTongJInDuTwoBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, HeTongJingDuParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// Only orderNum carries the inqu_status-0- prefix; the filters and paging keys go without
		// one.
		setFormData(LogisticsForm.form(context, "LTVW0009", LogisticsForm.param("inqu_status-0-orderNum", orderNum)
				+ LogisticsForm.param("search_start", search_start)
				+ LogisticsForm.param("search_end", search_end)
				+ LogisticsForm.param("factoryProductId", factoryProductId)
				+ LogisticsForm.param("sContractId", sContractId)
				+ LogisticsForm.param("innrerUnitId", innrerUnitId)
				+ LogisticsForm.param("prodCode", prodCode)
				+ LogisticsForm.param("trnpModeCode", trnpModeCode)
				+ LogisticsForm.param("tab_num", tab_num)
				+ LogisticsForm.param("current_page", current_page)));
	}
}

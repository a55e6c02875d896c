/*
 * Builds a paged query for target service LTVW0001. prepare posts the period bounds, a fixed tab
 * and the page number through LogisticsForm. The caller sets current_page for each page it
 * fetches.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.WuLiuZhuoQiPare;

/**
 * A later page of the contract-cycle list (the first page is WuLiuZhuoQiBusi). The reply is read by
 * WuLiuZhuoQiPare.
 */
public class HeTongZhuoQiTwoBusi extends BaseBusi {
	public Context context;

	/**
	 * Starts at 1; param converts the int to text.
	 */
	public int current_page = 1;
	public String search_start = "";
	public String search_end = "";

	public HeTongZhuoQiTwoBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, WuLiuZhuoQiPare.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// The search_start and search_end fields are sent under the period_num_start and
		// period_num_end keys, and tab_num is always "1".
		setFormData(LogisticsForm.form(context, "LTVW0001", LogisticsForm.param("period_num_start", search_start)
				+ LogisticsForm.param("period_num_end", search_end)
				+ LogisticsForm.param("tab_num", "1")
				+ LogisticsForm.param("current_page", current_page)));
	}
}

package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.DetailInfoParse;

/**
 * Delivery ratio of the customer for the period: the totals and the months. The reply is read by
 * DetailInfoParse.
 */
public class DetailInfoBasi extends BaseBusi {
	public Context context;

	public String search_start = "";
	public String search_end = "";

	public DetailInfoBasi(UiCallBack bCallBack, Context context) {
		super(bCallBack, DetailInfoParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		setFormData(LogisticsForm.form(context, "LTVW0004", LogisticsForm.param("search_start", search_start)
				+ LogisticsForm.param("search_end", search_end)));
	}
}

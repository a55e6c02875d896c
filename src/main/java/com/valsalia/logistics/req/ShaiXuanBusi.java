/*
 * Builds the LTVW0011 request: prepare sets reqParam to LogisticsForm.METHOD and sends
 * search_start and search_end as two form parameters, and the reply is read into ShaiXuanParse for
 * the UiCallBack.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.ShaiXuanParse;

/**
 * The code lists of the contract filter. The reply is read by ShaiXuanParse.
 */
public class ShaiXuanBusi extends BaseBusi {
	public Context context;

	/**
	 * Both bounds start as the empty string, so a caller that sets neither still sends both
	 * parameters, each empty.
	 */
	public String search_start = "";
	public String search_end = "";

	public ShaiXuanBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, ShaiXuanParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		setFormData(LogisticsForm.form(context, "LTVW0011", LogisticsForm.param("search_start", search_start)
				+ LogisticsForm.param("search_end", search_end)));
	}
}

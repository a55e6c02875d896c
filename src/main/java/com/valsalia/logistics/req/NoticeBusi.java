package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.NoticeParse;

/**
 * Figures of the logistics home for the customer and the period. The reply is read by NoticeParse.
 */
public class NoticeBusi extends BaseBusi {
	public Context context;

	public String search_start = "";
	public String search_end = "";

	public NoticeBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, NoticeParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		setFormData(LogisticsForm.form(context, "LTVW0012", LogisticsForm.param("search_start", search_start)
				+ LogisticsForm.param("search_end", search_end)));
	}
}

/*
 * Builds the query for target service LTVW0005. It sends no parameters of its own, only what
 * LogisticsForm.form adds, such as the Utils.finUserNum value.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.KuCunBianHuaPare;

/**
 * The customer's stock by warehouse. The reply is read by KuCunBianHuaPare.
 */
public class KuCunBianHuaBusi extends BaseBusi {
	public Context context;

	public KuCunBianHuaBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, KuCunBianHuaPare.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// The empty string adds no keys to the body.
		setFormData(LogisticsForm.form(context, "LTVW0005", ""));
	}
}

package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.MyShouchangParse;

/**
 * The contracts the user keeps as favourites. The reply is read by MyShouchangParse.
 */
public class MyShouChangBusi extends BaseBusi {
	public Context context;

	public MyShouChangBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, MyShouchangParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		setFormData(LogisticsForm.form(context, "LTVW0006", ""));
	}
}

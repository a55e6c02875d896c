/*
 * Builds the query for one contract's details. prepare posts a LogisticsForm form for target
 * service LTVW0010 with the contract number and company code, both under inqu_status-0- keys.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.HeTongInfoPare;

/**
 * Details of one contract. The reply is read by HeTongInfoPare.
 */
public class HeTongInfoBusi extends BaseBusi {
	public Context context;

	public String orderNum = "";
	public String companyCode = "";

	public HeTongInfoBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, HeTongInfoPare.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// Empty fields are still sent, as empty values, alongside the Utils.finUserNum value that
		// the form adds.
		setFormData(LogisticsForm.form(context, "LTVW0010", LogisticsForm.param("inqu_status-0-orderNum", orderNum)
				+ LogisticsForm.param("inqu_status-0-companyCode", companyCode)));
	}
}

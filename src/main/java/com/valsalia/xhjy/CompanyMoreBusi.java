/*
 * Asks for the seller list as queryCompanyMore under operateNo A18 through AgentServiceForm, and
 * ContractParse reads the reply.
 */
package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;

/**
 * Lists the sellers (M1TE01 queryCompanyMore): rows of sellerid, seller name.
 */
public class CompanyMoreBusi extends BaseBusi {
	private Context context;

	public CompanyMoreBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, ContractParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = AgentServiceForm.TAIL;
		// With no columns and no values the i0 block is sent as columns [] and rows [[]].
		setFormData(AgentServiceForm.form(context, "A18", "queryCompanyMore",
				new String[0],
				new String[0]));
	}
}

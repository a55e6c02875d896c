/*
 * Builds the request that adds a favourite. The caller fills the public fields, and prepare,
 * overridden from BaseBusi, sets the agent-service path and a form from LogisticsForm for target
 * service LTVW0007. The form carries the six fields as body parameters. prepare reads the fields
 * at the moment it runs.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.MyShouchangParse;

/**
 * Keeps a contract as a favourite of the user. The reply is read by MyShouchangParse.
 */
public class AddCollectBusi extends BaseBusi {
	/**
	 * Used only to build the form, for Utils.finUserNum and the screen information in it.
	 */
	public Context context;

	/**
	 * Fields left as "" are still sent, as empty values.
	 */
	public String orderNum = "";
	public String collectUserId = "";
	public String companyCode = "";
	public String collectRemark = "";
	public String search_start = "";
	public String search_end = "";

	public AddCollectBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, MyShouchangParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// Each param call escapes its value and ends with a comma, so the joined string fits into
		// the body just before targetMethodName.
		setFormData(LogisticsForm.form(context, "LTVW0007", LogisticsForm.param("orderNum", orderNum)
				+ LogisticsForm.param("collectUserId", collectUserId)
				+ LogisticsForm.param("companyCode", companyCode)
				+ LogisticsForm.param("collectRemark", collectRemark)
				+ LogisticsForm.param("search_start", search_start)
				+ LogisticsForm.param("search_end", search_end)));
	}
}

/*
 * Builds one tab's query of the contract logistics. prepare posts a LogisticsForm form for target
 * service LTVW0002 with the contract number and company code under inqu_status-0- keys, plus
 * tab_num. It is the same request as ChuChangWuLiuBusi except for its default tab.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.ChuChangWuLiuPare;

/**
 * Regional warehouse figures of one contract (tab 4 of the contract logistics). The reply is read
 * by ChuChangWuLiuPare.
 */
public class QuYuWuLiuBusi extends BaseBusi {
	public Context context;

	public String companyCode = "";
	public String orderNum = "";
	/**
	 * The default 4 selects this tab's part of LTVW0002's reply, where ChuChangWuLiuBusi defaults
	 * to 2.
	 */
	public int tab_num = 4;

	public QuYuWuLiuBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, ChuChangWuLiuPare.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		setFormData(LogisticsForm.form(context, "LTVW0002", LogisticsForm.param("inqu_status-0-orderNum", orderNum)
				+ LogisticsForm.param("inqu_status-0-companyCode", companyCode)
				+ LogisticsForm.param("tab_num", tab_num)));
	}
}

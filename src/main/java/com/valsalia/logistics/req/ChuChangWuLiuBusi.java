/*
 * Builds one tab's query of the contract logistics. prepare posts a LogisticsForm form for target
 * service LTVW0002 with the contract number, the company code and tab_num. QuYuWuLiuBusi uses the
 * same service and keys, and differs only in its default tab_num.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.ChuChangWuLiuPare;

/**
 * Out-of-plant logistics of one contract (tab 2 of the contract logistics). The reply is read by
 * ChuChangWuLiuPare.
 */
public class ChuChangWuLiuBusi extends BaseBusi {
	public Context context;

	public String companyCode = "";
	public String orderNum = "";
	/**
	 * The tab selects which part of LTVW0002's data comes back; the caller may change it before
	 * prepare runs.
	 */
	public int tab_num = 2;

	public ChuChangWuLiuBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, ChuChangWuLiuPare.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// The contract keys carry the inqu_status-0- prefix, while tab_num goes without one.
		setFormData(LogisticsForm.form(context, "LTVW0002", LogisticsForm.param("inqu_status-0-orderNum", orderNum)
				+ LogisticsForm.param("inqu_status-0-companyCode", companyCode)
				+ LogisticsForm.param("tab_num", tab_num)));
	}
}

/*
 * Builds the request that removes a favourite. prepare sets the agent-service path and a
 * LogisticsForm form for target service LTVW0008, carrying the same fields as the add request
 * except the remark. Values are read when prepare runs, and empty ones are still sent.
 */
package com.valsalia.logistics.req;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.logistics.resp.MyShouchangParse;

/**
 * Removes a contract from the user's favourites. The reply is read by MyShouchangParse.
 */
public class CancelCollectBusi extends BaseBusi {
	/**
	 * Needed only by LogisticsForm.form for Utils.finUserNum and the screen information.
	 */
	public Context context;

	public String orderNum = "";
	public String collectUserId = "";
	public String companyCode = "";
	public String search_start = "";
	public String search_end = "";

	public CancelCollectBusi(UiCallBack bCallBack, Context context) {
		super(bCallBack, MyShouchangParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = LogisticsForm.METHOD;
		// The key names match AddCollectBusi's, so a favourite is removed with the same orderNum,
		// collectUserId and companyCode it was added with.
		setFormData(LogisticsForm.form(context, "LTVW0008", LogisticsForm.param("orderNum", orderNum)
				+ LogisticsForm.param("collectUserId", collectUserId)
				+ LogisticsForm.param("companyCode", companyCode)
				+ LogisticsForm.param("search_start", search_start)
				+ LogisticsForm.param("search_end", search_end)));
	}
}

package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;

/**
 * Turns one cart (shoppingid) of a fixed-price seller into a contract (M1TE01 toContractReal).
 * The reply's msg tells the result; it contains 失败 when no contract was made.
 */
public class Shop_toContractRealBusi extends BaseBusi {
	public String sellerid = "";
	public String shoppingid = "";
	private Context context;

	public Shop_toContractRealBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, Shop_toContractRealParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = AgentServiceForm.TAIL;
		setFormData(AgentServiceForm.form(context, "B7", "toContractReal",
				new String[] { "buyerid", "contactid", "sellerid", "shoppingid" },
				new String[] { AgentServiceForm.stored("buyerid"),
						AgentServiceForm.stored("contactid"), sellerid, shoppingid }));
	}
}

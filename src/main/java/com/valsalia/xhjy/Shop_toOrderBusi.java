package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;

/**
 * Turns one cart (shoppingid) of a bargaining seller into an order to bargain on (M1TE01
 * toOrder). The reply gives msg and attr.outOrderId, the order NegotiateActivity opens.
 */
public class Shop_toOrderBusi extends BaseBusi {
	public String sellerid = "";
	public String shoppingid = "";
	private Context context;

	public Shop_toOrderBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, Shop_toOrderParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = AgentServiceForm.TAIL;
		setFormData(AgentServiceForm.form(context, "B7", "toOrder",
				new String[] { "buyerid", "contactid", "sellerid", "shoppingid" },
				new String[] { AgentServiceForm.stored("buyerid"),
						AgentServiceForm.stored("contactid"), sellerid, shoppingid }));
	}
}

package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;

/**
 * Confirms an order whose bargaining the seller accepted (M1TE01 updateOrder); the order becomes
 * a contract at the agreed price.
 */
public class Shop_updateOrderBusi extends BaseBusi {
	public String outOrderId = "";
	private Context context;

	public Shop_updateOrderBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, SearchParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = AgentServiceForm.TAIL;
		setFormData(AgentServiceForm.form(context, "B18", "updateOrder",
				new String[] { "buyerid", "outOrderId" },
				new String[] { AgentServiceForm.stored("buyerid"), outOrderId }));
	}
}

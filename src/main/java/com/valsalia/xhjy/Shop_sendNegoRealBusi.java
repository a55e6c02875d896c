package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;

/**
 * Sends one bid on an order (M1TE01 sendNego): sendprice is the discount asked, in yuan a ton.
 * The seller's answer shows up in negoHistory.
 */
public class Shop_sendNegoRealBusi extends BaseBusi {
	public String orderid = "";
	public String sendprice = "";
	private Context context;

	public Shop_sendNegoRealBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, Shop_toOrderParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = AgentServiceForm.TAIL;
		setFormData(AgentServiceForm.form(context, "B18", "sendNego",
				new String[] { "buyerid", "orderid", "sendprice" },
				new String[] { AgentServiceForm.stored("buyerid"), orderid, sendprice }));
	}
}

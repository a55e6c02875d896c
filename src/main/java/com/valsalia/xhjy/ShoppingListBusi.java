package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;

/**
 * Lists the buyer's cart (M1TE01 queryShopping), one row per cart: 0 shoppingId, 1 sellerid,
 * 2 seller, 3 warehouse, 4 pieces, 5 weight, 6 amount, 7 type (00 fixed price, 10 bargaining),
 * 8 pack ids joined by "|", 9 orderId.
 */
public class ShoppingListBusi extends BaseBusi {
	private Context context;

	public ShoppingListBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, SearchParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = AgentServiceForm.TAIL;
		setFormData(AgentServiceForm.form(context, "B7", "queryShopping",
				new String[] { "buyerid", "contactid" },
				new String[] { AgentServiceForm.stored("buyerid"),
						AgentServiceForm.stored("contactid") }));
	}
}

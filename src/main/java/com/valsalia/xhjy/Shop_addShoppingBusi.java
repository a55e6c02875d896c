package com.valsalia.xhjy;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;

/**
 * Puts the ticked packs of one seller into the buyer's cart (M1TE01 addShopping). packid holds the
 * pack ids joined by "|". The reply's msg contains 成功 when the packs were added.
 */
public class Shop_addShoppingBusi extends BaseBusi {
	public String packid = "";
	public String sellerid = "";
	private Context context;

	public Shop_addShoppingBusi(UiCallBack uiCallBack, Context context) {
		super(uiCallBack, SearchParse.class);
		this.context = context;
	}

	@Override
	protected void prepare() {
		reqParam = AgentServiceForm.TAIL;
		setFormData(AgentServiceForm.form(context, "B7", "addShopping",
				new String[] { "buyerid", "packid", "sellerid" },
				new String[] { AgentServiceForm.stored("buyerid"), packid, sellerid }));
	}
}

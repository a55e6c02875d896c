/*
 * Gives the range picker the price keys and signs: tag 3 stores "68" under price_sign, and a typed
 * range stores "11" with pricemin and pricemax.
 */
package com.valsalia.xhjy;

import com.valsalia.R;

/**
 * 价格筛选: 所有价格, 1000-4000, 4000-6000, 6000-8000, 8000元以上, or a typed range.
 */
public class Choose_filter_price extends Choose_filterBase {

	@Override
	int layout() {
		return R.layout.xhjy_choose_filter_price;
	}

	@Override
	String[] keys() {
		return new String[] { "price_sign", "pricemin", "pricemax" };
	}

	@Override
	String[] signs() {
		return new String[] { "0", "14", "46", "68", "8" };
	}
}

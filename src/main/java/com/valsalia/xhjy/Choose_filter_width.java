/*
 * Gives the range picker the width keys and signs: tag 4 stores "50100" under width_sign, and a
 * typed range stores "11" with widemin and widemax.
 */
package com.valsalia.xhjy;

import com.valsalia.R;

/**
 * 宽度筛选: all, 0-10, 0-100, 10-100, 50-100 mm, or a typed range.
 */
public class Choose_filter_width extends Choose_filterBase {

	@Override
	int layout() {
		return R.layout.xhjy_choose_filter_width;
	}

	@Override
	String[] keys() {
		return new String[] { "width_sign", "widemin", "widemax" };
	}

	@Override
	String[] signs() {
		return new String[] { "0", "010", "0100", "10100", "50100" };
	}
}

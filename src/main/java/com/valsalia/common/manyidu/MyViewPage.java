/*
 * A ViewPager that ignores all touch, so pages change only through programmatic calls.
 */
package com.valsalia.common.manyidu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 问卷页面的ViewPager：不响应滑动，只由"上一步/下一步"按钮翻页，
 * 这样每一页的答案都在翻页前经过检查并保存。
 */
public class MyViewPage extends ViewPager {

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets touches reach child views such as answer buttons instead of being
		// taken as the start of a swipe.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that reach the pager itself are left unhandled, so a drag does nothing.
		return false;
	}
}

/*
 * Stand-in for the outside framework "andframework" (not served by any registry):
 * the callback a request calls on the main thread when it has finished.
 */
package com.andframework.myinterface;

import com.andframework.business.BaseBusi;

public interface UiCallBack {
	void uiCallBack(BaseBusi obj);
}

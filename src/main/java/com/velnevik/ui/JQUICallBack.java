/*
 * Single-method callback that receives a request's ResultData.
 */
package com.velnevik.ui;

import com.velnevik.common.ResultData;

/**
 * 网络请求结果的UI回调，在UI线程中执行
 */
public interface JQUICallBack {

	void callBack(ResultData result);
}

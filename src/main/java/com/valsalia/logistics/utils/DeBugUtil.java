package com.valsalia.logistics.utils;

/**
 * <p>
 * 调试常量类
 * </p>
 */
public final class DeBugUtil {

	/**
	 * 调试模式
	 */
	public static final boolean DEBUG = true;

	/**
	 * 客户端对应的包名
	 */
	public static final String serviceName="logistics";

}

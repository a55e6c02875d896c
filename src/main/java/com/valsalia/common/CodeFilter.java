/*
 * Undoes a mistaken ISO-8859-1 decode of UTF-8 text by turning each char back into one byte and
 * decoding those bytes as UTF-8.
 */
package com.valsalia.common;

import java.io.UnsupportedEncodingException;

public class CodeFilter {

	/**
	 * 服务端文字若被按 ISO-8859-1 解成了乱码（UTF-8 字节逐字节成字），还原为 UTF-8 文字；
	 * 其它文字原样返回
	 */
	public String sToUtf(String s) {
		if (s == null) {
			return null;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) > 0xFF) {
				return s;
			}
		}
		try {
			String utf = new String(s.getBytes("ISO-8859-1"), "UTF-8");
			// Bytes that are not valid UTF-8 decode to U+FFFD, which means the text was real
			// Latin-1, so the input is returned instead.
			return utf.indexOf('\uFFFD') >= 0 ? s : utf;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}

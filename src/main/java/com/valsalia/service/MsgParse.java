/*
 * Keeps the raw reply text beside the NoticeParse result and replaces the r0 row list with a
 * JsonRows copy whose toString gives JSON array text. The String overload encodes to UTF-8 bytes
 * and goes through the byte parse, so both paths store the raw text and rewrite the rows.
 */
package com.valsalia.service;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;

import com.valsalia.xhjy.NoticeParse;

/**
 * 推送接口（registerEquipmentInfo、queryPushInfo）的返回解析。
 * blocks.r0 的行集合的 toString() 是 JSON 数组文本，MsgService 以此保存消息。
 */
public class MsgParse extends NoticeParse {

	private String dataString;

	@Override
	public boolean parse(byte[] data) {
		try {
			// Stored before super.parse, so the raw text is kept even when the parse fails.
			dataString = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			dataString = null;
		}
		if (!super.parse(data)) {
			return false;
		}
		if (commonData.blocks.r0 != null) {
			// Copies the rows into a JsonRows and puts the copy back in place; each row list is
			// shared, only the outer list is new.
			JsonRows rows = new JsonRows();
			rows.addAll(commonData.blocks.r0.mar.rows.rows);
			commonData.blocks.r0.mar.rows.rows = rows;
		}
		return true;
	}

	/** 解析 MsgService 直接请求得到的文本；请求失败时为 null */
	public boolean parse(String data) {
		// A null reply is false at once and leaves the raw text and parsed data as they were.
		if (data == null) {
			return false;
		}
		try {
			return parse(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	/** 服务器返回的提示信息，没有时为空串 */
	public String getMessage() {
		// Empty string, never null, when there is no parsed data or it has no msg.
		return commonData == null || commonData.msg == null ? "" : commonData.msg;
	}

	/** 服务器返回的原文 */
	public String getDataString1() {
		return dataString;
	}

	/** 行集合：toString() 写成 JSON 数组 */
	public static class JsonRows extends ArrayList<ArrayList<String>> {
		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			// Each inner row becomes a nested array, so two rows of two values give text like
			// [["a","b"],["c","d"]].
			return new JSONArray(this).toString();
		}
	}
}

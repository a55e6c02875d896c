/*
 * Holds the key=value settings read once from the raw resource jqserver4android. init loads them
 * and then passes the fileEnding arrays to JQFileEndings as one built XML document. getDomain and
 * getConfigValue read the loaded Properties, so they return null until init has run.
 */
package com.velnevik.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.valsalia.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 框架配置：读取 res/raw/jqserver4android（key=value 格式），如 domain、clientlogUrl。
 * 使用前须以应用的 Context 调用一次 init；init 同时按 R.array.fileEnding* 初始化 JQFileEndings。
 */
public class JQFrameworkConfig {

	private static JQFrameworkConfig inst;

	private Properties config;

	private JQFrameworkConfig() {
	}

	public static synchronized JQFrameworkConfig getInst() {
		if (inst == null) {
			inst = new JQFrameworkConfig();
		}
		return inst;
	}

	/**
	 * 加载配置，只在第一次调用时读取
	 */
	public synchronized void init(Context context) {
		// Any later call returns here, including after a failed load, because config is set even
		// then.
		if (config != null) {
			return;
		}
		Resources res = context.getApplicationContext().getResources();
		Properties p = new Properties();
		InputStream in = res.openRawResource(R.raw.jqserver4android);
		try {
			// Read as UTF-8, so non-ASCII values in the resource load correctly; a read error is
			// only logged.
			p.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Log.e("JQFrameworkConfig", "" + e.getMessage());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Log.e("JQFrameworkConfig", "" + e.getMessage());
			}
		}
		// On a read error p stays empty or partly filled, and every missing key then returns null
		// from getConfigValue.
		config = p;
		initFileEndings(res);
	}

	/** 按文件类型的后缀名数组初始化 JQFileEndings */
	private void initFileEndings(Resources res) {
		// names and ids are paired by index, so both arrays must list the same types in the same
		// order.
		String[] names = { "fileEndingImage", "fileEndingWebText", "fileEndingPackage", "fileEndingAudio",
				"fileEndingVideo", "fileEndingText", "fileEndingPdf", "fileEndingWord", "fileEndingExcel",
				"fileEndingPPT" };
		int[] ids = { R.array.fileEndingImage, R.array.fileEndingWebText, R.array.fileEndingPackage,
				R.array.fileEndingAudio, R.array.fileEndingVideo, R.array.fileEndingText, R.array.fileEndingPdf,
				R.array.fileEndingWord, R.array.fileEndingExcel, R.array.fileEndingPPT };
		// For example, an array fileEndingPdf holding ".pdf" adds <array
		// name="fileEndingPdf"><item>.pdf</item></array>, and all ten arrays go inside one
		// <resources> element.
		StringBuilder xml = new StringBuilder("<resources>");
		for (int i = 0; i < ids.length; i++) {
			xml.append("<array name=\"").append(names[i]).append("\">");
			for (String ending : res.getStringArray(ids[i])) {
				xml.append("<item>").append(ending).append("</item>");
			}
			xml.append("</array>");
		}
		xml.append("</resources>");
		try {
			// If UTF-8 is not supported, JQFileEndings.init is never called and only a log line is
			// written.
			JQFileEndings.init(new ByteArrayInputStream(xml.toString().getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			Log.e("JQFrameworkConfig", "" + e.getMessage());
		}
	}

	/**
	 * 服务地址，以“/”结尾
	 */
	public String getDomain() {
		return getConfigValue("domain");
	}

	/**
	 * 按key取配置值，未初始化或无此项时为null
	 */
	public String getConfigValue(String key) {
		// Returns null both before init and for a key the file lacks.
		return config == null ? null : config.getProperty(key);
	}
}

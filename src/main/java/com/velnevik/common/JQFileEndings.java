/*
 * Reads an XML stream of named arrays into a static map from each array name to its item strings,
 * and answers lookups by name. init must run before getFileEndingsByName, because the map is only
 * created there. Each init call replaces the whole map.
 */
package com.velnevik.common;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JQFileEndings {

	private static Map<String, String[]> fileEndMap; // 根据文件类型，获取相应文件后缀名   
	
	/**
	 * 初始化，加载配置文件
	 */
	public static void init(InputStream inputStream) {
		fileEndMap = new HashMap<String, String[]>();
		buildConfig(inputStream);
	}
	
	/**
	 * 根据文件类型，获取文件后缀名
	 * @param name
	 * @return String[] 该类型对应的文件后缀名
	 */
	public static String[] getFileEndingsByName(String name) {
		
		// Returns null for a name that is not in the map.
		return fileEndMap.get(name);
	}
	
	/** 
	 * 加载配置文件，参数inputStream提供输入流，读取后关闭
	 */
	private static void buildConfig(InputStream inputStream) {
		
		/*创建一个xmlPull解析器*/
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			/*为xmlPull解析器设置输入流及字符集编码*/
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			// tn holds the name of the current array, and tv collects that array's items until its
			// end tag.
			String tn = "";
			List<String> tv = new ArrayList<String>();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().toLowerCase().equals("array")) {
						// The first attribute is used as the name, whatever that attribute is
						// called.
						tn = xmlPullParser.getAttributeValue(0);
					}
					if (xmlPullParser.getName().toLowerCase().equals("item")) {
						// nextText reads the item's text and leaves the parser on the item's end
						// tag, so the next() call moves past it.
						tv.add(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().toLowerCase().equals("array")) {
						// For example, an "image" array whose items are ".jpg" and ".png" is
						// stored as "image" mapped to {".jpg", ".png"}. tv is cleared so the next
						// array starts empty, and a later array with the same name replaces the
						// earlier one.
						String[] t_value = tv.toArray(new String[tv.size()]);
						fileEndMap.put(tn, t_value);
						tv.clear();
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} 
		catch (XmlPullParserException e) {
			// Parse errors are only logged. Arrays stored before the error stay in the map.
			Log.e("JQFileEndings", ""+e.getDetail());
			e.printStackTrace();
		}
		catch (IOException e) {
			Log.e("JQFileEndings", ""+e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed here whether parsing succeeded or failed, so the caller
				// must not reuse it.
				inputStream.close();
			} catch (IOException e) {
				Log.e("JQFileEndings", ""+e.getMessage());
				e.printStackTrace();
			}
		}
	}
}

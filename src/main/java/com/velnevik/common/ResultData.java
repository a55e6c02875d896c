/*
 * Holds one server reply as a string together with error state that callers set, and converts the
 * reply on request into bytes, a JSONObject or a DOM Document. The converters parse anew on every
 * call. setResultString must be called before them, because resultString starts as null. The
 * public fields error, isCancel and what are set directly by callers, while isError, errorMessage
 * and errorList change only through their methods.
 */
package com.velnevik.common;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 返回结果的封装类
 */
public class ResultData {
	/**
	 * 错误码，0：无任何错误
	 */
	public int error = 0;
	
	/**
	 * 是否用户主动取消
	 */
	public boolean isCancel = false;
	
	/**
	 * 要处理的数据类型
	 */
	public int what;
	
	/**
	 * 服务端返回的数据
	 */
	private String resultString;
	
	/**
	 * 是否发生错误
	 */
	private boolean isError = false;
	
	/**
	 * 错误信息
	 */
	private String errorMessage = "";
	
	/**
	 * 错误List
	 */
	private List<Throwable> errorList = new ArrayList<Throwable>();
	
	/**
	 * @return 返回错误List
	 */
	public List<Throwable> getErrors() {
		// The stored list itself is returned, so adding to it also changes this object's errors.
		return errorList;
	}
	
	/**
	 * 向错误List中添加一条错误
	 */
	public void addError(Throwable ex) {
		errorList.add(ex);
	}
	
	/**
	 * @return 服务端返回数据的byte[]类型
	 */
	public byte[] getData() {
		// The bytes use the platform's default charset.
		return resultString.getBytes();
	}
	
	/**
	 * @return 服务端返回数据的String类型
	 */
	public String getStringData() {

		return resultString;
	}
	
	/**
	 * @return 服务端返回数据的json格式数据
	 */
	public JSONObject getJsonData() throws JSONException {

		// Throws JSONException when the reply is not a JSON object.
		return new JSONObject(resultString);
	}
	
	/**
	 * @return 服务端返回数据的XML格式数据
	 */
	public Document getXmlData() throws SAXException, IOException,
			ParserConfigurationException {
		StringReader sr = new StringReader(resultString);
		InputSource is = new InputSource(sr);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		/*不展开、不加载外部实体*/
		factory.setExpandEntityReferences(false);
		// If the factory rejects a feature, the exception is ignored and defaults remain. A
		// rejection of the first setting also skips the second one.
		try {
			// These settings turn off external general and parameter entities, so parsing does not
			// fetch outside resources named in the reply.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			/*解析器不支持该特性时保持默认设置*/
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Throws SAXException when the reply is not well-formed XML.
		Document document = builder.parse(is);
		return document;
	}
	
	/**
	 * @return 服务端返回数据是否发生错误
	 */
	public boolean hasError() {
		// This flag is separate from the error code and errorList, and only setIsError changes it.
		return this.isError;
	}
	
	/**
	 * @return 服务端返回数据发生错误的错误信息
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	/**
	 * 设置是否发生错误
	 * @param isError
	 */
	public void setIsError(boolean isError) {
		this.isError = isError;
	}

	/**
	 * 设置错误信息
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * 设置服务端返回数据
	 * @param resultString
	 */
	public void setResultString(String resultString) {

		this.resultString = resultString;
	}
}

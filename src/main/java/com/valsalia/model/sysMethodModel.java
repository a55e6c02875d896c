package com.valsalia.model;

/** The method name of the log upload. */
public class sysMethodModel {

	private String methodName;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}

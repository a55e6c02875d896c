package com.valsalia.model;

/** The project name a request is sent under. */
public class sysConfigModel {

	private String projectName;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
}

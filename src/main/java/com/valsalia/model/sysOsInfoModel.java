/*
 * Holder for the device facts of a request, all strings and null until set. AgentServiceForm
 * copies every getter except getKsappcode into its form map, each under the key of the same name.
 */
package com.valsalia.model;

/** The device facts every request sends. */
public class sysOsInfoModel {

	private String appcode;
	/**
	 * Not read by AgentServiceForm, which sends only appcode.
	 */
	private String ksappcode;
	private String network;
	private String os;
	private String osVersion;
	/**
	 * Sent unchanged under the key resolution1, as resolution2 is under its own key.
	 */
	private String resolution1;
	private String resolution2;
	private String deviceid;

	public String getAppcode() {
		return appcode;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}

	public String getKsappcode() {
		return ksappcode;
	}

	public void setKsappcode(String ksappcode) {
		this.ksappcode = ksappcode;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getResolution1() {
		return resolution1;
	}

	public void setResolution1(String resolution1) {
		this.resolution1 = resolution1;
	}

	public String getResolution2() {
		return resolution2;
	}

	public void setResolution2(String resolution2) {
		this.resolution2 = resolution2;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
}

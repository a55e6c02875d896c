package com.valsalia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.valsalia.model.sysOsInfoModel;

/**
 * The device facts every request sends: the screen size, device id and network that the home
 * screen stores in the "Resolution" preferences, the system, and the app code of the project.
 */
public class SysOsInfo {

	public sysOsInfoModel sysOsInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Resolution", Context.MODE_PRIVATE);
		sysOsInfoModel model = new sysOsInfoModel();
		String appcode = new SysConfig().setAppCode().getProjectName();
		model.setAppcode(appcode);
		model.setKsappcode(appcode);
		model.setNetwork(sp.getString("network", ""));
		model.setOs("android");
		model.setOsVersion(Build.VERSION.RELEASE);
		model.setResolution1(sp.getString("resolution1", ""));
		model.setResolution2(sp.getString("resolution2", ""));
		model.setDeviceid(sp.getString("deviceid", ""));
		return model;
	}
}

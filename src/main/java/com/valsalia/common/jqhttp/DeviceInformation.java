/*
 * Collects device facts once and caches them in one static instance that both getInst methods hand
 * out: API level, telephony device id, device software version, screen size, external storage path
 * and a phone-type label. The first getInst call decides the contents for the rest of the process.
 * A non-null context must be an Activity, because the screen size is read through its window
 * manager.
 */
package com.valsalia.common.jqhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;

public class DeviceInformation {

	/**
	 * Created lazily by the first getInst call. Later calls return it and ignore their context, so
	 * an instance built from null keeps default values.
	 */
	private static DeviceInformation information;
	private String OS ="android";	//操作系统
	private String version;	//版本号
	private String model;	//手机制式
	private String IMEI;	//手机标识码
	private int sdk;	//操作系统API版本
	private int screenWidth;
	private int screenHeight;
	private boolean sdCardExist;	//是否存在SD卡
	private String SDCardPath;


	/**
	 *初始化获得系统信息，仅在第一次调用时才初始化，其余返回之前的实例
	 * @param context 环境，设为空时屏幕信息为0，手机制式，系统版本为空，sdk版本为0
	 * @return 系统信息
	 */
	public static  DeviceInformation getInst(Context context){



		// If this instance was first built without a context, passing a real one later does not
		// refill it.
		if (information == null) {
			information = new DeviceInformation(context);
		}
		return information;

	}

	/**
	 *初始化获得系统信息，仅在第一次调用时才初始化，其余返回之前的实例
	 * @return 系统信息
	 */
	public static  DeviceInformation getInst(){



		if (information == null) {
			information = new DeviceInformation(null);
		}
		return information;

	}

	//获得手机标识码
	public String getIMEI() {
		return IMEI;
	}

	//获取操作系统名称
	public String getOS() {
		return OS;
	}

	//获得操作系统API版本号
	public int getSdk() {
		return sdk;
	}

	//获得手机的版本信息
	public String getVersion() {
		return version;
	}

	//获取手机制式
	public String getModel() {
		return model;
	}

	public String getSDCardPath(){
		return SDCardPath;
	}

	public boolean hasSDCard(){
		return sdCardExist;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}



	public DeviceInformation(Context context){

		// With a null context, sdk stays 0, width and height stay 0, sdCardExist stays false, the
		// strings stay null and OS stays "android".
		if (context!=null) {

//环境不为空的话，执行以下
			TelephonyManager tm = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
			sdk = Build.VERSION.SDK_INT;
			IMEI = tm.getDeviceId();
			version = tm.getDeviceSoftwareVersion();
			// The cast throws ClassCastException if an application or service context is passed
			// instead of an Activity.
			Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
			screenHeight = display.getHeight();
			screenWidth = display.getWidth();

//手机可能不插SD卡
			sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if (sdCardExist) {

				// Set only when the state is MEDIA_MOUNTED; otherwise SDCardPath stays null, so
				// callers should check hasSDCard first.
				SDCardPath =Environment.getExternalStorageDirectory()+"//";
			}
			int phoneType = tm.getPhoneType();

			// model receives a phone-type label, not a handset model name; an unlisted type leaves
			// it null.
			switch (phoneType) {

			case TelephonyManager.PHONE_TYPE_CDMA:
				model = "PHONE_TYPE_CDMA";
				break;

			case TelephonyManager.PHONE_TYPE_GSM:
				model = "PHONE_TYPE_GSM";
				break;

			case TelephonyManager.PHONE_TYPE_SIP:
				model = "PHONE_TYPE_SIP";
				break;

			case TelephonyManager.PHONE_TYPE_NONE:
				model = "PHONE_TYPE_NONE";
				break;
			default:
				break;

			}

		}

	}
}

/*
 * Base activity that ends a session after a long absence. onPause stamps the current time and
 * counts the pause. onResume compares the current time with that stamp, but only once at least one
 * pause has happened. When more than 1800000 ms (30 minutes) have passed, it shows a toast, writes
 * blank values over the session keys in ObjectStores, and sends the user to Login_indexActivity
 * through ExitApplication.
 */
package com.valsalia.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.andframework.common.ObjectStores;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;

/*
 * 超时并清空全局变量
 * */
public class JQActivity extends Activity {

	long timeTestStart;// 启动的时间
	long timeTestEnd;// 结束的时间
	/**
	 * Counts pauses. While it is still 0, the activity has never been paused, so the first
	 * onResume after creation skips the elapsed-time check.
	 */
	private int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		timeTestStart = System.currentTimeMillis();
		i++;
		System.out.println("开始时间:" + timeTestStart);// 毫秒
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		if (i != 0) {
			timeTestEnd = System.currentTimeMillis();
			System.out.println("结束时间" + timeTestEnd);// 毫秒

			System.out.println("运行时间是" + (timeTestEnd - timeTestStart));
			// Example: a pause at 1000 ms and a resume at 1801001 ms give 1800001, which is over
			// the limit. A gap of exactly 1800000 is not.
			if ((timeTestEnd - timeTestStart) > 1800000) {
				Toast.makeText(this, "您的登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
				// Runs before the login activity is started, so the listed session keys already
				// hold blank values when that screen opens.
				clearGlobe();
				ExitApplication.getInstance().startActivity(this,
						Login_indexActivity.class);

			}
		}
		super.onResume();
	}

	/**
	 * Overwrites each listed key in the shared ObjectStores instead of removing it. Every key gets
	 * an empty string except reStr, which gets "0". Code that reads these keys afterwards finds
	 * those values rather than the old session data.
	 */
	private void clearGlobe() {
		String segNo = "";
		String inputUserName = "";
		String inputPassword = "";
		String XH_msg = "";

		String contactid = "";
		String parameter_usertokenid = "";
		String buyerid = "";
		String reStr = "0";
		String IEC_reStr = "";
		String BGZX_reStr = "";
		String XH_reStr = "";
		String companyCode = "";
		String G_User = "";
		String GfullName = "";
		String companyFullName = "";
		String BSP_companyCode = "";
		ObjectStores.getInst().putObject("segNo", segNo);
		ObjectStores.getInst().putObject("inputUserName", inputUserName);
		ObjectStores.getInst().putObject("inputPassword", inputPassword);
		ObjectStores.getInst().putObject("XH_msg", XH_msg);
		ObjectStores.getInst().putObject("GfullName", GfullName);
		ObjectStores.getInst().putObject("parameter_usertokenid",
				parameter_usertokenid);
		ObjectStores.getInst().putObject("companyCode", companyCode);
		ObjectStores.getInst().putObject("companyFullName", companyFullName);
		ObjectStores.getInst().putObject("BSP_companyCode", BSP_companyCode);
		ObjectStores.getInst().putObject("G_User", G_User);
		ObjectStores.getInst().putObject("XH_reStr", XH_reStr);
		ObjectStores.getInst().putObject("IEC_reStr", IEC_reStr);
		ObjectStores.getInst().putObject("BGZX_reStr", BGZX_reStr);
		ObjectStores.getInst().putObject("reStr", reStr);
		ObjectStores.getInst().putObject("contactid", contactid);
		ObjectStores.getInst().putObject("buyerid", buyerid);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

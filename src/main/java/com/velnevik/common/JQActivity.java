/*
 * Base activity for the app's screens. onCreate hides the title bar, locks portrait orientation
 * and registers the activity with JQApplication. onDestroy removes it again, and onExit and
 * onExitAndStart hand exit and restart to JQApplication.
 */
package com.velnevik.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

/**
 * Activity公共类
 * 1、实现了onExit()方法，结束程序
 * 
 * 2、实现了onExitAndStart()方法，重启程序
 * 
 * 3、设置Activity不显示标题栏
 * 4、设置Activity纵向显示
 * 
 */

public class JQActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The title bar must be requested off before content is set, so subclasses must call
		// super.onCreate before setContentView.
		super.onCreate(savedInstanceState);
		
		/*隐藏标题栏 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*设置当前Activity纵向显示*/
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		/*添加当前Activity，加入JQApplication统一管理*/
		JQApplication.getInst().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {

		/*从JQApplication中移除当前Activity*/
		JQApplication.getInst().remove(this);
		// The activity is removed from JQApplication before the platform teardown runs.
		super.onDestroy();
	}
	
	/**
	 * 结束程序
	 */
	protected void onExit(){
		JQApplication.getInst().exit();
	}
	
	/**
	 * 程序重启
	 */
	protected void onExitAndStart() {
		JQApplication.getInst().restart();
	} 
}

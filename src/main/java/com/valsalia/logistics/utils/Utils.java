package com.valsalia.logistics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileWriter;

/**
 * Helpers shared by the logistics screens.
 */
public class Utils {

	/** Screen width in pixels, as text (it is stored in ObjectStores and read back as a String). */
	public static String screenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.widthPixels);
	}

	/** Screen height in pixels, as text. */
	public static String screenHigth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.heightPixels);
	}

	/**
	 * The customer number of the logistics account: the userNum the permission check gave, kept by
	 * the logistics home in the "savaData" preferences.
	 */
	public static String finUserNum(Context context) {
		return context.getSharedPreferences("savaData", Context.MODE_PRIVATE).getString("finUserNum", "");
	}

	/** Writes the text to a file of this name in the logistics folder of external storage. */
	public static void saveToSDCard(String fileName, String content) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "logistics");
			dir.mkdirs();
			FileWriter writer = new FileWriter(new File(dir, fileName));
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Height of the system status bar in pixels, 0 if the system does not say. */
	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Closes the soft keyboard opened for the field. */
	public static void hideInputMethod(EditText editText, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/** The versionName of the installed app. */
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}

package com.valsalia.download;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	/**
	 * Every name passed to this class is relative to the external storage root. For example,
	 * "/valsalia/temp" becomes the root plus "///valsalia/temp", and File collapses the repeated
	 * separators.
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory() + "//";

	/**
	 * 判断SDCard是否存在
	 */
	public static boolean hasSDCard() {
		boolean at = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		return at;
	}

	/**
	 * 创建一个文件
	 */
	public static File creatSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// The boolean result is ignored, so an existing file is returned as it is.
		file.createNewFile();
		return file;
	}

	/**
	 * 创建文件夹， 若文件存在 不创建
	 */
	public static File creatSDDir(String dirName) {
		System.out.println("SDPATH + dirName---:" + SDPATH + dirName);
		File file = new File(SDPATH + dirName);
		file.mkdirs();
		return file;
	}

	public static File getSDFile(String filePath) {
		File file = new File(SDPATH + filePath);
		return file;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @return true 文件存在
	 */
	public static boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}
}

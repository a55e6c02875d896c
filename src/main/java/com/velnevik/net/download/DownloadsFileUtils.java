package com.velnevik.net.download;

import android.content.Context;
import android.text.TextUtils;

import com.velnevik.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File helpers used by downloads.
 */
public class DownloadsFileUtils {

	/**
	 * This is shared by all callers; getFileSizeFriendly sets its fraction digits on every call.
	 */
	private static NumberFormat mFileSizeNumberFormat = NumberFormat.getNumberInstance();

	/**
	 * Create File and folder automatic when file and folder not exist.
	 * 
	 * @param folderPath
	 * @param fileName
	 * @return created File
	 * @throws IOException
	 */
	private static File detectPath(String folderPath, String fileName) throws IOException {
		// Returns null when either argument is null. Missing folders and an empty file are
		// created, and existing ones are left untouched.
		File file = null;
		if (folderPath != null && fileName != null) {

			// Create folder
			File folder = new File(folderPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}

			// Create file
			file = new File(folderPath + File.separator + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
		}
		return file;
	}
	
	/**
	 * See {@link DownloadsFileUtils#detectPath(String, String)}.
	 * @param filePath
	 * @return created File
	 * @throws IOException
	 * @throws RuntimeException
	 */
	public static File detectPath(Context context, String filePath) throws IOException, RuntimeException {
		// Check user environment.
		if (!DeviceUtils.checkSDCard()) {
			throw new RuntimeException("sdcard is unavailable");
		}

		if (!isFilePath(filePath)) {
			throw new RuntimeException("It is not valid file path: " + filePath);
		}
				
		// Parse file path
		int lastIndex = filePath.lastIndexOf(File.separator);
		String fileName = filePath	.substring(lastIndex+ File.separator.length());
		String fileDir = filePath.substring(0, lastIndex);
		return detectPath(fileDir, fileName);
	}

	/**
	 * Test whether the file exists.
	 * @param filePath
	 * @throws RuntimeException
	 */
	public static boolean isExistsFile(Context context, String filePath) throws RuntimeException {
		// Check user environment.
		if (!DeviceUtils.checkSDCard()) {
			throw new RuntimeException("sdcard is unavailable");
		}

		if (!isFilePath(filePath)) {
			throw new RuntimeException("It is not valid file path: " + filePath);
		}

		File file = new File(filePath);
		return file.exists();
	}
	
	/**
	 * Write Properties file.
	 * @param filePath
	 * @param pro
	 * @param comment
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws RuntimeException
	 */
	public static boolean write(Context context, String filePath, Properties pro, String comment) 
			throws FileNotFoundException, IOException, RuntimeException {

	    // Folders and the file are created first. FileOutputStream then truncates the file and
	    // rewrites it in full.
	    if (detectPath(context, filePath) == null) {
	    	return false;
	    }

		FileOutputStream out = new FileOutputStream(filePath);
		try {
			pro.store(out, comment);
		} finally {
			out.close();
		}
		
		return true;
	}
	
	/**
	 * Read properties file.
	 * @param filePath
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws RuntimeException
	 */
	public static Properties read(Context context, String filePath) throws FileNotFoundException, IOException, RuntimeException {
		// Check user environment.
		if (!DeviceUtils.checkSDCard()) {
			throw new RuntimeException("Sdcard is unavailable");
		}

		if (!isFilePath(filePath)) {
			throw new RuntimeException("It is not valid file path: " + filePath);
		}

		// Read properties file.
		Properties pro = new Properties();
		// The stream is closed even when load() throws.
		FileInputStream in = new FileInputStream(filePath);
		try {
			pro.load(in);
		} finally {
			in.close();
		}

		return pro;
	}

	/**
	 * Delete files and folders.
	 * @param filePath
	 * @return True: delete file or folder success.
	 * @throws RuntimeException
	 */
	public static boolean deleteFile(Context context, String filePath) throws RuntimeException {
		// Check user environment.
		if (!DeviceUtils.checkSDCard()) {
			throw new RuntimeException("sdcard is unavailable");
		}

		if (!isFilePath(filePath)) {
			throw new RuntimeException("It is not valid file path: " + filePath);
		}

		File file = new File(filePath);
		// A missing path returns false. For a plain file the result of delete() is returned.
		if (!file.exists()) {
			return false;
		} else {
			if (file.isFile()) {
				return file.delete();
			} else {
				return deleteDirectory(context, filePath);
			}
		}
	}

	/**
	 * Delete folder
	 * 
	 * @param filePath
	 */
	private static boolean deleteDirectory(Context context, String filePath) {
		// If filePath not end separator. (e.g. filePath = c:\\folder)
		// append file separator to the end of the filePath. (e.g. c:\\folder\\)
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}

		File dirFile = new File(filePath);

		// Stop when filePath does not exist or is not a directory
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}

		boolean flag = true;
		// Traversal all files and folder in the folder.
		File[] files = dirFile.listFiles();
		if (files == null) {
			return false;
		}
		for (int i = 0; i < files.length; i++) {
			// Delete sub file
			if (files[i].isFile()) {
				flag = deleteFile(context, files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			} else {
				flag = deleteDirectory(context, files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}

		if (!flag) {
			return false;
		}

		// Delete current folder
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean fileRename(Context context, String oldPath, String newPath) throws RuntimeException {
		// Check user environment.
		if (!DeviceUtils.checkSDCard()) {
			throw new RuntimeException("sdcard is unavailable");
		}

		if (!isFilePath(oldPath)) {
			throw new RuntimeException("It is not valid file path: " + oldPath);
		}
		
		if (!isFilePath(newPath)) {
			throw new RuntimeException("It is not valid file path: " + newPath);
		}
		
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		// Returns false when the rename fails; the old file then stays in place.
		return oldFile.renameTo(newFile);
	}

	/**
	 * Check filePath matches a slash separated path, such as "/sdcard/a/b.txt".
	 * 
	 * @param filePath
	 */
	public static boolean isFilePath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}

		// "//" is collapsed before matching. "/sdcard/a/b.txt" and "c:/a" pass, while "b.txt" and
		// "/" fail because a slash followed by at least one character is required.
		filePath = filePath.replaceAll("//", "/");
		filePath = filePath.trim();
		String regex = "(^//.|^/|^[a-zA-Z])?:?/.+(/$)?";
		Pattern pt = Pattern.compile(regex);
		Matcher mt = pt.matcher(filePath);

		if (mt.matches()) {
			return true;
		}

		return false;
	}
	
	/**
	 * Return friendly file size
	 * 
	 * @param fileSize
	 */
	public static String getFileSizeFriendly(long fileSize) {
		// For example, 500 gives "500 bytes", 1536 gives "1.5 KB" and 1048576 gives "1 MB".
		// Negative sizes stay in bytes.
		double friendlyFileSize = fileSize;
		String fileSizeSuffix = "bytes";

		mFileSizeNumberFormat.setMaximumFractionDigits(2);
		if ((fileSize >= 1024) && (fileSize < 1048576)) {
			friendlyFileSize = fileSize / 1024D;
			fileSizeSuffix = "KB";
		} else if ((fileSize >= 1048576) && (fileSize < 1073741824)) {
			friendlyFileSize = fileSize / 1048576D;
			fileSizeSuffix = "MB";
		} else if (fileSize >= 1073741824) {
			friendlyFileSize = fileSize / 1073741824D;
			fileSizeSuffix = "GB";
		}
		return mFileSizeNumberFormat.format(friendlyFileSize) + " "
				+ fileSizeSuffix;
	}

}

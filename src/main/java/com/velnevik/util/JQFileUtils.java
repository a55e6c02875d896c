/*
 * Filesystem helpers for recursive delete, directory creation and file creation, none of which
 * checks the boolean results the File calls return.
 */
package com.velnevik.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class JQFileUtils {

	/**
	 * 删除文件或目录（含其下所有内容）
	 */
	public static void delete(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		// listFiles is null for a plain file, which ends the recursion; each directory is emptied
		// before its own delete.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 创建目录（含上级目录）
	 */
	public static void createDir(String path) {
		new File(path).mkdirs();
	}

	/**
	 * 创建文件，已存在时直接返回
	 */
	public static File createFile(String path) throws IOException {
		File file = new File(path);
		file.createNewFile();
		return file;
	}
}

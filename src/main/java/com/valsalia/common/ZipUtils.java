/*
 * Packs one file into a single-entry zip in the valsalia folder of external storage, and the entry
 * keeps the file's original name.
 */
package com.valsalia.common;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * 将文件压缩为 <外部存储>/valsalia/<文件名去掉扩展名>.zip，如 YDlogin20240101.txt 得到 valsalia/YDlogin20240101.zip
	 */
	public static File compress(File file) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "valsalia");
		dir.mkdirs();
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Only a dot after the first character counts as an extension, so .profile keeps its full
		// name and becomes .profile.zip; an existing zip with that name is overwritten.
		File zip = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			out.putNextEntry(new ZipEntry(name));
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.closeEntry();
		} finally {
			if (in != null) {
				in.close();
			}
			out.close();
		}
		return zip;
	}
}

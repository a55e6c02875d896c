/*
 * Exports the operation-log and login-log tables to plain-text files in a logistics folder on
 * external storage, with one file per kind per day. Each export method builds the day's file name,
 * deletes any file already at that path, creates it afresh and reads the rows returned by a
 * DBHelper cursor. It writes each row's columns joined by "$#$" before a newline. The column-name
 * constants are shared by the two CREATE TABLE strings and by the cursor lookups, so the exported
 * field order matches the column order declared in those statements.
 */
package com.valsalia.logistics.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataXml {

	public static final String PACKAGENAME = DeBugUtil.serviceName;
	// 登陆信息表名、操作记录表名
	private static final String TABLE_NAMES = "log_login_tbl";
	private static final String TABLE_NAME = "log_operation_tbl";
	// 登陆信息id
	public static final String LOG_LOGIN_ID = "_id";
	public static final String USERNAME = "username";
	public static final String BSP_COMPANYCODE = "bsp_companycode";
	public static final String MOBAPPID = "mob_app_id";
	public static final String LOGINDATE = "LoginDate";
	public static final String MOBOSVERSION = "MobOsVersion";
	public static final String MOBEQUIPMENTID = "MobEquipmentId";
	public static final String MOBLOCALVERSION = "MobLocalVersion";
	// 操作信息id
	public static final String LOG_OPERATION_ID = "_id";
	public static final String FIRSTMODULE = "first_module";
	public static final String SECONDMODULE = "second_module";
	public static final String THIRDMODULE = "third_module";
	public static final String OPERATETIME = "operate_time";
	public static final String POSITIONID = "positionId";

	/** Writes a null column as an empty field, as the equipment id's guard does. */
	private static class FieldWriter extends FileWriter {
		FieldWriter(File file) throws IOException {
			super(file);
		}

		@Override
		public void write(String str) throws IOException {
			// Every fw.write(String) call in the export loops lands here, so a null returned by
			// Cursor.getString for any column becomes an empty field instead of a
			// NullPointerException inside Writer.
			super.write(str == null ? "" : str);
		}
	}

	/**
	 * Reassigned on each export call from the given Context and kept afterwards; myCursor likewise
	 * holds the most recent query result.
	 */
	private DBHelper dbHelper;
	private Cursor myCursor;
	private DataBaseFactory db;

	/**
	 * Operation table: an autoincrement _id plus eleven text columns, in the same order
	 * DataOpeartionToTxt writes them.
	 */
	public String sql_operation = "Create table " + TABLE_NAME + "("
			+ LOG_OPERATION_ID + " integer primary key autoincrement,"
			+ USERNAME + " text, " + BSP_COMPANYCODE + " text, " + MOBAPPID
			+ " text, " + FIRSTMODULE + " text, " + SECONDMODULE + " text, "
			+ THIRDMODULE + " text, " + OPERATETIME + " text, " + POSITIONID
			+ " text, " + MOBOSVERSION + " text, " + MOBEQUIPMENTID + " text, "
			+ MOBLOCALVERSION + " text " + ");";
	/**
	 * Login table: an autoincrement _id plus seven text columns, in the same order DataLoginToTxt
	 * writes them.
	 */
	public String sqls = "Create table " + TABLE_NAMES + "(" + LOG_LOGIN_ID
			+ " integer primary key autoincrement," + USERNAME + " text, "
			+ BSP_COMPANYCODE + " text, " + MOBAPPID + " text, " + LOGINDATE
			+ " text, " + MOBOSVERSION + " text, " + MOBEQUIPMENTID + " text, "
			+ MOBLOCALVERSION + " text);";

	// 确保存储目录存在并返回其路径
	public String ExistFileName() {
		String FileName = Environment.getExternalStorageDirectory()
				+ "/logistics/";
		File file = new File(FileName);
		if (!file.exists()) {
			// mkdir creates only the last path level. When it cannot, the later createNewFile
			// throws IOException and the export method prints it.
			file.mkdir();
		}
		return FileName;
	}

	public File DataOpeartionToTxt(Context context) {
		// The yyyyMMdd stamp gives one file per day: a second export on the same day lands on the
		// same name and replaces the earlier file.
		SimpleDateFormat myfmt = new SimpleDateFormat("yyyyMMdd");
		String time = myfmt.format(new Date()).toString();
		// ExistFileName's path already ends in a slash, so this adds a second one; java.io.File
		// collapses the doubled separator when the File is built.
		String FileFlag = ExistFileName() + "/" + "YDopt" + time + ".txt";
		File file = new File(FileFlag);
		// Both branches write the same content, and the else branch only deletes the existing file
		// first. The result holds the rows as read now, never an append to an earlier export.
		if (!file.isFile()) {
			try {
				dbHelper = DataBaseFactory.getInstance(context);
				file.createNewFile();
				myCursor = dbHelper.selectOperation();
				FileWriter fw = new FieldWriter(file);
				// A null cursor skips the loop and leaves an empty file. Each row becomes eleven
				// fields, each followed by "$#$", so values a..k read "a$#$b$#$...$#$k$#$" and
				// then a newline.
				while (myCursor != null && myCursor.moveToNext()) {
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.USERNAME)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.BSP_COMPANYCODE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBAPPID)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.FIRSTMODULE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.SECONDMODULE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.THIRDMODULE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.OPERATETIME)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.POSITIONID)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBOSVERSION)));
					fw.write("$#$");
					// A null column is written as an empty field, by the equipment id's guard or by
					// FieldWriter for the others.
					if (myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBEQUIPMENTID)) != null) {
						fw.write(myCursor.getString(myCursor
								.getColumnIndex(DataXml.MOBEQUIPMENTID)));
					} else {
						fw.write("");
					}
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBLOCALVERSION)));
					fw.write("$#$");
					// 换行符换行
					fw.write("\n");
				}
				// flush and close are reached only if every write succeeded; an IOException jumps
				// to the catch, which prints the trace.
				fw.flush();
				fw.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			file.delete();

			try {
				dbHelper = DataBaseFactory.getInstance(context);
				file.createNewFile();
				myCursor = dbHelper.selectOperation();

				FileWriter fw = new FieldWriter(file);
				while (myCursor != null && myCursor.moveToNext()) {
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.USERNAME)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.BSP_COMPANYCODE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBAPPID)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.FIRSTMODULE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.SECONDMODULE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.THIRDMODULE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.OPERATETIME)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.POSITIONID)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBOSVERSION)));
					fw.write("$#$");
					if (myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBEQUIPMENTID)) != null) {
						fw.write(myCursor.getString(myCursor
								.getColumnIndex(DataXml.MOBEQUIPMENTID)));
					} else {
						fw.write("");
					}
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBLOCALVERSION)));
					fw.write("$#$");
					// 换行符换行
					fw.write("\n");
				}
				fw.flush();
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return file;

	}

	/**
	 * Same steps as DataOpeartionToTxt, with the "YDlogin" prefix, selectLogin as the source and
	 * seven fields per row: user name, company code, app id, login date, OS version, equipment id
	 * and local version.
	 */
	public File DataLoginToTxt(Context context) {
		SimpleDateFormat myfmt = new SimpleDateFormat("yyyyMMdd");
		String time = myfmt.format(new Date()).toString();
		String FileFlag = ExistFileName() + "/" + "YDlogin" + time + ".txt";
		File file = new File(FileFlag);
		if (!file.isFile()) {
			try {

				dbHelper = DataBaseFactory.getInstance(context);
				file.createNewFile();
				myCursor = dbHelper.selectLogin();
				FileWriter fw = new FieldWriter(file);

				// With seven fields, values a..g are written as "a$#$b$#$c$#$d$#$e$#$f$#$g$#$"
				// followed by a newline.
				while (myCursor != null && myCursor.moveToNext()) {
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.USERNAME)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.BSP_COMPANYCODE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBAPPID)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.LOGINDATE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBOSVERSION)));
					fw.write("$#$");
					if(myCursor.getString(myCursor.getColumnIndex(DataXml.MOBEQUIPMENTID))!=null){
						fw.write(myCursor.getString(myCursor
								.getColumnIndex(DataXml.MOBEQUIPMENTID)));
					}else{
						fw.write("");
					}
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBLOCALVERSION)));
					fw.write("$#$");
					// 换行符换行
					fw.write("\n");

				}
				fw.flush();
				fw.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// Deleting first mirrors the operation export, so a same-day rerun replaces the file
			// rather than extending it.
			file.delete();
			try {

				dbHelper = DataBaseFactory.getInstance(context);
				file.createNewFile();
				myCursor = dbHelper.selectLogin();

				FileWriter fw = new FieldWriter(file);

				while (myCursor != null && myCursor.moveToNext()) {
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.USERNAME)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.BSP_COMPANYCODE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBAPPID)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.LOGINDATE)));
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBOSVERSION)));
					fw.write("$#$");
					if(myCursor.getString(myCursor.getColumnIndex(DataXml.MOBEQUIPMENTID))!=null){
						fw.write(myCursor.getString(myCursor
								.getColumnIndex(DataXml.MOBEQUIPMENTID)));
					}else{
						fw.write("");
					}
					fw.write("$#$");
					fw.write(myCursor.getString(myCursor
							.getColumnIndex(DataXml.MOBLOCALVERSION)));
					fw.write("$#$");
					// 换行符换行
					fw.write("\n");

				}
				fw.flush();
				fw.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The File is returned even when an IOException was caught, in which case it may be empty
		// or partly written.
		return file;

	}
}

/*
 * Keeps a local SQLite log of logins and module operations in valsalia.db, with the tables created
 * from DataXml's SQL. Each insert starts from device(), which fills the shared columns from
 * ObjectStores, the Resolution preferences, the package name and the version name; the insert then
 * adds its own columns. The select methods return all rows as cursors, and the Drop methods delete
 * every row but keep the tables.
 */
package com.valsalia.common.sql;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.andframework.common.ObjectStores;
import com.valsalia.common.jqhttp.Utils;
import com.valsalia.logistics.utils.DataXml;

/**
 * The local log of logins and operations, uploaded after login and then emptied. The tables are
 * the ones DataXml exports.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * These table names must match the tables that DataXml's SQL creates in onCreate.
	 */
	private static final String LOGIN_TABLE = "log_login_tbl";
	private static final String OPERATION_TABLE = "log_operation_tbl";
	/**
	 * Read on every insert for the package name, the preferences and the version; DataBaseFactory
	 * passes the application context.
	 */
	private final Context context;

	public DBHelper(Context context) {
		// This is version 1, and onUpgrade does nothing, so onCreate runs only when the file does
		// not exist yet; schema changes in DataXml reach new installs only.
		super(context, "valsalia.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DataXml schema = new DataXml();
		// SQLiteOpenHelper runs onCreate in a transaction, so if either statement fails, neither
		// table is kept.
		db.execSQL(schema.sql_operation);
		db.execSQL(schema.sqls);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertOperation(String firstModule, String secondModule, String thirdModule) {
		ContentValues values = device();
		values.put(DataXml.FIRSTMODULE, firstModule);
		values.put(DataXml.SECONDMODULE, secondModule);
		values.put(DataXml.THIRDMODULE, thirdModule);
		// Local time as text in 24-hour form, which sorts in time order.
		values.put(DataXml.OPERATETIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// positionName comes from ObjectStores, and a missing value is stored as an empty string.
		values.put(DataXml.POSITIONID, store("positionName"));
		getWritableDatabase().insert(OPERATION_TABLE, null, values);
	}

	/** A four-level path: the third and fourth levels share the third column. */
	public void insertOperations(String firstModule, String secondModule, String thirdModule, String fourthModule) {
		// For example, modules A, B, C and D are stored as A, B and C-D.
		insertOperation(firstModule, secondModule, thirdModule + "-" + fourthModule);
	}

	public void insertLogin(String companyFullName, String bspCompanyCode) {
		ContentValues values = device();
		// This replaces the BSP_companyCode value that device() took from ObjectStores with the
		// one passed in.
		values.put(DataXml.BSP_COMPANYCODE, bspCompanyCode);
		values.put(DataXml.LOGINDATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		getWritableDatabase().insert(LOGIN_TABLE, null, values);
	}

	public Cursor selectOperation() {
		// The cursor covers every column of every row, and the caller must close it.
		return getReadableDatabase().query(OPERATION_TABLE, null, null, null, null, null, null);
	}

	public Cursor selectLogin() {
		return getReadableDatabase().query(LOGIN_TABLE, null, null, null, null, null, null);
	}

	/** Empties the operation log once it has been uploaded. */
	public void DropOpeartionTable() {
		getWritableDatabase().delete(OPERATION_TABLE, null, null);
	}

	/** Empties the login log once it has been uploaded. */
	public void DropLoginTable() {
		getWritableDatabase().delete(LOGIN_TABLE, null, null);
	}

	/** The columns every log row carries: who, on which device and version. */
	private ContentValues device() {
		ContentValues values = new ContentValues();
		values.put(DataXml.USERNAME, store("inputUserName"));
		values.put(DataXml.BSP_COMPANYCODE, store("BSP_companyCode"));
		values.put(DataXml.MOBAPPID, context.getPackageName());
		values.put(DataXml.MOBOSVERSION, Build.VERSION.RELEASE);
		// Empty when the Resolution preferences have no deviceid.
		values.put(DataXml.MOBEQUIPMENTID, context.getSharedPreferences("Resolution", Context.MODE_PRIVATE).getString("deviceid", ""));
		String version = "";
		try {
			// A failed version lookup is swallowed, and the column gets an empty string.
			version = Utils.getVersionName(context);
		} catch (Exception e) {
		}
		values.put(DataXml.MOBLOCALVERSION, version);
		return values;
	}

	private static String store(String key) {
		Object value = ObjectStores.getInst().getObject(key);
		// Any stored object is written through toString, so a non-String value is stored in its
		// text form.
		return value == null ? "" : value.toString();
	}
}

/*
 * Checks the operation and login tables of the DBHelper from DataBaseFactory. Rows written by the
 * insert methods are read back through cursors, and after both drop methods the tables read as
 * empty yet still accept new rows.
 */
package com.valsalia.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

import com.andframework.common.ObjectStores;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.utils.DataXml;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	/**
	 * Closes each cursor after counting it, so the test leaves no cursor open.
	 */
	private static int count(Cursor cursor) {
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void logsRowsAndIsEmptiedAfterUploadButStillWorks() {
		DBHelper db = DataBaseFactory.getInstance(RuntimeEnvironment.getApplication());
		ObjectStores.getInst().putObject("inputUserName", "demo");
		db.insertOperation("登录", "登录", "");
		db.insertOperations("物流", "合同", "进度", "当前位置");
		db.insertLogin("演示公司", "C10001");
		Cursor ops = db.selectOperation();
		// The last row comes from insertOperations, which takes no user name, so the demo read
		// here comes from the inputUserName value put in ObjectStores.
		ops.moveToLast();
		assertEquals("demo", ops.getString(ops.getColumnIndex(DataXml.USERNAME)));
		assertEquals("物流", ops.getString(ops.getColumnIndex(DataXml.FIRSTMODULE)));
		assertEquals(2, count(ops));
		assertEquals(1, count(db.selectLogin()));

		// After both drops the operation table still takes the next insert, so the drops empty the
		// tables without breaking later writes.
		db.DropOpeartionTable();
		db.DropLoginTable();
		assertEquals(0, count(db.selectOperation()));
		db.insertOperation("更多", "设置", "");
		assertEquals(1, count(db.selectOperation()));
		assertEquals(0, count(db.selectLogin()));
	}
}

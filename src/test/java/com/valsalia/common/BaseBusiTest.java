/*
 * Drives LoginBusi end to end: the credentials go in through ObjectStores, iExecute sends the
 * request, and the UiCallBack records which BaseBusi answered and on which thread. The login
 * helper blocks until that callback fires, checks that it ran on the main looper's thread, and
 * returns the parsed LoginParse.
 */
package com.valsalia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.TestSupport;
import com.valsalia.dl.LoginBusi;
import com.valsalia.dl.LoginParse;
import com.valsalia.standin.StandInServer;

/** A request of the app goes to the stand-in, is read by its parse class and answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BaseBusiTest {

	/**
	 * These are one-element arrays so the anonymous callback can store results that the test
	 * thread then reads. answered is cleared before each request, so waitFor cannot be satisfied
	 * by the previous answer.
	 */
	private final BaseBusi[] answered = new BaseBusi[1];
	private final Thread[] answeredOn = new Thread[1];

	private LoginParse login(String user, String password) {
		ObjectStores.getInst().putObject("inputUserName", user);
		ObjectStores.getInst().putObject("inputPassword", password);
		answered[0] = null;
		new LoginBusi(new UiCallBack() {
			public void uiCallBack(BaseBusi obj) {
				answered[0] = obj;
				answeredOn[0] = Thread.currentThread();
			}
		}).iExecute();
		TestSupport.waitFor(() -> answered[0] != null);
		assertSame(Looper.getMainLooper().getThread(), answeredOn[0]);
		return (LoginParse) answered[0].getBaseStruct();
	}

	@Test
	public void loginRoundTripsThroughTheStandIn() {
		TestSupport.startServer();
		LoginParse ok = login("demo", "123456");
		assertEquals("1", ok.commonData.status);
		assertEquals("TK-DEMO-0001", ok.commonData.attr.parameter_usertokenid);
	}

	@Test
	public void serverDownStillCallsBackWithNoData() {
		StandInServer.stop();
		try {
			// With the server stopped, the callback still arrives but commonData stays null. The
			// finally block restarts the server so later tests find it running.
			assertNull(login("demo", "123456").commonData);
		} finally {
			TestSupport.startServer();
		}
	}
}

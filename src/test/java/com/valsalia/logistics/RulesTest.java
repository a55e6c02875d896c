package com.valsalia.logistics;

import static com.valsalia.kskh.Screens.dialogText;
import static com.valsalia.logistics.Logi.cell;
import static com.valsalia.logistics.Logi.row;
import static com.valsalia.logistics.Logi.rows;
import static com.valsalia.logistics.Logi.start;
import static com.valsalia.logistics.Logi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.logistics.hetong.HeTongJingDuActivity;

/** The rules the logistics jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static final String NO_DATA = "服务器无数据返回或者网络异常,请检查！";

	@Before
	public void setUp() {
		Logi.enter();
	}

	/**
	 * The cargo tab of the logistics home asks for the permission (its listener is registered): a
	 * unit with a logistics account opens the logistics home with its customer number.
	 */
	@Test
	public void cargoTabChecksThePermission() {
		MainActivitys home = start(MainActivitys.class);
		ObjectStores.getInst().putObject("BSP_companyCode", "DEMO01");
		ObjectStores.getInst().putObject("memberId", "M10001");
		ObjectStores.getInst().putObject("segNo", "SU01");
		home.findViewById(R.id.radio_cargo).performClick();
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(MainActivitys.class.getName(), started[0].getComponent().getClassName());
		assertEquals(Logi.CUSTOMER, started[0].getStringExtra("userNum"));
	}

	/** An unknown customer gets the no-data toast; a pull to refresh after it does not fail. */
	@Test
	public void unknownCustomerThenRefresh() {
		RuntimeEnvironment.getApplication().getSharedPreferences("savaData", Context.MODE_PRIVATE).edit()
				.putString("finUserNum", "999999").commit();
		HeTongZhuoQiActivity list = start(HeTongZhuoQiActivity.class);
		TestSupport.waitFor(() -> NO_DATA.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		list.onRefresh();
		TestSupport.waitFor(() -> NO_DATA.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A period that is not yyyy-MM is refused; the home keeps its figures. */
	@Test
	public void badPeriodRefused() {
		MainActivitys home = start(MainActivitys.class);
		TestSupport.waitFor(() -> text(home, R.id.tishi_xiangxi_text).length() > 0);
		((EditText) home.findViewById(R.id.main_qishi_edit)).setText("2014/13");
		home.queryAction(null);
		TestSupport.waitFor(() -> NO_DATA.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("订货量：2600吨  交付量：770吨", text(home, R.id.tishi_xiangxi_text));
	}

	/** Orders of a regional company (type QY/CZ) send the user to its salesman, not to the plant screens. */
	@Test
	public void regionalOrdersDoNotOpenPlantScreens() {
		HeTongJingDuActivity p = start(HeTongJingDuActivity.class, "into", "HeTongActivity", "orderNum", "ZY1402001");
		row(rows(p, R.id.hetong_listview, 1), 0).findViewById(R.id.liner_chuchang_action).performClick();
		assertEquals("请联系地区公司业务员", dialogText());
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	/** An inventory-type contract (traceType 2) hides the local stages and rates delivery against the plan. */
	@Test
	public void inventoryContractRatesDelivery() {
		HeTongJingDuActivity p = start(HeTongJingDuActivity.class, "into", "HeTongActivity", "orderNum", "ZY1401002");
		View r = row(rows(p, R.id.hetong_listview, 1), 0);
		assertEquals(View.GONE, r.findViewById(R.id.liner_difangrku_action).getVisibility());
		assertEquals("120", cell(rows(p, R.id.hetong_listview, 1), 0, R.id.hetong_jingdu_zaitu_int));
		assertEquals("40.0%", cell(rows(p, R.id.hetong_listview, 1), 0, R.id.hetong_jingdu_zaitu_baifenbi));
	}
}

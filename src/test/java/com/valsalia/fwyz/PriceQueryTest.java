/*
 * Runs the price query from product choice to result. PriceQueryActivity hands the variety choice
 * to XuanZheIndexActivity and then XuanZheActivity, whose confirm button starts a new
 * PriceQueryActivity carrying the chosen product. The other fields are picked with
 * PriceBookTest.pick, and the query starts PriceQueryResultActivity, which loads the base price
 * and the price from the server. A combination the server has no price for ends in an empty-data
 * dialog.
 */
package com.valsalia.fwyz;

import static com.valsalia.jgxx.PriceBookTest.pick;
import static com.valsalia.jgxx.PriceBookTest.started;
import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.jgxx.PriceQueryResultActivity;
import com.valsalia.jgxx.XuanZheActivity;
import com.valsalia.jgxx.XuanZheIndexActivity;

/** The price query. */
@RunWith(RobolectricTestRunner.class)
public class PriceQueryTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// Cleared before each test so no stored selection from an earlier test is read back.
		RuntimeEnvironment.getApplication().getSharedPreferences("xuanzheback", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@Test
	public void pickedProductGivesBasePriceAndPrice() {
		ActivityController<PriceQueryActivity> first = Robolectric.buildActivity(PriceQueryActivity.class).setup();
		// The tap is repeated inside the wait until the form finishes on its way to the variety
		// list.
		TestSupport.waitFor(() -> {
			first.get().findViewById(R.id.new_pricebook_variety_layout).performClick();
			return first.get().isFinishing();
		});
		Activity varieties = Robolectric.buildActivity(XuanZheIndexActivity.class, started(first.get())).setup().get();
		((ListView) varieties.findViewById(R.id.activity_xuanzhe_list)).performItemClick(null, 0, 0);
		Activity subProducts = Robolectric.buildActivity(XuanZheActivity.class, started(varieties)).setup().get();
		ListView list = (ListView) subProducts.findViewById(R.id.activity_xuanzhe_list);
		// Two sub-products load for the first variety; the second one is chosen and then
		// confirmed.
		TestSupport.waitFor(() -> list.getCount() == 2);
		list.performItemClick(null, 1, 1);
		click(subProducts, "确定");

		ActivityController<PriceQueryActivity> form = Robolectric.buildActivity(PriceQueryActivity.class, started(subProducts))
				.setup();
		TextView variety = (TextView) form.get().findViewById(R.id.new_pricebook_variety_spinner);
		// The new form shows the variety and the sub-product joined by " / ".
		TestSupport.waitFor(() -> variety.getText().toString().equals("热轧卷板 / 热轧酸洗板"));
		pick(form, R.id.new_pricebook_serialnumber_layout, 0);
		pick(form, R.id.new_pricebook_thick_layout, 0);
		pick(form, R.id.new_pricebook_width_layout, 0);
		click(form.get(), "查询");
		Intent toResult = started(form.get());
		// The first serial number and the price date travel as extras to the result screen.
		assertEquals("101", toResult.getStringExtra("serialnum"));
		assertEquals("202603", toResult.getStringExtra("priceDate"));

		Activity result = Robolectric.buildActivity(PriceQueryResultActivity.class, toResult).setup().get();
		TextView base = (TextView) result.findViewById(R.id.new_result_jijianum_text);
		// The base price text fills in only after the server answers, so the test waits for
		// non-empty text.
		TestSupport.waitFor(() -> base.getText().length() > 0);
		assertEquals("3920", base.getText().toString());
		// 3920 + 150 (酸洗板) + 120 (1.5-3.0) + 40 (1000-1250)
		assertEquals("4230", ((TextView) result.findViewById(R.id.new_result_sjianum_text)).getText().toString());
		click(result, "重新查询");
		// 重新查询 only closes the result screen.
		assertTrue(result.isFinishing());
	}

	@Test
	public void priceOfAnUnknownCombinationIsEmpty() {
		// Serial 102 for 202602 with thickness 3.0-6.0 is a combination for which the server
		// returns no price.
		Intent intent = new Intent().putExtra("serialnum", "102").putExtra("priceDate", "202602")
				.putExtra("productTypeCode", "RZ01").putExtra("varietiesName", "RZ").putExtra("widthVal", "1000-1250")
				.putExtra("thicknessVal", "3.0-6.0");
		Robolectric.buildActivity(PriceQueryResultActivity.class, intent).setup();
		// The test waits for any dialog, then checks that it is the empty-data message rather than
		// some other error.
		TestSupport.waitFor(() -> dialogText() != null);
		assertEquals("返回数据为空！！！", dialogText());
	}
}

/*
 * Robolectric tests of the customer-service stock screens: the stock home, the paged stock list,
 * the filter with its contract, variety and warehouse pickers, the pack detail of a line, the
 * cargo tab and the certificate tab. Every test logs in through Khfw first and then moves between
 * screens with the Khfw helpers, building each next activity from the intent the previous one
 * started. The filter stores part of its state in the BeanFactory person bean, and the tests set
 * dates on it before a filter opens.
 */
package com.valsalia.khfw;

import static com.valsalia.khfw.Khfw.cell;
import static com.valsalia.khfw.Khfw.login;
import static com.valsalia.khfw.Khfw.next;
import static com.valsalia.khfw.Khfw.rows;
import static com.valsalia.khfw.Khfw.start;
import static com.valsalia.khfw.Khfw.tap;
import static com.valsalia.khfw.Khfw.text;
import static com.valsalia.kskh.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.common.BeanFactory;
import com.valsalia.logistics.MainActivitys;

/** Customer service, stock, certificate tab and the logistics gate. */
@RunWith(RobolectricTestRunner.class)
public class CargoTest {

	@Before
	public void setUp() {
		// Every test starts in Khfw.UNIT; cargoTabWithoutPermissionOpensStock logs in again as
		// "SU02" to get a unit without logistics rights.
		login(Khfw.UNIT);
	}

	/** Total, top varieties and warehouses; the total opens the whole stock list. */
	@Test
	public void homeShowsStockAndOpensTheList() {
		CargoActivity home = start(CargoActivity.class);
		// Expects 3 warehouse rows; the total and variety checks below read the same screen.
		CustomListView warehouses = rows(home, R.id.khfw_cargo_ack_list, 3);
		assertEquals("338.0", text(home, R.id.khfw_cargo_company_dun));
		CustomListView varieties = Khfw.list(home, R.id.khfw_cargo_apz_list);
		assertEquals(2, varieties.getListNum());
		assertEquals("热轧板卷", cell(varieties, 0, R.id.khfw_bankroll_cell1));
		assertEquals("宝山一号库", cell(warehouses, 0, R.id.khfw_bankroll_cell1));
		assertEquals("106.0吨", cell(warehouses, 1, R.id.khfw_bankroll_cell2));
		// The total's handler is called directly with a null view.
		home.campanyButtonAction(null);
		Activity list = next(home, Cargo_listActivity.class);
		// The whole stock list opens with a first page of 10 rows.
		rows(list, R.id.khfw_cargorowslist, 10);
	}

	/** "下10条" fetches the next page, not page 1 again. */
	@Test
	public void nextTenFetchesTheNextPage() {
		Activity list = start(Cargo_listActivity.class, "index_marks", "kc");
		CustomListView lv = rows(list, R.id.khfw_cargorowslist, 10);
		// Rows start at position 1 (stockLineShowsItsPacks taps 1 for its only row), so position
		// 11 is the footer just past the ten rows.
		tap(lv, 11);
		// The second page adds 3 lines, so the list grows from 10 to 13; index 10 is its first
		// line and index 12 its last.
		TestSupport.waitFor(() -> lv.getListNum() == 13);
		assertEquals("合同号:HT2607011", cell(lv, 10, R.id.TV_cargo_contractId));
		assertEquals("合同号:HT2603013", cell(lv, 12, R.id.TV_cargo_contractId));
	}

	/** Contract, variety and warehouse pickers feed the filter, whose values choose the lines. */
	@Test
	public void filterWithItsPickersChoosesTheLines() {
		// Sets a date range covering the whole of 2026 on the shared bean before the filter opens,
		// so the dates do not narrow the result.
		BeanFactory.getPersonInstance().setBeginDate("2026-01");
		BeanFactory.getPersonInstance().setEndDate("2026-12");
		Cargo_filterActivity filter = start(Cargo_filterActivity.class);
		filter.cargoIdButtonAction(null);
		Activity ids = next(filter, Cargo_filter_conId.class);
		rows(ids, R.id.khfw_contract_filter_contid, 13);
		((EditText) ids.findViewById(R.id.edit_contract_id)).setText("");
		click(ids, "确定");
		// Confirming a picker starts a fresh filter activity, so each step goes on with the newly
		// started filter rather than the first one.
		Cargo_filterActivity filter2 = (Cargo_filterActivity) next(ids, Cargo_filterActivity.class);

		filter2.cargopzButtonAction(null);
		Activity pz = next(filter2, Cargo_filter_pz.class);
		// Position 2 of the 4 variety rows is expected to be "冷轧板卷", which the filter then shows.
		tap(rows(pz, R.id.khfw_contract_filter_pz, 4), 2);
		click(pz, "确定");
		Cargo_filterActivity filter3 = (Cargo_filterActivity) next(pz, Cargo_filterActivity.class);
		assertEquals("冷轧板卷", text(filter3, R.id.khfw_cargo_ack224));

		filter3.khfw_cargo_filter_ckButtonAction(null);
		Activity ck = next(filter3, Cargo_filter_cangku.class);
		tap(rows(ck, R.id.khfw_cargo_cangku_list, 3), 2);
		click(ck, "确定");
		Activity filter4 = next(ck, Cargo_filterActivity.class);
		assertEquals("罗泾码头库", text(filter4, R.id.khfw_cargo_ack232));

		click(filter4, "完成");
		Activity list = next(filter4, Cargo_listActivity.class);
		// Variety "冷轧板卷" and warehouse "罗泾码头库" together leave exactly one stock line, HT2607005.
		CustomListView lv = rows(list, R.id.khfw_cargorowslist, 1);
		assertEquals(1, lv.getListNum());
		assertEquals("合同号:HT2607005", cell(lv, 0, R.id.TV_cargo_contractId));
	}

	/** A stock line opens its packs. */
	@Test
	public void stockLineShowsItsPacks() {
		// The "conId" extra limits the list to the single line of that contract.
		Activity list = start(Cargo_listActivity.class, "conId", "HT2603001");
		tap(rows(list, R.id.khfw_cargorowslist, 1), 1);
		Activity packs = next(list, Cargo_list_infoActivity.class);
		CustomListView lv = rows(packs, R.id.khfw_cargorowslist, 2);
		assertEquals("仓库:宝山一号库", text(packs, R.id.cargo_ck));
		assertEquals("重量/数量:10.000吨/1件", cell(lv, 0, R.id.cargo_zlsl));
		assertEquals("库位:W01-02", cell(lv, 1, R.id.cargo_kw));
	}

	/** The cargo tab asks for logistics permission; granted opens the logistics home with userNum. */
	@Test
	public void cargoTabWithPermissionOpensLogistics() {
		Intent to = cargoTab();
		assertEquals(MainActivitys.class.getName(), to.getComponent().getClassName());
		// The logistics home receives the user number "000021" as the "userNum" extra.
		assertEquals("000021", to.getStringExtra("userNum"));
	}

	/** In a unit without logistics rights the cargo tab opens the stock home. */
	@Test
	public void cargoTabWithoutPermissionOpensStock() {
		// Logs in again, replacing the unit set up before the test.
		login("SU02");
		assertEquals(CargoActivity.class.getName(), cargoTab().getComponent().getClassName());
	}

	private Intent cargoTab() {
		Activity home = start(Khfw_indexActivity.class);
		// Waits for the variety list before the cargo tab is clicked.
		rows(home, R.id.khfw_var, 1);
		home.findViewById(R.id.radio_cargo).performClick();
		// The tab starts its screen only after the permission answer, not during the click, so the
		// test waits for the intent.
		TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	/** The certificate tab shows its placeholder image. */
	@Test
	public void certificateTabShowsItsImage() {
		Activity zbs = start(ZbsActivity.class);
		ImageView img = (ImageView) zbs.findViewById(R.id.khfw_zbs_img);
		// The image must have a drawable and be visible, not merely exist in the layout.
		assertNotNull(img.getDrawable());
		assertEquals(View.VISIBLE, img.getVisibility());
	}
}

/*
 * Robolectric tests of the customer-service funds screens: the funds home with free funds,
 * delivered debt and pending payments by month, the three payment lists with their paging, the
 * free-funds sort, and the filter with its contract picker, occupancy list and lock detail. Each
 * test logs in as Khfw.UNIT, or again as "SU03" for a unit without debt, and moves between screens
 * by building each next activity from the intent the previous one started. The filter keeps its
 * choices in the BeanFactory person bean, so a reopened filter shows them and the tests read them
 * back from the bean.
 */
package com.valsalia.khfw;

import static com.valsalia.khfw.Khfw.cell;
import static com.valsalia.khfw.Khfw.login;
import static com.valsalia.khfw.Khfw.next;
import static com.valsalia.khfw.Khfw.nextIntent;
import static com.valsalia.khfw.Khfw.rows;
import static com.valsalia.khfw.Khfw.start;
import static com.valsalia.khfw.Khfw.tap;
import static com.valsalia.khfw.Khfw.text;
import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.common.BeanFactory;

/** Customer service, funds: one test per job, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

	@Before
	public void setUp() {
		// Every test starts in Khfw.UNIT unless it logs in again itself.
		login(Khfw.UNIT);
	}

	/** Free funds, debt and the pending payments by month; a month opens its list. */
	@Test
	public void homeShowsFundsAndOpensAMonth() {
		Activity home = start(BankrollActivity.class);
		// The pending first-payment list holds one row per month, here 2 months.
		CustomListView first = rows(home, R.id.khfw_bankroll_dpsfk_list, 2);
		assertEquals("125000.00", text(home, R.id.khfw_bankroll_zyk));
		assertEquals("36800.00元", text(home, R.id.khfw_bankroll_ythqk));
		assertEquals("03月份", cell(first, 0, R.id.khfw_bankroll_cell1));
		assertEquals("153000.00元", cell(first, 0, R.id.khfw_bankroll_cell2));
		// Reads the second month of the pending delivery payments, a list separate from the first
		// payments.
		assertEquals("42000.00元", cell(Khfw.list(home, R.id.khfw_bankroll_dtdjhk_list1), 1, R.id.khfw_bankroll_cell2));
		// Position 1 is the first month row (cell index 0, "03月份"), so the month list opens for
		// period 202603.
		tap(first, 1);
		Intent toList = nextIntent(home);
		assertEquals(Bankroll_list_dpsfkActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals("202603", toList.getStringExtra("periodNum"));
	}

	/** Pending first payments of a month, 10 a page; a reopened list starts at page 1 again. */
	@Test
	public void firstPaymentsPageAndReopenAtPageOne() {
		// Built through a controller so the test can destroy this instance itself before opening
		// the list again.
		ActivityController<Bankroll_list_dpsfkActivity> c = Robolectric.buildActivity(Bankroll_list_dpsfkActivity.class,
				new Intent().putExtra("periodNum", "202603")).setup();
		CustomListView lv = rows(c.get(), R.id.khfw_bankrollrowslist_dpsfk, 10);
		assertEquals("待配首付款金额:10000.00元", cell(lv, 0, R.id.TV_bankroll_list_amount));
		// Position 11 is the footer just past ten rows starting at position 1; it fetches page 2,
		// which brings the list to 12 lines.
		tap(lv, 11);
		TestSupport.waitFor(() -> lv.getListNum() == 12);
		assertEquals("合同号:HT2607011", cell(lv, 10, R.id.TV_bankroll_list_contractId));
		// Numbering goes on across pages: index 10, the 11th line, shows "11.".
		assertEquals("11.", cell(lv, 10, R.id.TV_bankroll_list_number));
		// Destroyed before reopening, so any page position carried over from this instance would
		// show up as a different first row in the new one.
		c.pause().stop().destroy();

		Activity again = start(Bankroll_list_dpsfkActivity.class, "periodNum", "202603");
		CustomListView lv2 = rows(again, R.id.khfw_bankrollrowslist_dpsfk, 10);
		// A reopened list starts again at page 1, whose first contract is HT2603001.
		assertEquals("合同号:HT2603001", cell(lv2, 0, R.id.TV_bankroll_list_contractId));
	}

	/** Pending delivery payments of a month. */
	@Test
	public void deliveryPaymentsOfAMonth() {
		// This list takes its month under the "time" extra, not "periodNum".
		Activity list = start(Bankroll_list_dtdjhkActivity.class, "time", "202604");
		CustomListView lv = rows(list, R.id.khfw_bankrollrowslist_dtdjhk, 1);
		assertEquals(1, lv.getListNum());
		assertEquals("合同号:HT2607005", cell(lv, 0, R.id.TV_bankroll_list_contractId));
		assertEquals("待提货量:30.0吨", cell(lv, 0, R.id.TV_bankroll_list_dthl));
	}

	/** Delivered debt, opened from the home; an unsettled quantity shows as 0. */
	@Test
	public void deliveredDebtFromTheHome() {
		BankrollActivity home = start(BankrollActivity.class);
		// Waits until the debt amount has loaded, because the handler decides between opening the
		// list and showing a dialog from that amount (see noDebtOpensNoList).
		TestSupport.waitFor(() -> !text(home, R.id.khfw_bankroll_ythqk).equals("0.00元"));
		home.khfw_bankroll_ythqkAction(null);
		Activity list = next(home, Bankroll_list_ythqkActivity.class);
		CustomListView lv = rows(list, R.id.khfw_bankrollrowslist_ythqk, 2);
		assertEquals("已提货欠款金额:15000.00元", cell(lv, 0, R.id.TV_bankroll_list_amount));
		assertEquals("结算量:120.0吨", cell(lv, 0, R.id.TV_bankroll_list_sdraftId));
		// A line without a settled quantity shows "0吨", not an empty value.
		assertEquals("结算量:0吨", cell(lv, 1, R.id.TV_bankroll_list_sdraftId));
	}

	/** No delivered debt: the home says so and opens no list. */
	@Test
	public void noDebtOpensNoList() {
		login("SU03");
		BankrollActivity home = start(BankrollActivity.class);
		// The first-payment block becoming visible is taken as the sign that the home has finished
		// loading before the debt entry is clicked.
		TestSupport.waitFor(() -> home.findViewById(R.id.khfw_bankroll_dpsfk0).getVisibility() == View.VISIBLE);
		home.khfw_bankroll_ythqkAction(null);
		// With no delivered debt the handler shows a dialog instead of starting a list.
		assertEquals("没有已提货欠款", dialogText());
		assertNull(nextIntent(home));
	}

	/** Free-funds receipts, newest first; "按金额" sorts by amount from page 1, and pages on, numbered on. */
	@Test
	public void freeFundsSortByAmount() {
		Activity list = start(Bankroll_list_zykActivity.class);
		CustomListView lv = rows(list, R.id.khfw_bankrollrowslist_zyk, 10);
		assertEquals("收条号:SK260012", cell(lv, 0, R.id.TV_bankroll_list_gatheringId));
		assertEquals("实收日期:2026-06-16", cell(lv, 0, R.id.TV_bankroll_list_factDate));
		click(list, "按金额");
		// Both conditions are needed, since the list holds 10 lines before and after the sort;
		// only the new first receipt SK260001 shows that the sorted page 1 has replaced the
		// newest-first one.
		TestSupport.waitFor(() -> lv.getListNum() == 10 && cell(lv, 0, R.id.TV_bankroll_list_gatheringId).equals("收条号:SK260001"));
		assertEquals("6000.00", cell(lv, 1, R.id.TV_bankroll_list_amount));
		// The footer after the sort fetches page 2 in amount order and goes on numbering from 11.
		tap(lv, 11);
		TestSupport.waitFor(() -> lv.getListNum() == 12);
		assertEquals("收条号:SK260011", cell(lv, 10, R.id.TV_bankroll_list_gatheringId));
		assertEquals("11.", cell(lv, 10, R.id.TV_bankroll_list_number));
	}

	/** A payment type comes back under the name it was picked by. */
	@Test
	public void filterShowsThePickedPaymentType() {
		Activity filter = start(Bankroll_filterActivity.class);
		((View) filter.findViewById(R.id.khfw_bankroll_filter_fklx).getParent()).performClick();
		// Item 4 of the dialog stores code "40", and a reopened filter shows that code by the name
		// "货到付款".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("40", BeanFactory.getPersonInstance().getPayStyle());
		Activity again = start(Bankroll_filterActivity.class);
		assertEquals("货到付款", text(again, R.id.khfw_bankroll_filter_fklx));
	}

	/** Filter with the contract picker, the occupancy list, the lock detail of a row. */
	@Test
	public void filterPickerOccupancyAndLockDetail() {
		BeanFactory.getPersonInstance().setBeginDate("2026-01");
		BeanFactory.getPersonInstance().setEndDate("2026-12");
		Activity filter = start(Bankroll_filterActivity.class);
		((View) filter.findViewById(R.id.khfw_bankroll_ack212).getParent()).performClick();
		Activity picker = next(filter, Bankroll_filter_conId.class);
		// The picker lists 5 contracts; index 1 is the one typed below.
		CustomListView ids = rows(picker, R.id.khfw_contract_filter_contid, 5);
		assertEquals("HT2604002", cell(ids, 1, R.id.contract_id));
		((EditText) picker.findViewById(R.id.edit_contract_id)).setText("HT2604002");
		click(picker, "确定");
		Activity filter2 = next(picker, Bankroll_filterActivity.class);
		assertEquals("HT2604002", text(filter2, R.id.khfw_bankroll_ack212));
		click(filter2, "完成");
		Activity list = next(filter2, Bankroll_listActivity.class);
		CustomListView lv = rows(list, R.id.khfw_bankroll_list, 1);
		assertEquals(1, lv.getListNum());
		assertEquals("440000.00", cell(lv, 0, R.id.khfw_bankroll_zje));
		((View) lv.getAdapter().getItem(1)).findViewById(R.id.linear).performClick();
		Activity lock = next(list, Bankroll_list_infoActivity.class);
		assertEquals("HT2604002", text(lock, R.id.bankroll_contract_id));
		assertEquals("900.00元", text(lock, R.id.bankroll_info_zfse));
		// going back from the list keeps the picked contract in the filter
		((Bankroll_listActivity) list).backButtonAction(null);
		assertEquals("HT2604002", BeanFactory.getPersonInstance().getContractId());
	}
}

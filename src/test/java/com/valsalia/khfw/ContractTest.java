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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.andframework.ui.CustomListView;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.common.BeanFactory;
import com.valsalia.common.widget.WheelView;
import com.valsalia.gd.More_change;
import com.valsalia.model.contractFilter;

/** Customer service, contracts: one test per job, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {

	@Before
	public void setUp() {
		login(Khfw.UNIT);
	}

	/** The home shows the unit's pending contracts; a variety opens the list of that variety. */
	@Test
	public void homeShowsPendingContractsAndOpensTheVarietyList() {
		Khfw_indexActivity home = start(Khfw_indexActivity.class);
		CustomListView varieties = rows(home, R.id.khfw_var, 3);
		assertEquals("我在采购经理的业务:", text(home, R.id.khfw_contract_company));
		assertEquals("1554.0吨", text(home, R.id.khfw_contract_wdht));
		assertEquals("12份", text(home, R.id.khfw_contract_wdhts));
		assertEquals(3, varieties.getListNum());
		assertEquals("冷轧板卷", cell(varieties, 0, R.id.dsxhtl));
		assertEquals("554.0吨", cell(varieties, 0, R.id.khfw_contract_weight));
		assertEquals("03月", cell(Khfw.list(home, R.id.khfw_date), 0, R.id.dsxhtls));

		tap(varieties, 1);
		Intent toList = nextIntent(home);
		assertEquals(Contract_listActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals("P02", toList.getStringExtra("product"));
		assertEquals("10", toList.getStringExtra("contractStatus"));
	}

	/** The contract list (and the home's "待销合同" entry): 10 a page, the footer fetches the next page. */
	@Test
	public void listPagesTenAtATime() {
		Khfw_indexActivity home = start(Khfw_indexActivity.class);
		rows(home, R.id.khfw_var, 3);
		home.htButtonAction(null);
		Activity list = next(home, Contract_listActivity.class);
		CustomListView lv = rows(list, R.id.khfw_contractrowslist, 10);
		assertEquals(10, lv.getListNum());
		assertEquals("合同号:HT2608006", cell(lv, 0, R.id.TV_contract_contractId));
		tap(lv, 11);
		TestSupport.waitFor(() -> lv.getListNum() == 12);
		assertEquals("12.", cell(lv, 11, R.id.TV_contract_number));
		assertEquals("合同号:HT2603007", cell(lv, 11, R.id.TV_contract_contractId));
	}

	/** The filter's values go to the contract list, which asks the server with them. */
	@Test
	public void filterSendsItsValuesToTheList() {
		contractFilter cf = BeanFactory.getPersonInstance();
		cf.setBeginDate("2026-05");
		cf.setEndDate("2026-06");
		cf.setConStatusNo("10");
		Activity filter = start(Contract_filterActivity.class);
		assertEquals("2026-05到2026-06", text(filter, R.id.khfw_cargo_ack232));
		((EditText) filter.findViewById(R.id.khfw_cargo_ack252)).setText("q235");
		click(filter, "完成");
		Activity list = next(filter, Contract_listActivity.class);
		CustomListView lv = rows(list, R.id.khfw_contractrowslist, 2);
		assertEquals(2, lv.getListNum());
		assertEquals("合同号:HT2606004", cell(lv, 0, R.id.TV_contract_contractId));
		assertEquals("合同号:HT2605003", cell(lv, 1, R.id.TV_contract_contractId));
	}

	/** The contract picker lists the unit's contracts; a typed number goes into the filter. */
	@Test
	public void contractPickerFeedsTheFilter() {
		Activity picker = start(Contract_filter_contId.class);
		CustomListView lv = rows(picker, R.id.khfw_contract_filter_contid, 13);
		assertEquals("HT2603001", cell(lv, 0, R.id.contract_id));
		assertEquals("2026-01-05", cell(lv, 0, R.id.contract_date));
		((EditText) picker.findViewById(R.id.edit_contract_id)).setText("HT2604002");
		click(picker, "确定");
		Activity filter = next(picker, Contract_filterActivity.class);
		assertEquals("HT2604002", text(filter, R.id.khfw_cargo_ack212));
	}

	/** The variety chosen in the filter stays when the filter opens again, and narrows the list. */
	@Test
	public void filterKeepsTheChosenVariety() {
		BeanFactory.getPersonInstance().setBeginDate("2026-01");
		BeanFactory.getPersonInstance().setEndDate("2026-12");
		Contract_filterActivity filter = start(Contract_filterActivity.class);
		filter.cultivarAction(null);
		shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivity(), 1,
				new Intent().putExtra("result", "冷轧板卷,彩涂板卷").putExtra("pzid", "P02,P04"));
		Activity again = start(Contract_filterActivity.class);
		assertEquals("冷轧板卷,彩涂板卷", text(again, R.id.khfw_cargo_ack242));
		click(again, "完成");
		Activity list = next(again, Contract_listActivity.class);
		CustomListView lv = rows(list, R.id.khfw_contractrowslist, 5);
		assertEquals(5, lv.getListNum());
	}

	/** Ticked varieties come back to the filter as names and ids. */
	@Test
	public void varietyPickerReturnsTheTickedVarieties() {
		Activity picker = start(Contract_filter_pz.class);
		ListView lv = (ListView) picker.findViewById(R.id.khfw_contract_filter_pz);
		TestSupport.waitFor(() -> lv.getAdapter().getCount() == 5);
		tap(lv, 2);
		tap(lv, 4);
		click(picker, "确定");
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("冷轧板卷,彩涂板卷", result.getStringExtra("result"));
		assertEquals("P02,P04", result.getStringExtra("pzid"));
	}

	/** A row opens the detail; "查看进度" lists the stages of its resource number. */
	@Test
	public void detailShowsTheContractAndItsProgress() {
		Activity list = start(Contract_listActivity.class, "conId", "HT2603001");
		CustomListView lv = rows(list, R.id.khfw_contractrowslist, 1);
		tap(lv, 1);
		Activity detail = next(list, Contract_list_info.class);
		TestSupport.waitFor(() -> text(detail, R.id.contract_info_contractid).length() > 0);
		assertEquals("合同号:HT2603001", text(detail, R.id.contract_info_contractid));
		assertEquals("资源号:ZY260001", text(detail, R.id.contract_info_factoryproductid));
		assertEquals("已生产:90.0吨", text(detail, R.id.contract_info_stockamt));
		click(detail, "查看进度");
		CustomListView stages = rows(detail, R.id.contract_info_list, 3);
		assertEquals("炼钢", cell(stages, 0, R.id.contract_info_name));
		assertEquals("欠量:30.0吨", cell(stages, 2, R.id.contract_info_list_seltaamt));
		assertEquals(View.GONE, detail.findViewById(R.id.linears).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(stages.getHeight() > 0 && stages.getChildCount() == 4);
	}

	/** Progress without stages: the server's message is shown. */
	@Test
	public void progressWithoutStagesShowsTheServersMessage() {
		Activity detail = start(Contract_list_info.class, "contractId", "HT2606010", "factoryProductId", "ZY260010",
				"contractSubId", "01", "businessType", "20");
		TestSupport.waitFor(() -> text(detail, R.id.contract_info_contractid).length() > 0);
		click(detail, "查看进度");
		TestSupport.waitFor(() -> dialogText() != null);
		assertEquals("资源号ZY260010暂无进度信息", dialogText());
	}

	/** The month picker writes the range to the shared filter and reopens the filter of its type. */
	@Test
	public void monthPickerWritesTheRangeAndReturnsToItsFilter() {
		Activity picker = start(Khfw_date.class, "type", "cargoTime", "beginTime", "2026-03", "endTime", "2026-12");
		((WheelView) picker.findViewById(R.id.khfw_date_end_month)).setCurrentItem(4);
		click(picker, "确定");
		Activity filter = next(picker, Cargo_filterActivity.class);
		assertEquals("2026-03", BeanFactory.getPersonInstance().getBeginDate());
		assertEquals("2026-05", BeanFactory.getPersonInstance().getEndDate());
		assertEquals("2026-03到2026-05", text(filter, R.id.khfw_cargo_ack223));
	}

	/** 切换 to the account's contract window (index_sign "1"): the unit pick opens the filter. */
	private static Contract_filterActivity window(String unit) {
		login(unit);
		Khfw_indexActivity home = start(Khfw_indexActivity.class);
		home.khfw_ContractqiehuanAction(null);
		Activity change = next(home, More_change.class);
		CustomListView units = Khfw.list(change, R.id.fw_rowslist);
		TestSupport.waitFor(() -> units.getCount() >= 3);
		tap(units, 1);
		return (Contract_filterActivity) next(change, Contract_filterActivity.class);
	}

	/** A seller's window lists its own contracts, narrowed by the contact typed in the filter. */
	@Test
	public void sellerWindowListsItsContractsByContact() {
		Contract_filterActivity filter = window(Khfw.UNIT);
		assertEquals(View.VISIBLE, filter.findViewById(R.id.LinearUserNameCode).getVisibility());
		click(filter, "完成");
		CustomListView all = rows(next(filter, Contract_listActivity.class), R.id.khfw_contractrowslist, 3);
		assertEquals(3, all.getListNum());
		((EditText) filter.findViewById(R.id.khfw_userNameCode)).setText("李四");
		click(filter, "完成");
		CustomListView mine = rows(next(filter, Contract_listActivity.class), R.id.khfw_contractrowslist, 1);
		assertEquals(1, mine.getListNum());
		assertEquals("合同号:HTW2602", cell(mine, 0, R.id.TV_contract_contractId));
	}

	/** A non-seller's window: statuses can be ticked and are shown again when the filter reopens. */
	@Test
	public void nonSellerWindowTicksStatuses() {
		Contract_filterActivity filter = window("SU03");
		filter.contractStatusAction(null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("生效", text(filter, R.id.khfw_cargo_ack222));
		assertEquals("生效", text(start(Contract_filterActivity.class), R.id.khfw_cargo_ack222));
	}

	/** In a window the funds and stock tabs show a placeholder whose 返回 closes them. */
	@Test
	public void windowFundsAndStockCloseOnBack() {
		window(Khfw.UNIT);
		for (Activity a : new Activity[] { start(BankrollActivity.class), start(CargoActivity.class) }) {
			click(a, "返回");
			assertTrue(a.isFinishing());
		}
	}

	/** The picker refuses a range that ends before it begins. */
	@Test
	public void monthPickerRefusesAnEndBeforeTheBeginning() {
		Activity picker = start(Khfw_date.class, "type", "contractTime", "beginTime", "2026-06", "endTime", "2026-03");
		click(picker, "确定");
		assertEquals("开始月份不能晚于结束月份", ShadowToast.getTextOfLatestToast());
		assertNull(nextIntent(picker));
		assertNull(BeanFactory.getPersonInstance().getBeginDate());
	}

	/** A unit with no pending contracts: the home says so, and "待销合同" opens nothing. */
	@Test
	public void unitWithoutPendingContracts() {
		login("SU03");
		Khfw_indexActivity home = start(Khfw_indexActivity.class);
		TestSupport.waitFor(() -> home.findViewById(R.id.linear6).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.linear4).getVisibility());
		home.htButtonAction(null);
		assertEquals("无数据", dialogText());
		assertNull(nextIntent(home));
	}

	/** An unknown contract: the detail says there is no data. */
	@Test
	public void unknownContractHasNoDetail() {
		Activity detail = start(Contract_list_info.class, "contractId", "HT0000000", "factoryProductId", "ZY0", "contractSubId", "01");
		TestSupport.waitFor(() -> dialogText() != null);
		assertEquals("对不起，没有数据!", dialogText());
		assertTrue(text(detail, R.id.contract_info_contractid).isEmpty());
	}
}

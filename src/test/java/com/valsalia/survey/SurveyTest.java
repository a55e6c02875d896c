/*
 * Tests the satisfaction survey screens against the local server: the web entry page, the
 * questionnaire list and cover, the paged answering in GangCaiZhiLiangOne with a save after each
 * page, the last info screen with draft and submit, and the login redirect. Before each test the
 * surveys array in the server's data is reloaded from the data file, and the demo login keys are
 * stored in ObjectStores. The static helpers walk list, cover and pages through the intents each
 * screen started, locate page views by fragment tag, and click scores or buttons by label. answer
 * and survey read back what the server stored.
 */
package com.valsalia.survey;

import static com.valsalia.jgxx.PriceBookTest.started;
import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.common.manyidu.DiaoChaIndexActivity;
import com.valsalia.common.manyidu.GangCaiZhiLiangOne;
import com.valsalia.common.manyidu.GangCaiZhiLiangTwo;
import com.valsalia.common.manyidu.GongHuoNengLi;
import com.valsalia.common.manyidu.ManYiDuIndexActivity;
import com.valsalia.common.manyidu.ManYiDuWebActivtiy;
import com.valsalia.common.manyidu.ZuiHouInfoActivtiy;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.MainNineActivity;
import com.valsalia.standin.StandInServer;

/**
 * The satisfaction survey. The demo account's customer DEMO01 has, in list order, 1001 (open, 3 pages),
 * 1002 (expired), 1004 (draft saved on the last page) and 1005 (6 pages, saved at page 4).
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	/**
	 * Reloading surveys from the file undoes the answers and statuses written by earlier tests, so
	 * each test starts from the list described above.
	 */
	@Before
	public void loggedInAsDemo() throws Exception {
		TestSupport.startServer();
		JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)), StandardCharsets.UTF_8));
		StandInServer.data().put("surveys", file.getJSONArray("surveys"));
		ObjectStores.getInst().putObject("mustUpdate", "NO");
		ObjectStores.getInst().putObject("reStr", "1");
		ObjectStores.getInst().putObject("XH_reStr", "1");
		ObjectStores.getInst().putObject("BSP_companyCode", "DEMO01");
		ObjectStores.getInst().putObject("parameter_userid", "C10001");
		ObjectStores.getInst().putObject("parameter_usertokenid", "TK-DEMO-0001");
	}

	static JSONObject survey(String answerId) throws Exception {
		// Returns the survey record in the server's data whose answerId matches.
		return TestSupport.record("surveys", "answerId", answerId);
	}

	static String answer(String answerId, String questionId) throws Exception {
		// Linear search of the record's answers; a missing questionId fails with that id as the
		// message.
		JSONArray answers = survey(answerId).getJSONArray("answers");
		for (int i = 0; i < answers.length(); i++) {
			if (answers.getJSONObject(i).getString("questionId").equals(questionId)) {
				return answers.getJSONObject(i).getString("inputContents");
			}
		}
		throw new AssertionError(questionId);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Reads from the window's decor view, so an id anywhere on the screen is found.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The questionnaire list, loaded. */
	static DiaoChaIndexActivity list() {
		DiaoChaIndexActivity list = Robolectric.buildActivity(DiaoChaIndexActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.diaocha_listview);
		// The list counts as loaded once its adapter is set.
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		return list;
	}

	/** Opens row POSITION of the list (its cover), starts answering and waits for the questions. */
	static GangCaiZhiLiangOne answering(int position) {
		DiaoChaIndexActivity list = list();
		ListView rows = (ListView) list.findViewById(R.id.diaocha_listview);
		rows.performItemClick(null, position, position);
		// Each step's screen is built from the intent the previous screen started.
		Activity cover = Robolectric.buildActivity(ManYiDuIndexActivity.class, started(list)).setup().get();
		click(cover, "开始答题");
		GangCaiZhiLiangOne pages = Robolectric.buildActivity(GangCaiZhiLiangOne.class, started(cover)).setup().get();
		ViewPager pager = (ViewPager) pages.findViewById(R.id.viewpager);
		// Waits for either the pager adapter or a started activity, because a survey saved at its
		// end hands straight to the last info screen, as with surveySaveSite 2 on the three-page
		// 1001.
		TestSupport.waitFor(() -> pager.getAdapter() != null || shadowOf(pages).peekNextStartedActivity() != null);
		return pages;
	}

	/** The view of page INDEX of the questionnaire, or null while it is not built. */
	static View page(GangCaiZhiLiangOne pages, int index) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; a page
		// the pager has not created yet has no fragment, hence null.
		Fragment f = pages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
		return f == null ? null : f.getView();
	}

	static int current(GangCaiZhiLiangOne pages) {
		return ((ViewPager) pages.findViewById(R.id.viewpager)).getCurrentItem();
	}

	static View question(View page, int row) {
		ListView list = (ListView) page.findViewById(R.id.listview_gangcai_two);
		// Waits until at least row + 1 rows exist as views, since getChildAt reaches only rows
		// that are laid out.
		TestSupport.waitFor(() -> list.getChildCount() > row);
		return list.getChildAt(row);
	}

	/** Picks a score for question ROW of the page (option 0 is 10分, option 9 is 1分). */
	static void score(View page, int row, int option) {
		question(page, row).findViewById(R.id.dcwj_layout).performClick();
		// The score choices open in a popup window, and its list is taken from the latest popup;
		// scores run down from 10, so option 5 gives 10 - 5 = 5分, as the low-score test shows.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.lv_dialog)).performItemClick(null, option, option);
	}

	static void next(GangCaiZhiLiangOne pages) {
		// The button is looked up by its text inside the current page; if that page has none, find
		// returns null and the click throws.
		View button = find(page(pages, current(pages)), "下一步");
		button.performClick();
	}

	static View find(View v, String text) {
		// Depth first, parent before children; the first view whose text equals the label wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void satisfactionPageOpensWithCustomerAndToken() {
		// The token stored here is expected as the token parameter of the page URL.
		RuntimeEnvironment.getApplication().getSharedPreferences("simToken", Context.MODE_PRIVATE).edit()
				.putString("simToken", "SIM-DEMO-0001").commit();
		Activity home = Robolectric.buildActivity(MainNineActivity.class).setup().get();
		click(home, "客户调查");
		Intent intent = started(home);
		assertEquals(ManYiDuWebActivtiy.class.getName(), intent.getComponent().getClassName());
		Activity web = Robolectric.buildActivity(ManYiDuWebActivtiy.class, intent).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.weblist)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("satisfactions.do?companyCode=DEMO01&staffId=DEMO01&token=SIM-DEMO-0001"));
		click(web, "调查问卷");
		assertEquals(DiaoChaIndexActivity.class.getName(), started(web).getComponent().getClassName());
	}

	@Test
	public void listShowsTheCustomersQuestionnairesWithTheirStatus() {
		DiaoChaIndexActivity list = list();
		ListView rows = (ListView) list.findViewById(R.id.diaocha_listview);
		// Four rows for DEMO01; row 2 is the saved draft 1004.
		assertEquals(4, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("2024年度用户满意度调查", text(first, R.id.wenjuan_name));
		assertEquals("20991231", text(first, R.id.wenjuan_validityEnd));
		assertEquals("已发布", text(first, R.id.wenjuan_status));
		assertEquals("已保存", text(rows.getAdapter().getView(2, null, rows), R.id.wenjuan_status));
	}

	@Test
	public void coverShowsTheCustomerAndStartsTheQuestions() {
		DiaoChaIndexActivity list = list();
		((ListView) list.findViewById(R.id.diaocha_listview)).performItemClick(null, 0, 0);
		Activity cover = Robolectric.buildActivity(ManYiDuIndexActivity.class, started(list)).setup().get();
		assertEquals("2024年度用户满意度调查", text(cover, R.id.manyidu_titlle));
		ListView info = (ListView) cover.findViewById(R.id.manyidu_listview);
		assertEquals("演示钢铁贸易有限公司", text(info.getAdapter().getView(0, null, info), R.id.manyidu_index_item_text2));
		// Row 8 of the cover's info list is checked as well as row 0.
		assertEquals("有", text(info.getAdapter().getView(8, null, info), R.id.manyidu_index_item_text2));
		click(cover, "开始答题");
		Intent start = started(cover);
		assertEquals("1001", start.getStringExtra("answerId"));
		// The start intent carries both the survey's answerId and the user number.
		assertEquals("UN10001", start.getStringExtra("userNum"));
	}

	@Test
	public void scoresAndALowScoreReasonAreSavedWhenMovingOn() throws Exception {
		GangCaiZhiLiangOne pages = answering(0);
		View first = page(pages, 0);
		assertEquals("第一部分：产品质量", text(first, R.id.diaocha_tittle_name));
		score(first, 0, 0);
		// Option 5 is a score of 5分, which opens the reason dialog for a low score.
		score(first, 1, 5);
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) reason.findViewById(R.id.dcwj_bjk_editext)).setText("厚度波动大");
		reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The typed reason replaces the score text in the question's difen field.
		assertEquals("厚度波动大", text(question(first, 1), R.id.difen));
		next(pages);
		// Answers are saved when moving on, so they are read from the server only once page 1 is
		// current.
		TestSupport.waitFor(() -> current(pages) == 1);
		assertEquals("10分", answer("1001", "101"));
		assertEquals("5分", answer("1001", "102"));
		assertEquals("0", survey("1001").getString("surveySaveSite"));
		// The reason is stored prefixed with the question number, Q2 for row 1.
		assertEquals("Q2:厚度波动大", survey("1001").getString("customerAppeal"));
	}

	@Test
	public void singleAndMultipleChoicesAreSavedAsTheChosenOptions() throws Exception {
		// Saved position 1 makes answering open at page 1, so this test starts on the choice
		// questions.
		survey("1001").put("surveySaveSite", "1");
		GangCaiZhiLiangOne pages = answering(0);
		TestSupport.waitFor(() -> current(pages) == 1 && page(pages, 1) != null);
		View second = page(pages, 1);
		ListView single = (ListView) question(second, 0).findViewById(R.id.danxuan_list);
		// The single choice is clicked through row 1's radio button; the multiple choice uses item
		// clicks at 0 and 2, saved joined by a comma.
		single.getChildAt(1).findViewById(R.id.danxuan_radio_button).performClick();
		ListView multiple = (ListView) question(second, 1).findViewById(R.id.duoxuan_list);
		multiple.performItemClick(multiple.getChildAt(0), 0, 0);
		multiple.performItemClick(multiple.getChildAt(2), 2, 2);
		next(pages);
		TestSupport.waitFor(() -> current(pages) == 2);
		assertEquals("经销商", answer("1001", "201"));
		assertEquals("交货期,质量异议处理", answer("1001", "202"));
		assertEquals("1", survey("1001").getString("surveySaveSite"));
	}

	@Test
	public void lastPageSavesADraftWithTheContactDetails() throws Exception {
		// With saved position 2 the three-page survey skips to the last screen, which answering's
		// wait allows for.
		survey("1001").put("surveySaveSite", "2");
		GangCaiZhiLiangOne pages = answering(0);
		Intent last = started(pages);
		assertEquals(ZuiHouInfoActivtiy.class.getName(), last.getComponent().getClassName());
		Activity info = Robolectric.buildActivity(ZuiHouInfoActivtiy.class, last).setup().get();
		assertEquals("张三", text(info, R.id.zhuihou_names));
		assertEquals("5/5", text(info, R.id.diaocha_tittle_yemian));
		((EditText) info.findViewById(R.id.zhuihou_tels)).setText("13900000000");
		click(info, "暂存");
		// The draft save ends in a toast; status 2, saved position 4 and the typed phone are then
		// in the record.
		TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", survey("1001").getString("status"));
		assertEquals("4", survey("1001").getString("surveySaveSite"));
		assertEquals("13900000000", survey("1001").getString("phone"));
	}

	@Test
	public void reopenedDraftIsSubmittedAndTheListShowsIt() throws Exception {
		// Row 2 is draft 1004, saved on the last page, so answering goes straight to the last
		// screen with the stored appeal in its intent.
		GangCaiZhiLiangOne pages = answering(2);
		Intent last = started(pages);
		assertEquals("Q2:厚度波动大", last.getStringExtra("customerAppeal"));
		Activity info = Robolectric.buildActivity(ZuiHouInfoActivtiy.class, last).setup().get();
		click(info, "提交");
		// Submitting returns to the list screen, and a freshly loaded list shows the new status.
		Intent back = started(info);
		assertEquals(DiaoChaIndexActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("1", survey("1004").getString("status"));
		assertEquals("Q2:厚度波动大", survey("1004").getString("customerAppeal"));
		ListView rows = (ListView) list().findViewById(R.id.diaocha_listview);
		assertEquals("已提交", text(rows.getAdapter().getView(2, null, rows), R.id.wenjuan_status));
	}

	@Test
	public void fixedQuestionPagesShowWenTiUtilsQuestions() {
		Activity quality = Robolectric.buildActivity(GangCaiZhiLiangTwo.class).setup().get();
		ListView list = (ListView) quality.findViewById(R.id.listview_gangcai_two);
		// GangCaiZhiLiangTwo is built with no intent and still lists 20 questions, the first taken
		// from a string resource.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals(quality.getString(R.string.gangcaizhiliangtwo_one), text(list.getAdapter().getView(0, null, list), R.id.manyidu_wenti_text));
		click(quality, "下一步");
		assertEquals(GongHuoNengLi.class.getName(), started(quality).getComponent().getClassName());
	}

	@Test
	public void resumingCountsTheQuestionsOfTheEarlierPages() {
		GangCaiZhiLiangOne pages = answering(3);
		// 1005 was saved at page 4, so the pager opens there, and its first question is numbered
		// Q5, counting on from the questions of the earlier pages.
		TestSupport.waitFor(() -> current(pages) == 4 && page(pages, 4) != null);
		assertEquals("Q5.销售价格的合理性", text(question(page(pages, 4), 0), R.id.manyidu_wenti_text));
	}

	@Test
	public void aRequiredQuestionWithoutAnswerStopsThePage() throws Exception {
		GangCaiZhiLiangOne pages = answering(0);
		// Only row 1 gets a score, option 0, which is 10分; row 0 stays empty.
		score(page(pages, 0), 1, 0);
		next(pages);
		assertEquals("第Q1问题为必填项,请填写", dialogText());
		// The pager stays on page 0, and question 102 is not saved even though it was scored.
		assertEquals(0, current(pages));
		assertEquals("", answer("1001", "102"));
	}

	@Test
	public void anExpiredQuestionnaireOnlyTurnsPages() throws Exception {
		// Row 1 is the expired 1002: next still turns the page, but neither the saved position nor
		// answer 101 changes.
		GangCaiZhiLiangOne pages = answering(1);
		next(pages);
		TestSupport.waitFor(() -> current(pages) == 1);
		assertEquals("0", survey("1002").getString("surveySaveSite"));
		assertEquals("", answer("1002", "101"));
	}

	@Test
	public void submittingWithoutTheRequiredAnswersIsRefused() throws Exception {
		// Jumps to the last screen with nothing answered; submit must then fail with a toast from
		// the server response and leave status 0.
		survey("1001").put("surveySaveSite", "2");
		Activity info = Robolectric.buildActivity(ZuiHouInfoActivtiy.class, started(answering(0))).setup().get();
		click(info, "提交");
		TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器无数据返回"));
		assertEquals("0", survey("1001").getString("status"));
	}

	/** The list is the logged-in customer's own: the spot buyer xh01 has no questionnaires. */
	@Test
	public void anotherCustomerSeesOnlyItsOwnList() {
		// All three login keys switch to another customer, and the same list request must return
		// no rows.
		ObjectStores.getInst().putObject("BSP_companyCode", "XH0005");
		ObjectStores.getInst().putObject("parameter_userid", "C50005");
		ObjectStores.getInst().putObject("parameter_usertokenid", "TK-XH-0005");
		DiaoChaIndexActivity list = Robolectric.buildActivity(DiaoChaIndexActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.diaocha_listview);
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void withoutLoginTheListAsksToLogInAndComesBack() {
		// An empty reStr counts as logged out: the list shows the login prompt at once, with no
		// wait for data.
		ObjectStores.getInst().putObject("reStr", "");
		DiaoChaIndexActivity list = Robolectric.buildActivity(DiaoChaIndexActivity.class).setup().get();
		assertEquals("您还没有登录,请登录！", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming starts the login and leaves DiaoChaWenJuan as the index marker in the
		// index_mark preferences.
		assertEquals(Login_indexActivity.class.getName(), started(list).getComponent().getClassName());
		assertEquals("DiaoChaWenJuan", list.getSharedPreferences("index_mark", Context.MODE_PRIVATE).getString("index", ""));
	}
}

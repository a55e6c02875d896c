/*
 * Walks the authenticity screens in order. The home tile opens FangWeiYanZhengActivity, which
 * launches either AuthenticityActivity or the CaptureActivity scanner. The form refuses an empty
 * contract number or bundle number and takes the bundle number back from the scanner through a new
 * intent. It then passes the fields to AuthentictityResultActivity, which fills its list from the
 * server or shows the server's message when nothing matches. Each next screen is built from the
 * intent the previous screen started.
 */
package com.valsalia.fwyz;

import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.client.android.CaptureActivity;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.main.MainNineActivity;

/** The certificate tile, the authenticity query and the scanner stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// Clears the saved scan type, so the check below that the tile stores 二维码 cannot pass on a
		// value left by another test.
		RuntimeEnvironment.getApplication().getSharedPreferences("scanType", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@Test
	public void certificateTileOffersBothChecks() {
		Activity home = Robolectric.buildActivity(MainNineActivity.class).setup().get();
		click(home, "防伪验证");
		Intent toHub = shadowOf(home).getNextStartedActivity();
		assertEquals(FangWeiYanZhengActivity.class.getName(), toHub.getComponent().getClassName());
		Activity hub = Robolectric.buildActivity(FangWeiYanZhengActivity.class, toHub).setup().get();
		click(hub, "防伪查询");
		assertEquals(AuthenticityActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		// Besides starting the scanner, this tile records the scan type in the scanType
		// preferences, which is checked next.
		click(hub, "质保书二维码");
		assertEquals(CaptureActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		assertEquals("二维码", RuntimeEnvironment.getApplication().getSharedPreferences("scanType", Context.MODE_PRIVATE)
				.getString("scanTypeSave", ""));
	}

	@Test
	public void queryWithScannedBundleListsTheMatchingCertificate() {
		Activity form = Robolectric.buildActivity(AuthenticityActivity.class).setup().get();
		click(form, "查询");
		assertEquals("合同号不能为空！", dialogText());
		field(form, R.id.new_fangwei_contractnumber_editext).setText("HT2024001");
		click(form, "查询");
		assertEquals("捆包号不能为空！", dialogText());

		// the scan button of the bundle field; the scanner hands the typed code back to the form
		((ViewGroup) form.findViewById(R.id.new_fangwei_balenumber_editext).getParent()).getChildAt(1).performClick();
		Intent toScanner = shadowOf(form).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup().get();
		((EditText) scanner.findViewById(android.R.id.edit)).setText("KB24010001");
		// button1 starts a new AuthenticityActivity intent instead of setting a result, and the
		// scanner then finishes.
		scanner.findViewById(android.R.id.button1).performClick();
		Intent back = shadowOf(scanner).getNextStartedActivity();
		assertEquals(AuthenticityActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(scanner.isFinishing());

		// The rebuilt form shows both the scanned bundle number and the contract number typed
		// before scanning.
		Activity filled = Robolectric.buildActivity(AuthenticityActivity.class, back).setup().get();
		assertEquals("KB24010001", field(filled, R.id.new_fangwei_balenumber_editext).getText().toString());
		assertEquals("HT2024001", field(filled, R.id.new_fangwei_contractnumber_editext).getText().toString());
		field(filled, R.id.new_fangwei_normsnumber_length_editext).setText("3*1250*6000");
		click(filled, "查询");
		Intent toResult = shadowOf(filled).getNextStartedActivity();
		assertEquals(AuthentictityResultActivity.class.getName(), toResult.getComponent().getClassName());
		// The parts of 3*1250*6000 go to the thick, width and length extras; only the middle part,
		// 1250, is checked here.
		assertEquals("1250", toResult.getStringExtra("widthProduct"));

		Activity result = Robolectric.buildActivity(AuthentictityResultActivity.class, toResult).setup().get();
		ListView list = (ListView) result.findViewById(R.id.new_fangwei_result_listtelle);
		// The test waits for the adapter because the list is filled only after the query answers.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		String item = (String) list.getAdapter().getItem(0);
		// The item text is passed as the assertion message, so a failure prints what the row held.
		assertTrue(item, item.contains("捆包号：KB24010001") && item.contains("质保书号：ZB2024000101"));
	}

	@Test
	public void noMatchingCertificateShowsTheServerMessage() {
		// The intent is built directly with every extra the form would send; the size fields are
		// left empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthentictityResultActivity.class)
				.putExtra("orderNum", "HT2024001").putExtra("packNum", "KB24010001").putExtra("shopSign", "SPCC")
				.putExtra("weightActive", "").putExtra("thickProduct", "").putExtra("widthProduct", "").putExtra("lengthProduct", "");
		Activity result = Robolectric.buildActivity(AuthentictityResultActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> "没有查到相符的质保书信息，请核对后重新查询！".equals(dialogText()));
		// When nothing matches, no adapter is set on the list.
		assertTrue(((ListView) result.findViewById(R.id.new_fangwei_result_listtelle)).getAdapter() == null);
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}
}

/*
 * Tests the launcher home screen MainNineActivity: its clickable tiles, the login redirect, the
 * salesman check before history orders, and the update offer at start. Before each test the login
 * keys in the shared ObjectStores are cleared and mustUpdate is set to NO. launch resolves and
 * starts the launcher activity, tiles collects the clickable TextViews and tap clicks one by its
 * label. Tests that need server answers start the local server and set only the keys they rely on.
 */
package com.valsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.valsalia.TestSupport;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.lsdd.Lsdd_filterActivity;

@RunWith(RobolectricTestRunner.class)
public class MainNineActivityTest {

	@Before
	public void loggedOutAndNoUpdateCheck() {
		// These keys are cleared so every test starts logged out unless it puts them back.
		for (String key : new String[] { "XH_reStr", "IEC_reStr", "BGZX_reStr", "segNo", "BSP_companyCode" }) {
			ObjectStores.getInst().putObject(key, null);
		}
		// NO keeps the start-up update check out of the tests; the update test sets it to null to
		// let the check run.
		ObjectStores.getInst().putObject("mustUpdate", "NO");
	}

	/** Starts the activity the manifest names as launcher. */
	static MainNineActivity launch() {
		// Limiting the intent to the app's own package means only its launcher entry is matched.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		// The first launcher match must be MainNineActivity, which is then built from the same
		// intent.
		assertEquals(MainNineActivity.class.getName(), found.get(0).activityInfo.name);
		return Robolectric.buildActivity(MainNineActivity.class, launcher).setup().get();
	}

	static List<TextView> tiles(View view, List<TextView> found) {
		// Only TextViews with a click listener count as tiles.
		if (view instanceof TextView && view.hasOnClickListeners()) {
			found.add((TextView) view);
		}
		// Depth first, parent before children, so tiles come in layout order; the instanceof test
		// in the loop condition makes the loop run zero times for a plain view.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			tiles(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}

	static void tap(MainNineActivity home, String label) {
		for (TextView tile : tiles(home.getWindow().getDecorView(), new ArrayList<TextView>())) {
			// The first tile whose text equals the label is clicked; with no match an
			// AssertionError names the label.
			if (tile.getText().toString().equals(label)) {
				tile.performClick();
				return;
			}
		}
		throw new AssertionError("no tile " + label);
	}

	@Test
	public void launcherShowsTheThirteenTiles() {
		List<TextView> tiles = tiles(launch().getWindow().getDecorView(), new ArrayList<TextView>());
		assertEquals(13, tiles.size());
		assertEquals("现货交易", tiles.get(0).getText().toString());
		assertEquals("更多", tiles.get(12).getText().toString());
	}

	@Test
	public void customerServiceWhenLoggedOutOpensTheLogin() {
		MainNineActivity home = launch();
		tap(home, "客户服务");
		assertEquals(Login_indexActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyOrdersAskTheSalesmanCheck() {
		TestSupport.startServer();
		// With XH_reStr 1 and company BSP001, the history tile must refuse with the not-a-salesman
		// message.
		ObjectStores.getInst().putObject("XH_reStr", "1");
		ObjectStores.getInst().putObject("BSP_companyCode", "BSP001");
		MainNineActivity home = launch();
		tap(home, "历史订单");
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("对不起，您不是营销员，请切换账号重试!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Only the company code changes, to DEMO01, and the same tap must now open the order
		// filter.
		ObjectStores.getInst().putObject("BSP_companyCode", "DEMO01");
		tap(home, "历史订单");
		TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(Lsdd_filterActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionOnTheServerIsOfferedAndDownloaded() {
		TestSupport.startServer();
		// null lets the start-up check run; afterwards the test expects mustUpdate set to NO and
		// an offer dialog shown.
		ObjectStores.getInst().putObject("mustUpdate", null);
		MainNineActivity home = launch();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("NO", ObjectStores.getInst().getObject("mustUpdate"));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming must download the APK to valsalia/temp on external storage and start an
		// ACTION_VIEW intent.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		File apk = new File(Environment.getExternalStorageDirectory(), "valsalia/temp/valsalia-1.0.1.apk");
		assertTrue(apk.length() > 0);
	}
}

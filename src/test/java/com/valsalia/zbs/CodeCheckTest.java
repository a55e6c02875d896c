/*
 * Follows the certificate QR flow from start to end. The hub screen opens the scanner, the scanned
 * text reaches the check screen, the online check answers in a dialog, and re-scanning returns to
 * the scanner.
 */
package com.valsalia.zbs;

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

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.fwyz.FangWeiYanZhengActivity;

/** The certificate QR check: scan from the certificate screen, then check online. */
@RunWith(RobolectricTestRunner.class)
public class CodeCheckTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * Feeds in a scan result by typing it into the scanner's edit field and pressing button1. It
	 * then builds the check screen from the intent the scanner starts, and fails if that intent
	 * targets any other screen.
	 */
	private Activity scan(String text) {
		Activity hub = Robolectric.buildActivity(FangWeiYanZhengActivity.class).setup().get();
		click(hub, "质保书二维码");
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		((EditText) scanner.findViewById(android.R.id.edit)).setText(text);
		scanner.findViewById(android.R.id.button1).performClick();
		Intent toCheck = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Code_indexActivity.class.getName(), toCheck.getComponent().getClassName());
		return Robolectric.buildActivity(Code_indexActivity.class, toCheck).setup().get();
	}

	@Test
	public void scannedCertificateIsShownAndCheckedOnline() {
		Activity check = scan("质保书号:ZB2024000101,<br>合同号:HT2024001,<br>捆包号:KB24010001");
		// Each "<br>" in the scanned text is shown as a line break.
		assertEquals("质保书号:ZB2024000101,\n合同号:HT2024001,\n捆包号:KB24010001",
				((TextView) check.findViewById(R.id.textcontent)).getText().toString());
		click(check, "在线验证");
		TestSupport.waitFor(() -> "验证成功：质保书ZB2024000101真实有效。".equals(dialogText()));

		click(check, "重新扫描");
		assertEquals(CaptureActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		// Re-scanning both starts the scanner and finishes the check screen.
		assertTrue(check.isFinishing());
	}
}

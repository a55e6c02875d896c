package com.valsalia.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.valsalia.TestSupport;
import com.valsalia.common.Utils;
import com.velnevik.helper.JQUpdateHelper;

/** The velnevik update helper: a newer version is confirmed and downloaded with a progress notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelpersTest {

	@Test
	public void confirmedUpdateIsDownloadedWithAProgressNotification() {
		TestSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		JQUpdateHelper update = new JQUpdateHelper(screen);
		assertTrue(update.checkUpdate("1.0.1", "1.0.0"));
		File folder = new File(Environment.getExternalStorageDirectory(), "valsalia/download");
		update.update(Utils.getNetConfigProperties().getProperty("baseUrl") + "update/valsalia-1.0.1.apk",
				folder.getPath(), null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File apk = new File(folder, "valsalia-1.0.1.apk");
		TestSupport.waitFor(() -> apk.length() > 0);
		NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getNotification(999) != null);
	}
}

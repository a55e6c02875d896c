/*
 * Checks three helper classes against a running local server: JQUpdateHelper downloading an APK
 * after the user confirms, JQOpenFileHelper opening a file by type and picking one through
 * FileDialogActivity, and JQSendMailHelper posting a mail. Each test builds a bare Activity as the
 * context, drives the helper, and then looks at what Robolectric recorded, such as files on disk,
 * notifications, started intents, results and dialogs, plus the server's stored data.
 */
package com.valsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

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
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valsalia.TestSupport;
import com.valsalia.common.Utils;
import com.valsalia.standin.StandInServer;
import com.velnevik.helper.JQOpenFileHelper;
import com.velnevik.helper.JQSendMailHelper;
import com.velnevik.helper.JQUpdateHelper;
import com.velnevik.ui.FileDialogActivity;

/** The velnevik helpers offered to the screens, each working when called. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelpersTest {

	@Test
	public void confirmedUpdateIsDownloadedWithAProgressNotification() {
		TestSupport.startServer();
		// External storage is reported as mounted before the update, since the download folder
		// sits under external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		JQUpdateHelper update = new JQUpdateHelper(screen);
		// checkUpdate must return true for the pair 1.0.1, 1.0.0.
		assertTrue(update.checkUpdate("1.0.1", "1.0.0"));
		File folder = new File(Environment.getExternalStorageDirectory(), "valsalia/download");
		update.update(Utils.getNetConfigProperties().getProperty("baseUrl") + "update/valsalia-1.0.1.apk",
				folder.getPath(), null);
		// The download starts only once the confirm dialog's positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the tasks posted to the main looper, so the download work queued by the click gets
		// going.
		shadowOf(Looper.getMainLooper()).idle();
		File apk = new File(folder, "valsalia-1.0.1.apk");
		// The file grows as it is written, so the test polls until it holds at least one byte.
		TestSupport.waitFor(() -> apk.length() > 0);
		NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress notification is looked up by its id, 999.
		assertTrue(shadowOf(manager).getNotification(999) != null);
	}

	@Test
	public void fileIsOpenedByItsEndingPickedFromItsFolderAndMailIsSent() throws Exception {
		TestSupport.startServer();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ExitApplication.getInstance().addActivity(screen);
		File folder = new File(screen.getFilesDir(), "docs");
		folder.mkdirs();
		File pdf = new File(folder, "report.pdf");
		// An empty file is enough, since the checks below use only its path and type.
		new FileOutputStream(pdf).close();

		JQOpenFileHelper open = new JQOpenFileHelper(screen);
		open.openFile(pdf);
		// getNextStartedActivity removes the intent from Robolectric's queue, so the next one
		// taken below is the directory picker's.
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The expected MIME type follows from the .pdf ending.
		assertEquals("application/pdf", view.getType());
		open.openDirectory(folder);
		FileDialogActivity files = Robolectric.buildActivity(FileDialogActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		// The file list is found as the first child of the content view, not by id.
		ListView list = (ListView) ((ViewGroup) files.findViewById(android.R.id.content)).getChildAt(0);
		// The entry at position 1 must resolve to report.pdf's path in the picker's result intent.
		list.performItemClick(null, 1, 1);
		assertEquals(pdf.getPath(), shadowOf(files).getResultIntent().getStringExtra(FileDialogActivity.RESULT_PATH));

		JQSendMailHelper mail = new JQSendMailHelper(screen, "buyer@example.com", "对账单", "请查收");
		// The submit URL is the sendMail endpoint under the configured baseUrl.
		mail.setSubmitUrl(Utils.getNetConfigProperties().getProperty("baseUrl") + "sendMail");
		mail.submit();
		// String.valueOf turns a missing message into the text null instead of failing, so the
		// wait keeps polling until the sent message appears.
		TestSupport.waitFor(() -> "邮件已发送".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The first mail stored by the server must carry the address as sendto.
		assertEquals("buyer@example.com", StandInServer.data().getJSONArray("mails").getJSONObject(0).getString("sendto"));
	}
}

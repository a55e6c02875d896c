/*
 * Drives the quick account-opening screens under Robolectric against the server that TestSupport
 * starts, then checks both what the screens show and the records that server keeps. Each test
 * builds an activity, fills fields by id through field, clicks views by their shown text through
 * Screens.click, and follows the intent the activity started last into the next screen. Server
 * calls finish off the test thread, so each test waits with TestSupport.waitFor on a dialog
 * message, a started intent or a stored value. Stored values are then compared with record(...)
 * lookups into the server's collections.
 */
package com.valsalia.kskh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valsalia.kskh.Screens.click;
import static com.valsalia.kskh.Screens.dialogText;
import static com.valsalia.TestSupport.record;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.TestSupport;
import com.valsalia.main.MainNineActivity;
import com.valsalia.standin.StandInServer;

/** Quick account opening: one test per job, then the rules the stand-in applies. */
@RunWith(RobolectricTestRunner.class)
public class KskhTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// checkCode is cleared so that the wait in registerCompanyThenSmsCodeWithResend, which
		// ends when checkCode becomes non-null, can only end once this test's registration has
		// stored a code.
		ObjectStores.getInst().putObject("checkCode", null);
	}

	@Test
	public void introductionSamplesAndHotline() {
		Activity home = Robolectric.buildActivity(MainNineActivity.class).setup().get();
		click(home, "快速开户");
		// getNextStartedActivity takes the intent off Robolectric's queue, so each later check in
		// this test sees only activities started after it.
		Intent toIndex = shadowOf(home).getNextStartedActivity();
		assertEquals(Kskh_indexActivity.class.getName(), toIndex.getComponent().getClassName());
		Kskh_indexActivity index = Robolectric.buildActivity(Kskh_indexActivity.class, toIndex).setup().get();

		click(index, "下一步");
		assertEquals(Kskh_introductionsActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

		// The clickable label text must match exactly, including its full-width parentheses, or
		// Screens.click throws an AssertionError.
		click(index, "2. 企业法人营业执照（点击查看样式）");
		Kskh_showsampleActivity sample = Robolectric.buildActivity(Kskh_showsampleActivity.class,
				shadowOf(index).getNextStartedActivity()).setup().get();
		assertEquals("企业法人营业执照参考样式:", ((TextView) sample.findViewById(R.id.textView)).getText().toString());
		// The photo-guide row starts a screen whose kskh_index extra must be "4"; the screen
		// itself is not built here.
		index.findViewById(R.id.linearpz).performClick();
		assertEquals("4", shadowOf(index).getNextStartedActivity().getStringExtra("kskh_index"));

		index.findViewById(R.id.textView_suoqu).performClick();
		// The hotline label opens a confirm dialog, and the call intent is started only from its
		// positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
		// that follows still finds it.
		TestSupport.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		Intent call = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void registerCompanyThenSmsCodeWithResend() throws Exception {
		Kskh_basicInfoActivity form = Robolectric.buildActivity(Kskh_basicInfoActivity.class).setup().get();
		// leaving the name field checks the name: a taken one is refused
		field(form, R.id.EditText1).requestFocus();
		field(form, R.id.EditText1).setText("华东示例钢材贸易有限公司");
		field(form, R.id.EditText2).requestFocus();
		// The name check answers from the server, so the test waits for the message. The dialog is
		// then dismissed so later dialogText calls don't read this message.
		TestSupport.waitFor(() -> "该公司名称已被注册！".equals(dialogText()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// nanoTime keeps the login and company name unique, so neither is already taken in the
		// server's data when the test runs again.
		String login = "u" + System.nanoTime();
		field(form, R.id.EditText1).setText("测试钢材有限公司" + login);
		field(form, R.id.EditText2).setText("测试钢材");
		field(form, R.id.EditText3).setText(login);
		field(form, R.id.EditText4).setText("pw123");
		field(form, R.id.EditText5).setText("pw123");
		field(form, R.id.EditText6).setText("13912345678");
		field(form, R.id.EditText6).requestFocus();
		click(form, "下一步");
		// The SMS screen intent and the stored checkCode can arrive at different moments, so the
		// wait needs both before reading either.
		TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null && ObjectStores.getInst().getObject("checkCode") != null);
		Intent toSms = shadowOf(form).getNextStartedActivity();
		assertEquals(Kskh_sendSMSActivity.class.getName(), toSms.getComponent().getClassName());
		// The registration is found by its login. The company code the server gave it must be the
		// extra passed on, and the code held in ObjectStores must equal the server's.
		JSONObject stored = record("kskhRegistrations", "umcLoginName", login);
		assertEquals(stored.getString("bspCompanyCode"), toSms.getStringExtra("bspCompanyCode"));
		assertEquals(stored.getString("checkCode"), ObjectStores.getInst().getObject("checkCode"));

		Kskh_sendSMSActivity sms = Robolectric.buildActivity(Kskh_sendSMSActivity.class, toSms).setup().get();
		// A malformed code is refused at once: the message is read without waiting and no screen
		// is started.
		field(sms, R.id.EditText).setText("abc");
		click(sms, "下一步");
		assertEquals("请输入正确的验证码！", dialogText());
		assertTrue(shadowOf(sms).peekNextStartedActivity() == null);

		// resend: a new code goes to the same phone and is the one now checked
		click(sms, "重新获取验证码");
		TestSupport.waitFor(() -> "发送成功！".equals(dialogText()));
		// The code filed for this phone number in kskhCheckCodes is taken as the resent one, and
		// the app must now hold exactly that value.
		String resent = record("kskhCheckCodes", "mobileNum", "13912345678").getString("checkCode");
		assertEquals(resent, ObjectStores.getInst().getObject("checkCode"));
		field(sms, R.id.EditText).setText(resent);
		click(sms, "下一步");
		// With the matching code the SMS screen moves on without a server round trip, carrying the
		// same bspCompanyCode to the upload screen.
		Intent toUpload = shadowOf(sms).getNextStartedActivity();
		assertEquals(Kskh_uploadActivity.class.getName(), toUpload.getComponent().getClassName());
		assertEquals(stored.getString("bspCompanyCode"), toUpload.getStringExtra("bspCompanyCode"));
	}

	@Test
	public void continueRegistrationFindsItByLoginAndPassword() {
		Kskh_loginActivity login = Robolectric.buildActivity(Kskh_loginActivity.class).setup().get();
		field(login, R.id.EditTextUser).setText("kskhgoon");
		field(login, R.id.EditTextPwd).setText("wrong");
		click(login, "下一步");
		TestSupport.waitFor(() -> "用户名或密码错误！".equals(dialogText()));

		// The login kskhgoon with password 123456 resolves to company KS000002 in the server's
		// data; the wrong password gets the error dialog first.
		field(login, R.id.EditTextPwd).setText("123456");
		click(login, "下一步");
		TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent toUpload = shadowOf(login).getNextStartedActivity();
		assertEquals(Kskh_uploadActivity.class.getName(), toUpload.getComponent().getClassName());
		assertEquals("KS000002", toUpload.getStringExtra("bspCompanyCode"));
	}

	@Test
	public void uploadTheFourDocumentsAndFinish() throws Exception {
		String code = "KT" + System.nanoTime();
		// The registration is written straight into the server's data with finished false and no
		// attachments, so the upload screen starts with nothing uploaded.
		StandInServer.data().getJSONArray("kskhRegistrations").put(new JSONObject().put("bspCompanyCode", code)
				.put("fullname", "上传测试公司" + code).put("umcLoginName", code).put("password", "1")
				.put("finished", false).put("attachments", new JSONArray()));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Kskh_uploadActivity.class).putExtra("bspCompanyCode", code);
		Kskh_uploadActivity upload = Robolectric.buildActivity(Kskh_uploadActivity.class, start).setup().get();

		// finishing before the documents are there is refused with the server's message
		click(upload, "完成注册");
		// This refusal shows in the screen's textView1, not in a dialog.
		TestSupport.waitFor(() -> "请上传全部四项材料后再完成注册！".equals(((TextView) upload.findViewById(R.id.textView1)).getText().toString()));

		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// Seven bytes are written, which is the size the stored attachment must report later.
			out.write(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 });
		}
		// images[i] and marks[i] belong to the same document slot, and each mark turns visible
		// only after that slot's upload.
		int[] images = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4 };
		int[] marks = { R.id.kskh_upload_ok1, R.id.kskh_upload_ok2, R.id.kskh_upload_ok3, R.id.kskh_upload_ok4 };
		for (int i = 0; i < 4; i++) {
			assertFalse(upload.findViewById(marks[i]).getVisibility() == View.VISIBLE);
			upload.findViewById(images[i]).performClick();
			// The first item of the chooser dialog must start an image-capture intent.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			Intent camera = shadowOf(upload).getNextStartedActivity();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			// The file's URI is fed back as the camera result, which starts that slot's upload.
			shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			// The loop variable changes on every pass, so the lambda gets its own final copy.
			final int mark = marks[i];
			TestSupport.waitFor(() -> upload.findViewById(mark).getVisibility() == View.VISIBLE);
		}
		JSONArray stored = record("kskhRegistrations", "bspCompanyCode", code).getJSONArray("attachments");
		// After the four uploads exactly four attachments are stored; the first keeps the file's
		// name and its 7-byte size.
		assertEquals(4, stored.length());
		assertEquals("licence.jpg", stored.getJSONObject(0).getString("attachFileName"));
		assertEquals(7, stored.getJSONObject(0).getInt("size"));

		click(upload, "完成注册");
		TestSupport.waitFor(() -> "注册成功!".equals(dialogText()));
		assertTrue(record("kskhRegistrations", "bspCompanyCode", code).getBoolean("finished"));
		// The positive button of the success dialog returns to MainNineActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
		assertEquals(MainNineActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void takenLoginAndBadPhoneAreRefused() {
		Kskh_basicInfoActivity form = Robolectric.buildActivity(Kskh_basicInfoActivity.class).setup().get();
		// Leaving the login field checks it on the server; kskhgoon is the account used in
		// continueRegistrationFindsItByLoginAndPassword.
		field(form, R.id.EditText3).requestFocus();
		field(form, R.id.EditText3).setText("kskhgoon");
		field(form, R.id.EditText4).requestFocus();
		TestSupport.waitFor(() -> "该登录账号已存在！".equals(dialogText()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		field(form, R.id.EditText1).setText("某公司");
		field(form, R.id.EditText2).setText("某");
		field(form, R.id.EditText3).setText("somebody");
		field(form, R.id.EditText4).setText("a");
		field(form, R.id.EditText5).setText("b");
		field(form, R.id.EditText6).setText("15412345678");
		click(form, "下一步");
		// The password check comes before the phone check and gives its answer without waiting.
		assertEquals("您输入的两次密码不一致，请重新输入", dialogText());
		field(form, R.id.EditText5).setText("a");
		click(form, "下一步");
		// With equal passwords the number starting 154 is refused by the phone check.
		assertEquals("您的手机号码不正确，请重新输入！", dialogText());
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not an EditText.
	 */
	static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}
}

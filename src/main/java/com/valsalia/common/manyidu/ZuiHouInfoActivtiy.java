/*
 * Last survey page, where the respondent's name, phone, company and department are entered.
 * initView reads the saved status, a past-due flag and two Base64-serialized lists from the
 * "WenJuangDC" preferences. onCreate then fills the fields from the first user info entry. Save
 * and submit both send the fields through MCurrenViewIDBusi with this activity as callback, and
 * record in action which one ran. uiCallBack passes the parsed reply to nextgetData, which closes
 * the progress dialog, shows the message and, after a successful submit, opens
 * DiaoChaIndexActivity.
 */
package com.valsalia.common.manyidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.parse.DiaoChaWenJuanPuse;
import com.valsalia.main.ExitApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class ZuiHouInfoActivtiy extends Activity implements UiCallBack
{
	private TextView diaocha_tittle_name, diaocha_tittle_yemian;

	private EditText editText1, editText2, editText3, editText4;
	private SharedPreferences preferences;
	private Button zuihou_baocun, tijiaobutton;
	private ProgressDialog progressDialog;
	/**
	 * arrayList holds the user info entries; arrayListq holds the questionnaire entries, and its
	 * size drives the page counter and the save position.
	 */
	private ArrayList<HashMap<String, Object>> arrayList, arrayListq;
	/**
	 * "bc" for save, "tj" for submit; nextgetData reads it to decide whether to navigate.
	 */
	String action = "";
	private boolean ispastdue;
	private String num, status;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuihou_info_activtiy);
		ExitApplication.getInstance().addActivity(this);
		initView();
		// Needs at least one saved userinfos entry; getArrayList returns an empty list when the
		// key is missing, and get(0) then throws IndexOutOfBoundsException.
		String phone = (String) arrayList.get(0).get("phone");
		String inputUserName = (String) arrayList.get(0).get("inputUserName");
		String companyCode = (String) arrayList.get(0).get("companyCode");
		String dept = (String) arrayList.get(0).get("dept");
		editText1.setText(inputUserName);
		editText2.setText(phone);
		editText3.setText(companyCode);
		editText4.setText(dept);
	}

	private void initView()
	{
		preferences = getSharedPreferences("WenJuangDC",
				MODE_PRIVATE);

		// Defaults to an empty string so the equals checks below never run on null.
		status = preferences.getString("status", "");
		ispastdue = preferences.getBoolean("ispastdue",
				false);

		arrayList = getArrayList("userinfos");
		arrayListq = getArrayList("wenjuang");
		editText1 = (EditText) findViewById(R.id.zhuihou_names);
		editText2 = (EditText) findViewById(R.id.zhuihou_tels);
		editText3 = (EditText) findViewById(R.id.zhuihou_gs_names);
		editText4 = (EditText) findViewById(R.id.zhuihou_bms);
		zuihou_baocun = (Button) findViewById(R.id.zuihou_baocun);
		tijiaobutton = (Button) findViewById(R.id.tijiaobutton);
		diaocha_tittle_name = (TextView) findViewById(R.id.diaocha_tittle_name);
		diaocha_tittle_yemian = (TextView) findViewById(R.id.diaocha_tittle_yemian);
		diaocha_tittle_name.setText("用户信息");
		// Numbers this page as the last one, i.e. questionnaire entries plus two; e.g. 5 entries
		// give "7/7".
		diaocha_tittle_yemian.setText(arrayListq.size() + 2 + "/"
				+ (arrayListq.size() + 2));
		// Buttons and editing are allowed only when the survey is not past due and status is
		// neither "1" nor "已提交". Otherwise TYPE_NULL stops keyboard text entry and both buttons
		// are hidden.
		if (!ispastdue && !status.equals("1") && !status.equals("已提交"))
		{

			zuihou_baocun.setVisibility(View.VISIBLE);
			tijiaobutton.setVisibility(View.VISIBLE);
			editText1.setInputType(InputType.TYPE_CLASS_TEXT);
			editText2.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText4.setInputType(InputType.TYPE_CLASS_TEXT);

		} else
		{

			zuihou_baocun.setVisibility(View.INVISIBLE);
			tijiaobutton.setVisibility(View.INVISIBLE);
			editText1.setInputType(InputType.TYPE_NULL);
			editText2.setInputType(InputType.TYPE_NULL);
			editText3.setInputType(InputType.TYPE_NULL);
			editText4.setInputType(InputType.TYPE_NULL);

		}
	}

	/**
	 * 从SharedPreferences中读取以Base64保存的序列化列表
	 * 
	 * @param key
	 * @return
	 */
	@SuppressLint("NewApi")
	private ArrayList<HashMap<String, Object>> getArrayList(String key)
	{
		// This empty list is returned when the key is missing or when reading the stream fails.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		// 当字段不存在就返回null
		String base64Data = preferences.getString(key, null);

		if (base64Data != null)
		{

			// 先把base64变成二进制
			byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ois = null;
			try
			{
				ois = new ObjectInputStream(bais);
			} catch (StreamCorruptedException e)
			{
				Log.e("------", e.toString());
			} catch (IOException e)
			{
				Log.e("------", e.toString());
			}

			// ois stays null when the stream header could not be read, and the read is then
			// skipped.
			if (ois != null)
			{
				try
				{
					// The cast checks only that the object is an ArrayList; element types are not
					// checked until they are used.
					list = (ArrayList<HashMap<String, Object>>) ois
							.readObject();
				} catch (OptionalDataException e)
				{
					Log.e("------", e.toString());
				} catch (ClassNotFoundException e)
				{
					Log.e("------", e.toString());
				} catch (IOException e)
				{
					Log.e("------", e.toString());
				}
			}
		}
		return list;
	}

	// 返回
	public void backButtonAction(View v)
	{

		finish();
	}

	// 上一步
	public void SHangYBuAction(View v)
	{

		finish();
	}

	// 暂存
	public void BaoChunAction(View v)
	{

		String inputUserName = editText1.getText().toString();
		String phone = editText2.getText().toString();
		String companyCode = editText3.getText().toString();
		String dept = editText4.getText().toString();
		action = "bc";
		// Non-cancelable dialog that stays up until nextgetData or onDestroy dismisses it.
		progressDialog = ProgressDialog.show(this, null, "数据加载中", true, false);
		MCurrenViewIDBusi shopBusi = new MCurrenViewIDBusi(this, this);
		// getExtras() must be non-null, so this page has to be started with extras carrying
		// answerId and customerAppeal.
		shopBusi.answerId = (String) getIntent().getExtras().get("answerId");
		shopBusi.customerAppeal = (String) getIntent().getExtras().get(
				"customerAppeal");
		// Save position is one past the questionnaire count, e.g. 5 entries give "6", sent with
		// status "2".
		shopBusi.surveySaveSite = arrayListq.size() + 1 + "";
		shopBusi.inputUserName = inputUserName;
		shopBusi.phone = phone;
		shopBusi.companyCode = companyCode;
		shopBusi.dept = dept;
		shopBusi.status = "2";
		shopBusi.iExecute();

	}

	// 提交
	public void TiJiaoAction(View v)
	{

		String inputUserName = editText1.getText().toString();
		String phone = editText2.getText().toString();
		String companyCode = editText3.getText().toString();
		String dept = editText4.getText().toString();
		action = "tj";
		progressDialog = ProgressDialog.show(this, null, "数据加载中", true, false);
		MCurrenViewIDBusi shopBusi = new MCurrenViewIDBusi(this, this);
		shopBusi.answerId = (String) getIntent().getExtras().get("answerId");
		shopBusi.customerAppeal = (String) getIntent().getExtras().get("customerAppeal");
		// Submit sends "end" as position and status "1", the same value initView treats as already
		// submitted.
		shopBusi.surveySaveSite = "end";
		shopBusi.inputUserName = inputUserName;
		shopBusi.phone = phone;
		shopBusi.companyCode = companyCode;
		shopBusi.dept = dept;
		shopBusi.status = "1";
		shopBusi.iExecute();

	}

	public void uiCallBack(BaseBusi obj)
	{

		// Both save and submit create only MCurrenViewIDBusi with this activity as callback, so
		// the cast matches.
		MCurrenViewIDBusi busi = (MCurrenViewIDBusi) obj;

		DiaoChaWenJuanPuse parse = (DiaoChaWenJuanPuse) busi
				.getBaseStruct();
		nextgetData(parse);
	}

	public void nextgetData(DiaoChaWenJuanPuse parse)
	{

		// A missing commonData and a status other than "1" lead to the same network error toast.
		if (parse.commonData == null)
		{
			// 关闭进度条
			progressDialog.dismiss();
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");

		} else if (!parse.commonData.status.equals("1"))
		{
			progressDialog.dismiss();
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
		} else
		{
			String msg = parse.commonData.msg;
			// Success is judged by the message text containing "成功"; the server's message is shown
			// in either case.
			if (msg.contains("成功"))
			{
				progressDialog.dismiss();
				CustomMessageShow.getInst().showLongToast(this, msg);
				// After a successful save the page stays open; only a submit moves to the survey
				// index.
				if (action.equals("bc"))
				{

				}
				if (action.equals("tj"))
				{

					ExitApplication.getInstance().startActivity(
							ZuiHouInfoActivtiy.this, DiaoChaIndexActivity.class);
				}

			} else
			{
				progressDialog.dismiss();
				CustomMessageShow.getInst().showLongToast(this, msg);
			}

		}

	}

	@Override
	protected void onDestroy()
	{
		// A dialog still showing when the activity is destroyed is closed first, so it is not left
		// attached to the destroyed window.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

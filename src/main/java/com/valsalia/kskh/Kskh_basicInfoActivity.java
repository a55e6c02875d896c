/*
 * Drives the first step of a quick account-opening form with six fields: company full name, short
 * name, login account, password, password confirmation and mobile number. When the full-name,
 * login or phone field loses focus with text in it, the activity starts an asynchronous request: a
 * name check, a login check, or a check-code request. When the field is empty, it shows a prompt
 * instead. nextStepAction checks every field in turn and then submits a registration request, with
 * this activity as the callback. uiCallBack sends each finished request, by its class, to showMsg,
 * showMsg2 or showMsg3, and showMsg3 opens Kskh_sendSMSActivity on success.
 */
package com.valsalia.kskh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 快速开户基本信息界面
public class Kskh_basicInfoActivity extends JQActivity implements UiCallBack {

	private DataBaseFactory db;
	private DBHelper dbHelper;
	/**
	 * The numbers follow the layout ids: 1 full name, 2 short name, 3 login, 4 password, 5
	 * confirmation, 6 phone, as the prompts in nextStepAction and the RegisterApplyBusi setters
	 * show.
	 */
	EditText editText1, editText2, editText3, editText4, editText5, editText6;
	View view;
	/**
	 * These are copies of the field texts taken in nextStepAction. sTel is read again in showMsg3
	 * when the registration reply arrives, so it holds the number that was submitted.
	 */
	public String sCompanyName, sComName, sUser, sPwd, sPwds, sTel;
	RadioButton radio_button1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with ExitApplication, whose back(0) and startActivity are used
		// later in this class.
		ExitApplication.getInstance().addActivity(this);
		// Every findViewById below goes through this inflated view, which setContentView installs
		// only at the end of onCreate.
		view = View.inflate(this, R.layout.kskh_basicinfo, null);

		dbHelper = DataBaseFactory.getInstance(this);
		// insertOperation is called with the fixed start-of-registration strings each time
		// onCreate runs.
		dbHelper.insertOperation("快速开户", "开始注册", "开始注册");
		editText1 = (EditText) view.findViewById(R.id.EditText1);

		editText2 = (EditText) view.findViewById(R.id.EditText2);
		editText3 = (EditText) view.findViewById(R.id.EditText3);
		editText4 = (EditText) view.findViewById(R.id.EditText4);
		editText5 = (EditText) view.findViewById(R.id.EditText5);
		editText6 = (EditText) view.findViewById(R.id.EditText6);
		/***
		 *  校验公司名称是否已编使用
		 */
		editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				System.out.println("onFocusChange----editText1------:");
				// Only focus loss does anything. An empty name shows a prompt; otherwise the name
				// is sent for checking, and the reply reaches uiCallBack and then showMsg.
				if (hasFocus) {
				} else {

					if ("".equals(editText1.getText().toString())) {
						new AlertDialog.Builder(Kskh_basicInfoActivity.this)
								.setMessage("请输入公司名称！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												arg0.cancel();
											}
										}).show();
					} else {
						// The activity is passed for both constructor arguments, and uiCallBack
						// recognises the reply by this class.
						Kskh_basicInfo_checkCompanyNameBusi companyname = new Kskh_basicInfo_checkCompanyNameBusi(
								Kskh_basicInfoActivity.this,
								Kskh_basicInfoActivity.this);
						companyname.setCompanyname(editText1.getText()
								.toString());
						companyname.iExecute();
					}
				}
				
				
			}

		});
		
		/***
		 * 登录账号是否已存在
		 */
		editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				System.out.println("onFocusChange---editText3-------:");
				// Same pattern as the full-name field: a login name left in the field is checked,
				// and a fail reply is shown by showMsg. The two password fields get no such check
				// on focus loss.
				if (hasFocus) {
				} else {

					if ("".equals(editText3.getText().toString())) {
						new AlertDialog.Builder(Kskh_basicInfoActivity.this)
								.setMessage("请输入您的登录账号！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												arg0.cancel();
											}
										}).show();
					} else {
						Kskh_basicInfo_checkLoginNameBusi loginName = new Kskh_basicInfo_checkLoginNameBusi(
								Kskh_basicInfoActivity.this,
								Kskh_basicInfoActivity.this);
						loginName.setLoginName(editText3.getText().toString());
						loginName.iExecute();
					}
				}
				
				
			}

		});
		
		/***
		 * 
		 * 
		 * 获取手机验证码
		 */
		editText6.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				System.out.println("onFocusChange--editText6--------:");
				System.out.println("---editText6值----------:"
						+ editText6.getText().toString());
				// On focus loss with a number, a check code is requested for it, and the reply
				// goes to showMsg2. The number is not tested against the phone regex here; that
				// happens only in nextStepAction.
				if (hasFocus) {
				} else {
					if ("".equals(editText6.getText().toString())) {
						new AlertDialog.Builder(Kskh_basicInfoActivity.this)
								.setMessage("请输入手机号！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												arg0.cancel();
											}
										}).show();
					} else {

						Kskh_basicInfo_ReisterCheckCodeBusi phoneNum = new Kskh_basicInfo_ReisterCheckCodeBusi(
								Kskh_basicInfoActivity.this,
								Kskh_basicInfoActivity.this);
						phoneNum.setPhoneNum(editText6.getText().toString());
						phoneNum.iExecute();
					}
				}
			}

		});
		// Installed after all listeners are attached; the radio button is then taken from the same
		// inflated view.
		setContentView(view);
		radio_button1 = (RadioButton) view.findViewById(R.id.radio_button1);
		radio_button1.setBackgroundResource(R.drawable.kskh_btn_tools_info1);
	}

	@Override
	public void uiCallBack(BaseBusi obj) {

		// The four tests are independent ifs, each matching one request class, so a callback from
		// any other BaseBusi subtype is ignored. Both duplicate checks end in showMsg.
		if (obj instanceof Kskh_basicInfo_checkCompanyNameBusi) {
			Kskh_basicInfo_checkCompanyNameBusi busi = (Kskh_basicInfo_checkCompanyNameBusi) obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg(ds);
		}

		if (obj instanceof Kskh_basicInfo_checkLoginNameBusi) {
			Kskh_basicInfo_checkLoginNameBusi busi = (Kskh_basicInfo_checkLoginNameBusi) obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg(ds);
		}
		if (obj instanceof Kskh_basicInfo_ReisterCheckCodeBusi) {
			Kskh_basicInfo_ReisterCheckCodeBusi busi = (Kskh_basicInfo_ReisterCheckCodeBusi) obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg2(ds);
		}

		if (obj instanceof Kskh_basicInfo_RegisterApplyBusi) {
			Kskh_basicInfo_RegisterApplyBusi busi = (Kskh_basicInfo_RegisterApplyBusi) obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg3(ds);
		}

	}

	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(0);
	}

	@Override
	public void onBackPressed() {
		// Passes the back action to ExitApplication as backButtonAction does, then lets the
		// default handling run.
		ExitApplication.getInstance().back(0);
		super.onBackPressed();
	}

	/**
	 * 下一步
	 * 
	 * @param v
	 */
	public void nextStepAction(View v) {
		sCompanyName = editText1.getText().toString();
		sComName = editText2.getText().toString();
		sUser = editText3.getText().toString();
		sPwd = editText4.getText().toString();
		sPwds = editText5.getText().toString();
		sTel = editText6.getText().toString();
		// Checks run in field order and stop at the first failure, so one tap shows at most one
		// prompt. The password match and the phone format are tested only once every field is
		// non-empty.
		if ("".equals(sCompanyName)) {
			new AlertDialog.Builder(this).setMessage("请输入公司名称！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.cancel();
								}
							}).show();
		} else if ("".equals(sComName)) {
			new AlertDialog.Builder(this).setMessage("请输入公司简称！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.cancel();
								}
							}).show();
		} else if ("".equals(sUser)) {
			new AlertDialog.Builder(this).setMessage("请输入您的登录账号！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.cancel();
								}
							}).show();
		} else if ("".equals(sPwd)) {
			new AlertDialog.Builder(this).setMessage("请输入登录密码！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.cancel();
								}
							}).show();
		} else if ("".equals(sPwds)) {
			new AlertDialog.Builder(this).setMessage("请输入确认登录密码！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.cancel();
								}
							}).show();
		} else if ("".equals(sTel)) {
			new AlertDialog.Builder(this).setMessage("请输入手机号！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.cancel();
								}
							}).show();
		} else if (!sPwd.equals(sPwds)) {
			new AlertDialog.Builder(this).setMessage("您输入的两次密码不一致，请重新输入")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.cancel();
								}
							}).show();
		} else {
			// Requires exactly 11 digits: a 13, 15 or 18 prefix, a third digit limited by that
			// prefix, then 8 digits. For example, 13812345678 matches through 13[0-9], 15412345678
			// fails because 15 may not be followed by 4, and the 10-digit 1381234567 fails at $.
			String reg = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
			Pattern pat = Pattern.compile(reg);
			Matcher mat = pat.matcher(sTel);
			// Because the pattern has ^ and $, find() succeeds only when the whole string matches.
			boolean rs = mat.find();
			if (!rs) {
				new AlertDialog.Builder(this).setMessage("您的手机号码不正确，请重新输入！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
									}
								}).show();
			} else {
				System.out.println("editText6--------:"+editText6.isFocusable());
				// Keeps the phone field from taking focus until showMsg3 has the reply, so its
				// listener can't send further check-code requests meanwhile.
				if(editText6.isFocusable()){
					editText6.setFocusable(false);
				}
				// The progress dialog stays up until showMsg3 cancels it when the registration
				// reply arrives.
				CustomMessageShow.getInst().showProgressDialog(
						Kskh_basicInfoActivity.this);

				// 提交注册申请
				Kskh_basicInfo_RegisterApplyBusi phoneNum = new Kskh_basicInfo_RegisterApplyBusi(
						Kskh_basicInfoActivity.this,
						Kskh_basicInfoActivity.this);
				// The values are read again from the views; they equal the copies taken above,
				// since nothing runs in between. The confirmation field is not sent, and segNo,
				// channelCode and bspCompanyCode keep their empty defaults.
				phoneNum.setFullname(editText1.getText().toString());
				phoneNum.setCompanyName(editText2.getText().toString());
				phoneNum.setUmcLoginName(editText3.getText().toString());
				phoneNum.setPassword(editText4.getText().toString());
				phoneNum.setLinkmantelPhone(editText6.getText().toString());
				phoneNum.iExecute();
				
			}
		}
	}

	/**
	 * Handles the replies from both duplicate checks. Only resultCode fail gives a dialog with the
	 * server's Chinese description; any other code shows nothing.
	 */
	public void showMsg(KskhParse ks) {

		// A null commonData, data or srUserProcessModel means nothing usable was parsed, and
		// only a toast is shown.
		if (ks.commonData == null || ks.commonData.data == null
				|| ks.commonData.data.srUserProcessModel == null) {
			CustomMessageShow.getInst().showLongToast(
					Kskh_basicInfoActivity.this, "服务器无数据返回！");
			return;
		} else {
			if ("fail"
					.equals(ks.commonData.data.srUserProcessModel.resultCode)) {
				new AlertDialog.Builder(this)
						.setMessage(
								ks.commonData.data.srUserProcessModel.resultChineseDesc)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
									}
								}).show();
			}
		}

	}

	/**
	 * Handles the check-code reply. A fail code shows the server description, and an info code
	 * stores data.checkCode in ObjectStores under the key checkCode, where other code can fetch
	 * it. Other codes are ignored.
	 */
	public void showMsg2(KskhParse ks) {

		// Same null guard as in showMsg: if any link of commonData.data.srUserProcessModel is
		// missing, a toast is shown and handling stops.
		if (ks.commonData == null || ks.commonData.data == null
				|| ks.commonData.data.srUserProcessModel == null) {
			CustomMessageShow.getInst().showLongToast(
					Kskh_basicInfoActivity.this, "服务器无数据返回！");
			return;
		} else {
			if ("fail"
					.equals(ks.commonData.data.srUserProcessModel.resultCode)) {
				new AlertDialog.Builder(this)
						.setMessage(
								ks.commonData.data.srUserProcessModel.resultChineseDesc)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.cancel();
									}
								}).show();
			} 
			if ("info"
					.equals(ks.commonData.data.srUserProcessModel.resultCode)) {
				
				String checkCode = ks.commonData.data.checkCode;
				ObjectStores.getInst().putObject("checkCode", checkCode);

			}
			
		}

	}
	
	public void showMsg3(KskhParse ks) {
		// The dialog is dismissed and the phone field re-enabled before the null check, so both
		// happen even when the reply has no data. setFocusableInTouchMode(true) also makes the
		// view focusable again, undoing the setFocusable(false) in nextStepAction.
		CustomMessageShow.getInst().cancleProgressDialog();
		if (editText6 != null) {
			editText6.setFocusableInTouchMode(true);
		}
		if (ks.commonData == null || ks.commonData.data == null
				|| ks.commonData.data.srUserProcessModel == null) {
			CustomMessageShow.getInst().showLongToast(
					Kskh_basicInfoActivity.this, "服务器无数据返回！");
			return;
		} else {
			// Only info moves on to the next screen; a fail reply shows nothing here and leaves
			// the user on this page.
			if ("info"
					.equals(ks.commonData.data.srUserProcessModel.resultCode)) {

				String bspCompanyCode = ks.commonData.data.bspCompanyCode;
				HashMap<String, String> hasmap = new HashMap<String, String>();
				// The next screen receives bspCompanyCode from the reply and the phone number from
				// the sTel copy taken at submit time.
				hasmap.put("bspCompanyCode", bspCompanyCode);
				hasmap.put("sTel", sTel);
				ExitApplication.getInstance().startActivity(
						Kskh_basicInfoActivity.this, Kskh_sendSMSActivity.class,
						hasmap);

			}
			
		}

	}

	@Override
	protected void onDestroy() {

		// Every view and string reference the activity holds is cleared before super.onDestroy().
		// Of the reply handlers, only showMsg3 uses a field, and it tests editText6 for null
		// before using it.
		view = null;
		editText1 = null;
		editText2 = null;
		editText3 = null;
		editText4 = null;
		editText5 = null;
		editText6 = null;
		sCompanyName = null;
		sComName = null;
		sUser = null;
		sPwd = null;
		sPwds = null;
		sTel = null;
		radio_button1 = null;
		
		super.onDestroy();
	}

}

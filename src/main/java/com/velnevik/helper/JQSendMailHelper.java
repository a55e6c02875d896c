/*
 * Collects mail fields and posts them as form parameters to a configurable URL through
 * JQNetworkHelper, then reports the server's reply in an alert. Recipients are kept in three lists
 * and joined with semicolons only at submit time; subject, body, sender, importance, progress text
 * and URL are plain fields that submit also reads. submit builds a new network helper on each call
 * and wires sendMailCallBack to it, which shows a network error, the server's message, or a
 * failure notice when the reply has no message.
 */
package com.velnevik.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.velnevik.common.ResultData;
import com.velnevik.ui.JQCustomDialog;
import com.velnevik.ui.JQUICallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * <b>Package:</b> com.velnevik.helper <br/>
 * <p>描述：发邮件</p>
 */
public class JQSendMailHelper{
	private Context context;
	
	/**
	 * Filled through the add methods, which skip null and empty strings but keep duplicates.
	 */
	private List<String> mSendtoList;
	
	private List<String> mCctoList;
	
	private List<String> mBcctoList;
	
	/**
	 * Sent as the decimal "importance" parameter; setImport does not check that the value is one
	 * of the MailImport constants.
	 */
	private int mImport = MailImport.NORMAL;
	
	private String mFromAddress;
	private String mSubject;
	private String mContent;
	
	private String mProgressMessage;
	
	private String mSubmitUrl;
	
	/**
	 * 邮件重要级别
	 */
	static class MailImport{
		static final int LOWER = 0;
		static final int NORMAL = 1;
		static final int HIGHT = 2;
	}
	
	public JQSendMailHelper(Context context){
		// An empty recipient string splits into [""], which addSendtoAddress drops, so the list
		// starts empty.
		this(context, "", "","");
	}
	
	/**
	 * 创建发送Email帮助类对象
	 * @param context		上下文
	 * @param to			发往
	 * @param subject	主题
	 * @param content	内容
	 */
	public JQSendMailHelper(Context context, String to, String subject, String content){
		this.context = context;
		
		this.mSendtoList = new ArrayList<String>();
		this.mCctoList = new ArrayList<String>();
		this.mBcctoList = new ArrayList<String>();
		
		String[] to_array = to.split("[;,]");
		for(String address : to_array)
			this.addSendtoAddress(address);
		
		setSubject(subject);
		
		setContent(content);
	}

	/**
	 * 添加单个Email地址，如有多个地址，可以多次调用本方法进行添加。
	 * @param mailAddress	Email地址
	 */
	public void addSendtoAddress(String mailAddress) {
		if(mailAddress != null && !mailAddress.equals("") )
			this.mSendtoList.add(mailAddress);
	}
	
	/**
	 * 设置抄送Email地址，如有多个，可以多次调用本方法进行添加。
	 * @param mailAddress
	 */
	public void addCctoAddress(String mailAddress){
		if(mailAddress != null && !mailAddress.equals(""))
			this.mCctoList.add(mailAddress);
	}
	
	/**
	 * 设置密送Email地址，如有多个，可以多次调用本方法进行添加。
	 * @param mailAddress
	 */
	public void addBcctoAddress(String mailAddress){
		if(mailAddress != null && !mailAddress.equals(""))
			this.mBcctoList.add(mailAddress);
	}
	
	public void clearSendtoAddress(){
		mSendtoList.clear();
	}
	
	public void clearCctoAddress(){
		mCctoList.clear();
	}
	
	public void clearBcctoAddress(){
		mBcctoList.clear();
	}
	
	public void setImport(int _import){
		this.mImport = _import;
	}
	
	public void setSubject(String subject){
		this.mSubject = subject;
	}
	
	public void setContent(String content){
		this.mContent = content;
	}
	
	public void setProgressMessage(String progressMessage){
		this.mProgressMessage = progressMessage;
	}
	
	public void setSubmitUrl(String submitUrl){
		this.mSubmitUrl = submitUrl;
	}	
	
	public void setFromAddress(String mailAddress){
		this.mFromAddress = mailAddress;
	}
	
	public void submit(){
		String sendto = "";
		String ccto = "";
		String bccto = "";
		
		for(String address : mSendtoList) sendto += address + ";";
		for(String address : mCctoList) ccto += address + ";";
		for(String address : mBcctoList) bccto += address + ";";
		
		// Removes the trailing separator: ["a","b"] builds "a;b;" and becomes "a;b", while an
		// empty list stays "".
		if(sendto.length() > 0) sendto = sendto.substring(0, sendto.lastIndexOf(";"));
		if(ccto.length() > 0) ccto = ccto.substring(0, ccto.lastIndexOf(";"));
		if(bccto.length() > 0) bccto = bccto.substring(0, bccto.lastIndexOf(";"));
		
		// A new helper is built on each call, since an AsyncTask instance can be executed only
		// once.
		JQNetworkHelper helper = new JQNetworkHelper(this.context);
		helper.progress = true;
		helper.setProgressMessage(this.mProgressMessage);
		helper.open("post", this.mSubmitUrl);
		helper.addParam("sendto", sendto);
		helper.addParam("ccto", ccto);
		helper.addParam("bccto", bccto);
		// A null sender is sent as an empty value.
		helper.addParam("from", this.mFromAddress == null ? "" : this.mFromAddress);
		helper.addParam("importance", mImport + "");
		helper.addParam("subject", this.mSubject);
		helper.addParam("body", this.mContent);
		helper.setCallBack(sendMailCallBack);
		helper.send();
	}
	

	public JQUICallBack sendMailCallBack = new JQUICallBack() {
		@Override
		public void callBack(ResultData result) {
			// An error result from JQNetworkHelper, whatever its code, shows the same generic
			// alert.
			if(result.hasError()){
				JQCustomDialog.getInst().showAlertDialog(context, "警告", "网络错误", "确定", 0, null);
			}else{
				Log.d("SendMail", result.getStringData());
				try {
					// The reply must carry a "message" key; a missing key raises JSONException and
					// shows the failure alert instead.
					String resultMess = result.getJsonData().getString("message");
					JQCustomDialog.getInst().showAlertDialog(context, "提示", resultMess, "确定", 0, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//确认提示后关闭页面
							((Activity)context).finish();
						}
					});
				} catch (JSONException e) {
					JQCustomDialog.getInst().showAlertDialog(context, "提示", "邮件发送失败", "确定", 0, null);
				}
			}
		}
	};
	
	
}

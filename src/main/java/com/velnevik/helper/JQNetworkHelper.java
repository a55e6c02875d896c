/*
 * Runs one HTTP request on a background thread and hands the outcome to a UI callback as a
 * ResultData. Callers set it up with open, the encoding setters, setProgressMessage, addParam and
 * setCallBack, then call send once; send formats the queued parameters and starts the AsyncTask.
 * onPreExecute may show the shared progress dialog. doInBackground checks connectivity, fetches
 * the response through the shared JQBasicNetwork instance and reads its body, recording each
 * failure it catches in the ResultData as one of the negative error codes instead of throwing.
 * onPostExecute closes the dialog and calls the callback unless the user cancelled the dialog.
 */
package com.velnevik.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.velnevik.common.ResultData;
import com.velnevik.net.JQBasicNetwork;
import com.velnevik.ui.JQCustomDialog;
import com.velnevik.ui.JQUICallBack;
import com.velnevik.util.JQUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * <b>Application:</b>	网络访问辅助器<br/>
 * <b>Description:</b>	用于网络访问对一些复杂的网络数据访问的封装，将网络访问与普通对URL的访问分开<br/>
 */
public class JQNetworkHelper extends AsyncTask<String, String, ResultData> {
	
	/**
	 * Used both for the connectivity check in doInBackground and as the owner of the progress
	 * dialog.
	 */
	private Context context = null;
	
	private String reqUrl = null; //请求URL链接
	/**
	 * Passed unchanged to JQBasicNetwork.getResponse; "post" is used unless open supplies another
	 * method.
	 */
	private String urlMethod = "post"; //网络访问方法
	/**
	 * Serves twice: the no-argument send uses it to URL-encode the queued parameters, and
	 * doInBackground passes it to getResponse.
	 */
	private String postEncoding; //POST请求编码
	/**
	 * When left null, getResultString calls EntityUtils.toString without a charset, so the library
	 * chooses one.
	 */
	private String resultEncoding; //结果返回编码
	/**
	 * Copied into ResultData.what so that a callback shared by several requests can tell them
	 * apart; setCallBack(uicb, flag) replaces this default.
	 */
	private int flag = -10066329; //默认请求回调标识
	
	/**
	 * Set by the dialog's cancel listener and read in onPostExecute, both on the UI thread; once
	 * true, the result is dropped.
	 */
	private boolean isCancel = false; //是否取消请求
	private String progressMessage = null; //进度条提示消息
	/**
	 * Parameters queued by addParam, in insertion order; only the no-argument send reads them.
	 */
	private List<NameValuePair> nameValueList = new ArrayList<NameValuePair>();
	/**
	 * Must be set before send, because onPostExecute calls it without a check.
	 */
	private JQUICallBack uicb = null;
	/** 是否允许执行进度条*/
	public boolean progress = true; 
	
	/** -3 内部错误，参数错误*/
	public static final int PARAMETER_ERROR = -3; 
	/** -4 内部错误，HTTP解析错误*/
	public static final int PARSE_JSON_ERROR = -4;
	/** -5 内部错误，返回数据有错误，或者没有返回*/
	public static final int RESPONSE_ERROR = -5;
	/** -6 IllegalArgumentException找不到主机*/
	public static final int HOST_ERROR = -6;
	/** -1 内部错误，网络错误*/
	public static final int NO_NETWORK = -1;
	/** -2 HttpClient执行错误，请确认服务器是否存在*/
	public static final int CONNECTION_SERVER_ERROR = -2;
	
	/**
	 * 网络访问辅助器构建函数
	 */
	public JQNetworkHelper(Context context) {
		this.context = context;
	}

	/**
	 * 请求方式和访问地址设定
	 * @param urlMethod 网络访问方式
	 * @param reqUrl 网络访问的请求URL链接
	 */
	public void open(String urlMethod, String reqUrl) {
		this.urlMethod = urlMethod;
		this.reqUrl = reqUrl;
	}
	
	/**
	 * 请求回调，设置UI界面回调，回调为数据处理返回的结果集ResultData
	 * @param uicb 请求回调执行器
	 */
	public void setCallBack(JQUICallBack uicb) {
		this.uicb = uicb;
	}
	
	/**
	 * 请求回调，设置UI界面回调，回调为数据处理返回的结果集ResultData
	 * @param uicb 请求回调执行器
	 * @param flag 请求回调标识
	 */
	public void setCallBack(JQUICallBack uicb, int flag) {
		this.uicb = uicb;
		this.flag = flag;
	}
	
	/**
	 * 设置POST请求的参数格式
	 * <pre>
	 * setPostEncoding("utf-8");
	 * </pre>
	 * @param enc 编码类型
	 */
	public void setPostEncoding(String enc) {
		this.postEncoding = enc;
	}
	
	/**
	 * 设置返回值编码格式
	 * @param enc 编码类型
	 */
	public void setResultEncoding(String enc) {
		this.resultEncoding = enc;
	}
	
	/**
	 * 设置访问时显示的指示对话框提示信息
	 * @param msgStr 提示信息字符串
	 */
	public void setProgressMessage(String msgStr) {
		this.progressMessage = msgStr;
	}
	/**
	 * 参数添加至队列中
	 * @param name
	 * @param value
	 */
	public void addParam(String name, String value) {
		this.nameValueList.add(new BasicNameValuePair(name, value));
	}
	
	/**
	 * 进行网络访问，默认添加参数方式
	 * @param params 请求参数
	 */
	public void send(String params) {
		// AsyncTask.execute may be called only once per instance, so each helper sends a single
		// request; the string reaches doInBackground as-is, and any queued parameters are ignored.
		this.execute(params);
	}
	
	/**
	 * 进行网络访问，使用构建好的请求参数构建器param
	 */
	public void send() {
		String params = "";
		//获取参数
		if (nameValueList.size() > 0) {
			// Example: addParam("a","1") and addParam("b","x y") give "a=1&b=x+y"; with nothing
			// queued the body stays empty.
			params = URLEncodedUtils.format(nameValueList, postEncoding);
		}
		
		this.send(params);
	}
	/**
	 * 获取返回响应的结果
	 * @param response HttpResponse
	 * @return result
	 * @throws IllegalStateException 
	 * @throws IOException
	 */
	private String getResultString(HttpResponse response) throws IllegalStateException, IOException{
		// response is null when the request in doInBackground threw, so returning the empty string
		// leaves the earlier error untouched.
		if(null!=response){
			StringBuffer result = new StringBuffer();
			//请求成功
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				//设置返回值编码
				if(resultEncoding!=null){
					result.append(EntityUtils.toString(httpEntity, resultEncoding));
				}else{
					result.append(EntityUtils.toString(httpEntity));
				}
			} else {
				// Any status other than 200 becomes an IOException, which doInBackground records
				// as RESPONSE_ERROR; a 404, for example, gives the message "HTTP status 404".
				throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
			}
			return result.toString();
		}else{
			return "";
		}
	}
	
	/**
	 * 线程请求数据执行方法
	 */
	@Override
	protected ResultData doInBackground(String... params) {
		//获取参数
		String para = params[0];
		HttpResponse response = null;
		ResultData resData = new ResultData();
		String resultString = ""; //响应返回结果
		// Without connectivity no request is made, and the result carries NO_NETWORK with an empty
		// result string.
		if(JQUtils.isNetworkAvailable(context)){
			//执行请求动作
			try {
				response = JQBasicNetwork.getInstance().getResponse(urlMethod, reqUrl, para, postEncoding);
			}catch (UnsupportedEncodingException e) {
				Log.e("JQNetworkHelper.doInbackground", "HTTP设置请求参数错误");
				resData.setIsError(true);
				resData.setErrorMessage("服务器请求参数错误");
				resData.error = PARAMETER_ERROR;
				resData.addError(e);
			} catch (ClientProtocolException e) {
				Log.e("JQNetworkHelper.doInbackground", "HttpClient执行错误,请确认服务器是否正确");
				resData.setIsError(true);
				resData.setErrorMessage("未找到服务器..");
				resData.error = CONNECTION_SERVER_ERROR;
				resData.addError(e);
			} catch (IOException e) {
				Log.e("JQNetworkHelper.doInbackground", "HttpClient执行错误，请确认服务器是否存在");
				resData.setIsError(true);
				resData.setErrorMessage("IOException错误，请检查参数或者访问的服务器是否正确..");
				resData.error = CONNECTION_SERVER_ERROR;
				resData.addError(e);
			} catch (IllegalArgumentException e) {
				Log.e("JQNetworkHelper.doInbackground", "HttpClient执行错误，请确认服务器是否存在");
				resData.setIsError(true);
				resData.setErrorMessage("IllegalArgumentException错误，请检查参数或者访问的服务器是否正确..");
				resData.error = HOST_ERROR;
				resData.addError(e);
			}
			
			// Runs even after a failed request; with a null response it returns "" and keeps the
			// error code set above.
			try {
				resultString = getResultString(response);
			} catch (IllegalStateException e) {
				Log.e("JQNetworkHelper.doInbackground", "HttpResponse解析错误，请检查返回信息是否正确");
				resData.setIsError(true);
				resData.error = RESPONSE_ERROR;
				resData.setErrorMessage("IllegalStateException错误：Http请求返回的信息不正确");
				resData.addError(e);
			} catch (IOException e) {
				Log.e("JQNetworkHelper.doInbackground", "HttpResponse解析错误，请检查返回信息是否正确");
				resData.setIsError(true);
				resData.error = RESPONSE_ERROR;
				resData.setErrorMessage("IOException错误：HttpResponse请求内容有错误，请检查是否有返回内容。");
				resData.addError(e);
			}
		}else{
			resData.setIsError(true);
			resData.error = NO_NETWORK;
			resData.setErrorMessage("网络没连接");
		}
		
		
		//设置ResultData
		resData.setResultString(resultString);
		resData.what = flag;
		
		return resData;
	}
	
	/**
	 * UI处理
	 */
	@Override
	protected void onPostExecute(ResultData result) {
		// After a user cancel the listener has already dismissed the dialog, so neither the dialog
		// nor the callback is touched.
		if (!isCancel) { 
			// Called whether or not progress let onPreExecute show the dialog.
			JQCustomDialog.getInst().cancelProgressDialog();
			uicb.callBack(result);
		}
	}
	
	/**
	 * 访问执行前
	 */
	@Override
	protected void onPreExecute() {
		// Setting the public progress field to false before send skips the dialog, and with it the
		// only way for the user to cancel.
		if (progress) {
			JQCustomDialog.getInst().showProgressDialog(context, progressMessage); 
			//圆圈指示器取消回调，取消时设置为取消状态
			JQCustomDialog.getInst().setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					isCancel = true;
					// This aborts the request on the shared network instance. isCancel is set first
					// so that onPostExecute drops whatever comes back.
					JQBasicNetwork.getInstance().cancelHttpPost();
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * 获取进度圆圈指示对话框
	 * @return 进度圆圈指示对话框
	 */
	public JQCustomDialog getLoadingProgressDialog(){
		// Returns the getInst singleton, the same dialog object used by onPreExecute and
		// onPostExecute.
		return JQCustomDialog.getInst();
	}
	
	
}

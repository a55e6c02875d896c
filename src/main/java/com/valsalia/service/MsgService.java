/*
 * Background service that polls a server every two minutes for pushed messages, saves new ones
 * into the current user's message history and raises a notification. onCreate schedules a Timer
 * whose task posts to a Handler, and the Handler starts a DownloadTask. The task's background step
 * builds the request with infoData and startConnect and sends it with doPost. The reply is parsed
 * into MsgParse and given to queryPushInfoBack. queryPushInfoBack merges rows into the
 * "dataString" preference that MessageHistory reads, then calls showNotification; onDestroy
 * cancels the timer, which ends polling.
 */
package com.valsalia.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class MsgService extends Service implements UiCallBack {
	public static String TIME_OUT = "操作超时";
	/**
	 * In milliseconds: 120000 is two minutes, used by doPost as both the connect timeout and the
	 * read timeout.
	 */
	public static int SOCKET_TIME_OUT = 120000;
	public static String username = "";// 用户名
	public String projectName = "";// 项目名
	public String userLoginNo = "";// 用户名
	public String result = "";// 内容
	public String segNO_zz = "";
	
	/**
	 * Never changed, so every notification and its PendingIntent use id 1000, and each new
	 * notification replaces the one before.
	 */
	private int notification_id = 1000;
	private SharedPreferences messageHistory;
	private SharedPreferences.Editor edit;
	
    /**
     * In seconds; onCreate multiplies it by 1000, giving a timer period of 120000 ms.
     */
    private int INTERVAL_TIME = 2 * 60;//每隔两分钟请求一次服务器，获取消息
	private final Timer timer = new Timer();
	/**
	 * Runs on the Timer's own thread, so it only posts a message rather than starting the download
	 * itself.
	 */
	TimerTask task = new TimerTask(){  
        @Override  
        public void run() {     
            Message message = new Message();      
            message.what = 1;      
            handler.sendMessage(message);     
        }     
    };  
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the service,
     * the main thread; the AsyncTask is therefore started from there.
     */
    Handler handler = new Handler()    {  
        @Override  
        public void handleMessage(Message msg)  
        {
        	DownloadTask dTask = new DownloadTask();
    		dTask.execute();      
            super.handleMessage(msg);    
        }                    
    };

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
    @Override     
    public void onCreate() { 
        super.onCreate(); 
        // The first poll runs at once (delay 0), then once every period.
        timer.schedule(task, 0, INTERVAL_TIME * 1000);             
    }
    
	class DownloadTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Integer... params) {
			// If the sleep is interrupted, the shared result field is returned as it stands; any
			// other exception, including a failed request, returns null.
			try {
				Thread.sleep(10);
				result = startConnect();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Null means the request failed or got a non-200 status, so nothing is parsed or
			// saved.
			if (result == null) return;
			MsgParse msgparse = new MsgParse();
			msgparse.parse(result);
			
			queryPushInfoBack(msgparse);
			super.onPostExecute(result);
		}
	}
    
	/**
	 * Holds one row's fields by name; queryPushInfoBack fills customerId, seqId and messageInfo
	 * from columns 0, 7 and 11.
	 */
	class ListRow{
		public String customerId="";
		public String mobEquipmentId="";
		public String mobPhoneNumber="";
		public String userLoginNo="";
		public String mobOs="";
		public String mobOsVersion="";  
		public String mobAppId="";
		public String seqId="";
		public String segNo="";
		public String customerName="";
		public String messageStatus="";
		public String messageInfo="";
		public String fromSystem="";
		public String createDate="";
		public String sendDate="";
		public String id="";
		public String sellername="";
		public String type4="";
		public String shopsign="";
		public String thickmin="";
		public String thickmax="";
		public String widemin="";
		public String widemax="";
		public String lengthmin="";
		public String lengthmax="";
		public String buyerid="";
		public String contactid="";
	}

	private String startConnect() throws Exception {
		System.out.println("startConnect------------");
		String parameter_postdata = infoData();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The app code and device details come from the "Resolution" preferences; any that are
		// missing are sent as empty strings.
		SharedPreferences sp = getSharedPreferences("Resolution", Context.MODE_PRIVATE);
		params.add(new BasicNameValuePair("appcode", sp.getString("appcode", "")));
		params.add(new BasicNameValuePair("parameter_encryptdata", "false"));
		params.add(new BasicNameValuePair("parameter_compressdata", "false"));
		params.add(new BasicNameValuePair("parameter_postdata", parameter_postdata));
		params.add(new BasicNameValuePair("network", sp.getString("network", "")));
		params.add(new BasicNameValuePair("os", sp.getString("os", "")));
		params.add(new BasicNameValuePair("osVersion", sp.getString("osVersion", "")));
		params.add(new BasicNameValuePair("resolution1", sp.getString("resolution1", "")));
		params.add(new BasicNameValuePair("resolution2", sp.getString("resolution2", "")));
		params.add(new BasicNameValuePair("deviceid", sp.getString("deviceid", "")));
		// "iPlatMBS/AgentService" is appended directly to the configured "baseUrl", with no
		// separator added.
		result = doPost(params, Utils.getNetConfigProperties().getProperty("baseUrl") + "iPlatMBS/AgentService");
		return result;
	}

	private String infoData() {
		SharedPreferences sp = getSharedPreferences("login_username", Context.MODE_PRIVATE);
        SharedPreferences sp1 = getSharedPreferences("Resolution",
                Context.MODE_PRIVATE);
		sp.getString("segNo_zz_login", "");
		projectName = sp.getString("projectName", "");
		String methodName = "queryPushInfo";
		String serviceName = "D1MB0102";
		sp.getString("deviceid", "");
		String imei = sp1.getString("deviceid", "");
		String mobAppId = "ZSMJ";
		userLoginNo = sp.getString("userName", "").toUpperCase();
		
		//项目名称
		String project = Utils.getNetConfigProperties().getProperty("project");
		// This local projectName, not the field set above, goes into the request: "BAOprojectName"
		// when "project" is "official", "BAOprojectNametest" when it is "test", otherwise empty.
		String projectName = "";
		if(project.equals("official")){
			projectName = Utils.getNetConfigProperties().getProperty("BAOprojectName");
		}
		if(project.equals("test")){
			projectName = Utils.getNetConfigProperties().getProperty("BAOprojectNametest");
		}
		
		String messageStatus = "10";
		// The device id from "Resolution" is sent as both mobPhoneNumber and mobEquipmentId, and
		// methodName also serves as cmd.
		String attr = "\"attr\":{\"projectName\":\"" + projectName + "\"" + ",\"messageStatus\":\"" + messageStatus
				+ "\"" + ",\"mobAppId\":\"" + mobAppId + "\"" + ",\"fromSystem\":\"" + mobAppId + "\"" + ",\"methodName\":\""
				+ methodName + "\"" + ",\"serviceName\":\"" + serviceName + "\"" + ",\"cmd\":\""
				+ methodName + "\"" + ",\"mobPhoneNumber\":\"" + imei + "\"" + ",\"parameter_userid\":\"\"" 
				+ ",\"parameter_username\":\"\"" +",\"mobEquipmentId\":\"" + imei + "\"" 
				+ ",\"customerId\":\"" + userLoginNo + "\"" + "}";
	
		String ds = "{\"msg\":\"\",\"msgKey\":\"\",\"detailMsg\":\"\",\"status\":0," + attr + "," + "\"blocks\":{}}";
		String jsonStr = "";
		jsonStr = ds;
		return jsonStr;
	}
	
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Replies that arrive through the business callback take the same path as DownloadTask
		// results.
		if (obj instanceof Msg_queryPushInfoBusi) {
			Msg_queryPushInfoBusi busi = (Msg_queryPushInfoBusi) obj;
			MsgParse ds = (MsgParse) busi.getBaseStruct();
			queryPushInfoBack(ds);
		}
	}

	@SuppressLint("NewApi")
	private void queryPushInfoBack(MsgParse ds) {

		try {
			// The history file is reopened from the current login name on every call, so messages
			// are saved under whoever is logged in now, not under the name given to onStart.
			SharedPreferences loginname = getSharedPreferences("login_username",MODE_PRIVATE);
			String username = loginname.getString("userName", "");
			messageHistory = getSharedPreferences(username, MODE_PRIVATE);
			edit = messageHistory.edit();
			// A missing commonData or blocks chain throws here, and the final catch drops the
			// whole batch with only a stack trace.
			String dataString = ds.commonData.blocks.r0.mar.rows.rows.toString();
			String dataString_local = messageHistory.getString("dataString", "");
			JSONArray jsonArray = new JSONArray(dataString);
			JSONArray jsonArray_new = new JSONArray();
			JSONArray jsonArray_local = new JSONArray();
			if(!"".equals(dataString_local)){
				jsonArray_local = new JSONArray(dataString_local);
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray jsonArray2 = new JSONArray(jsonArray.get(i).toString());
				SimpleDateFormat sim = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
				// The time of receipt is appended as an extra last column; MessageHistory shows
				// column 17 as the time.
				jsonArray2.put(sim.format(new Date()));
				// Each row is stored as its JSON string rather than as a nested array, which is
				// why readers parse every element again.
				jsonArray_new.put(jsonArray2.toString());
				if(!"".equals(dataString_local)){
					// 按seqId判断消息是否已保存，未保存的才追加
					boolean exists = false;
					for (int j = 0; j < jsonArray_local.length(); j++) {
						JSONArray jsonArray3 = new JSONArray(jsonArray_local.get(j).toString());
						if(jsonArray2.get(7).toString().equals(jsonArray3.get(7).toString())){
							exists = true;
							break;
						}
					}
					if(!exists){
						jsonArray_local.put(jsonArray2.toString());
						edit.putString("dataString", jsonArray_local.toString());
						edit.commit();
					}
				}else{
					// With empty history, the whole batch collected so far is written on each
					// pass, so after the loop every incoming row is saved, without checking for
					// duplicates among them.
					edit.putString("dataString", jsonArray_new.toString());
					edit.commit();
				}
			}
			
	    	String message="";
	    	if(ds.commonData!= null)
	    		
	    	{
	    	// An empty reply ends here; nothing was saved and no notification is shown.
	    	if(ds.commonData.blocks.r0.mar.rows.rows.size() == 0) return; 
		    	if(ds.commonData!= null&&ds.commonData.blocks!=null)
		    	{
			    	if(ds.commonData.blocks.r0!=null
			    			&&ds.commonData.blocks.r0.mar!=null&&
			    			ds.commonData.blocks.r0.mar.rows!=null)
			    	{
				    	if(ds.commonData.blocks.r0.mar.rows.rows.size() <1 ) return;
					    	
					    	int size = ds.commonData.blocks.r0.mar.rows.rows.size(); 
					    	for(int i=0; i<size; i++)
					    	{
					    		ArrayList<String> rowdata_r0 = ds.commonData.blocks.r0.mar.rows.rows.get(i);
					    		ListRow sr = new ListRow();
					    		if(rowdata_r0!= null)
					    		{
						    		for (int k = 0; k < rowdata_r0.size(); k++) {
										if (k == 0) {
											sr.customerId = rowdata_r0.get(k);
										}
										if (k == 7) {
											sr.seqId = rowdata_r0.get(k);
												}
										if (k == 11) {
											sr.messageInfo = rowdata_r0.get(k);
										}
						    		}
					    		}
					    	}
					    	// A single row shows its column 11 text; several rows show a count,
					    	// e.g. 3 rows give "您有 3 条消息未读".
					    	if(size==1)
					    	{
					    		message = ds.commonData.blocks.r0.mar.rows.rows.get(0).get(11);
					    	}
					    	else
					    	{
					    		message = "您有 "+size+" 条消息未读";
					    	}
					    	if(size!=0)
					    	{
					    		showNotification(R.drawable.icon, "您有新的信息，请查看!", null
										, message,ds);
					    		// Clearing message stops the later check from raising the same
					    		// notification a second time.
					    		message = "";
					    	}
			    	}
		    	}		    	
	    	}
			if(!message.isEmpty())
			{
				showNotification(R.drawable.icon, "您有新的信息，请查看!", null,message,ds);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart(Intent intent, int startId) {
		try {
			// A null intent makes this call throw; the exception is caught and username is left
			// empty.
			username = intent.getStringExtra("username");
		} catch (Exception e) {
			username = "";
		}
		
		messageHistory = getSharedPreferences(username, MODE_PRIVATE);
		edit = messageHistory.edit();
		
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// Cancelling the Timer stops further polls; a DownloadTask that is already running is not
		// cancelled.
		timer.cancel();
		super.onDestroy();
	}

	public void showNotification(int icon, String tickertext, String title,
			String content,MsgParse ds) {
		Notification notification = new Notification(icon, tickertext,
				System.currentTimeMillis());
		// The notification clears itself when tapped and uses the default sound, vibration and
		// lights.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		// Tapping opens MainNineActivity with the shown text, the full batch of rows, and column 0
		// of the first row as "contactid".
		Intent intent = new Intent(getApplicationContext(),
				com.valsalia.main.MainNineActivity.class);
		intent.putExtra("pushMessage", content);
		intent.putExtra("dataString", ds.commonData.blocks.r0.mar.rows.rows.toString());
		intent.putExtra("contactid", ds.commonData.blocks.r0.mar.rows.rows.get(0).get(0));
		intent.putExtra("id", new StringBuilder(String.valueOf(notification_id)).toString());
		// For text that starts with "您有" and contains "未读消息", the space-separated words 1 to 9
		// become the filter extras in order; any word beyond the end of the split is sent as an
		// empty string.
		if(content.startsWith("您有")&&content.indexOf("未读消息")!=-1){
			String[] spe = content.split(" ");
			try{
				intent.putExtra("shopsign", spe[1]);
			}catch(Exception e){
				intent.putExtra("shopsign", "");
			}
			try{
				intent.putExtra("producttype", spe[2]);
			}catch(Exception e){
				intent.putExtra("producttype", "");
			}
			try{
				intent.putExtra("customername", spe[3]);
			}catch(Exception e){
				intent.putExtra("customername", "");
			}
			try{
				intent.putExtra("thickmin", spe[4]);
			}catch(Exception e){
				intent.putExtra("thickmin", "");
			}
			try{
				intent.putExtra("thickmax", spe[5]);
			}catch(Exception e){
				intent.putExtra("thickmax", "");
			}
			try{
				intent.putExtra("widemin", spe[6]);
			}catch(Exception e){
				intent.putExtra("widemin", "");
			}
			try{
				intent.putExtra("widemax", spe[7]);
			}catch(Exception e){
				intent.putExtra("widemax", "");
			}
			try{
				intent.putExtra("lengthmin", spe[8]);
			}catch(Exception e){
				intent.putExtra("lengthmin", "");
			}
			try{
				intent.putExtra("lengthmax", spe[9]);
			}catch(Exception e){
				intent.putExtra("lengthmax", "");
			}
			
		}
		// FLAG_UPDATE_CURRENT with the fixed request code overwrites the extras of an earlier
		// pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
				notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification
				.setLatestEventInfo(getApplicationContext(), title, content,
						pendingIntent);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notification_id, notification);
	}
	
    /**
     * Sends params as a UTF-8 form body and returns the response text only for HTTP 200; any other
     * status returns null, and transport errors pass up to the caller.
     */
    public static String doPost(List<NameValuePair> params,String url)throws Exception{
        String result = null;
        HttpPost httpPost = new HttpPost(url);
        HttpEntity entity = new UrlEncodedFormEntity(params,HTTP.UTF_8);
        httpPost.setEntity(entity);
        
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, SOCKET_TIME_OUT);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIME_OUT);
        try {
            HttpResponse httpResp = httpClient.execute(httpPost);
            if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(httpResp.getEntity(),"UTF-8");
                Log.i("HttpPost", "HttpPost方式请求成功，返回数据如下：");
                Log.i("result", result);
            } else {
                Log.i("HttpPost", "HttpPost方式请求失败");
            }
        } finally {
            // The connection manager is shut down whether the request succeeds, fails or throws.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
        
    }

}

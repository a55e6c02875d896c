/*
 * Shows the push messages saved for the logged-in user as a numbered list, and lets the user wipe
 * them. onCreate binds the list and calls setData. setData finds the user name in the
 * "login_username" preferences, opens the preference file named after that user and turns its
 * "dataString" JSON into adapter rows. It also creates the editor that the clear button later
 * uses, so setData must run before clearButtonAction.
 */
package com.valsalia.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valsalia.R;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageHistory extends Activity {

	private ListView MessageHistory_listview;
	private ArrayList<HashMap<String,Object>> mArrayList;
	private SharedPreferences messageHistory;
	private SharedPreferences.Editor edit;
	private SharedPreferences loginname;
	private SimpleAdapter mSimpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_history);
		ExitApplication.getInstance().addActivity(this);
		MessageHistory_listview = (ListView)findViewById(R.id.MessageHistory_listview);
		mArrayList = new ArrayList<HashMap<String,Object>>();
		setData();
	}
	
	private void setData(){
		loginname = getSharedPreferences("login_username",MODE_PRIVATE);
		String username = loginname.getString("userName", "");
		messageHistory = getSharedPreferences(username, MODE_PRIVATE);
		edit = messageHistory.edit();
		// The stored value is a JSON array whose elements are JSON arrays saved as strings, so
		// each element is parsed a second time; column 11 is the message text and column 17 the
		// time text.
		String dataString = messageHistory.getString("dataString", "");
		// With no saved history the adapter is never set and the list stays empty.
		if(!"".equals(dataString)){
			try {
				JSONArray jsonArray = new JSONArray(dataString);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONArray jsonArray2 = new JSONArray(jsonArray.get(i).toString());
					HashMap<String,Object> item = new HashMap<String,Object>();
					// Numbers count down: with 3 saved entries the rows show 3, 2, 1, so the first
					// entry saved gets the highest number.
					item.put("num", (jsonArray.length()-i));
					item.put("message", "消息内容："+jsonArray2.get(11));
					item.put("date", "时间："+jsonArray2.get(17));
					mArrayList.add(item);
				}
			} catch (JSONException e) {
				// A malformed element stops the loop, but rows already added are still shown,
				// because the adapter is built after the catch.
				e.printStackTrace();
			}
			mSimpleAdapter = new SimpleAdapter(this,
					mArrayList, R.layout.message_history_item,
					new String[] { "num", "message", "date" }, new int[] {
							R.id.message_history_item_num,
							R.id.message_history_item_message,
							R.id.message_history_item_date });
			MessageHistory_listview.setAdapter(mSimpleAdapter);
		}
	
	}
	
	public void clearButtonAction(View v){
		AlertDialog.Builder myBuilder = new AlertDialog.Builder(MessageHistory.this);
		myBuilder.setCancelable(false);
		myBuilder.setMessage("确定清空历史消息？");
		myBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// clear() removes every key in this user's preference file, not only "dataString".
				edit.clear();
				edit.commit();
				ExitApplication.getInstance().back(0);
			}
		});
		myBuilder.setNegativeButton("取消", null);
		myBuilder.create().show();
	}
	
	public void backButtonAction(View v){
		ExitApplication.getInstance().back(this);
		finish();
	}

}

/*
 * Collects six search fields, four picked from fixed lists in ShaiXuanTwoActivity and two typed
 * in, and on finish opens CaiTuZhuanQuActivity with them. Each pick button starts
 * ShaiXuanTwoActivity with a request code from 1 to 4 and the matching list. onActivityResult then
 * writes the returned "result" string into the TextView that the request code selects. When at
 * least one field is non-empty, finishing reloads the stored history, appends the new record with
 * "shoucang" "0" and writes the whole list back under the key that CaiTuSearchHistoryActivity
 * reads and reorders.
 */
package com.valsalia.xhjy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

// 彩涂筛选
public class CaiTuShaiXuanActivity extends JQActivity {
	private TextView caitu_guige_value;
	private TextView caitu_xincheng_value;
	private TextView caitu_tucengjiegou_value;
	private TextView caitu_tuliaoleix_value;
	/**
	 * Fixed options sent to the picker: arrayList1 fills guige (request 1), arrayList2 fills
	 * xincheng (2), arrayList3 fills tucengjiegou (3) and arrayList4 fills tuliaoleix (4).
	 */
	private ArrayList<String> arrayList1;
	private ArrayList<String> arrayList2;
	private ArrayList<String> arrayList3;
	private ArrayList<String> arrayList4;

	private EditText caitu_paihao_edit;
	private EditText caitu_color_value;

	/**
	 * Refreshed from the six inputs on every finish press and sent to the result screen under the
	 * bundle keys.
	 */
	private String paihao = "";
	private String guige = "";
	private String xincheng = "";
	private String tucengjiegou = "";
	private String color = "";
	private String tuliaoleix = "";

	private SharedPreferences sp;

	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加activity到集合
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.caitu_shaixuan);

		// Same file and "history" key as CaiTuSearchHistoryActivity, so both screens share one
		// list.
		sp = getSharedPreferences("HistoryList", MODE_PRIVATE);

		initView();
		// TextUtils.isEmpty treats a missing key (null) like an empty string, so decoding runs
		// only when something is stored.
		arrayList = new ArrayList<HashMap<String, String>>();
		if (!TextUtils
				.isEmpty(sp.getString("history", null))) {
			getArrayList();
		}
	}

	private void initView() {
		caitu_paihao_edit = (EditText) findViewById(R.id.caitu_paihao_edit);
		caitu_guige_value = (TextView) findViewById(R.id.caitu_guige_value);
		caitu_xincheng_value = (TextView) findViewById(R.id.caitu_xincheng_value);
		caitu_tucengjiegou_value = (TextView) findViewById(R.id.caitu_tucengjiegou_value);
		caitu_color_value = (EditText) findViewById(R.id.caitu_color_value);
		caitu_tuliaoleix_value = (TextView) findViewById(R.id.caitu_tuliaoleix_value);

		arrayList1 = new ArrayList<String>();
		arrayList1.add("0.5*1000*C");
		arrayList1.add("0.5*1200*C");
		arrayList1.add("0.6*1000*C");
		arrayList1.add("0.6*1200*C");
		arrayList1.add("0.4*1000*C");
		arrayList1.add("0.4*1200*C");
		arrayList1.add("0.45*1000*C");
		arrayList1.add("0.45*1200*C");

		arrayList2 = new ArrayList<String>();
		arrayList2.add("50/50");
		arrayList2.add("60/60");
		arrayList2.add("70/50");
		arrayList2.add("77/75");
		arrayList2.add("90/90");
		arrayList2.add("110/110");
		arrayList2.add("140/140");

		arrayList3 = new ArrayList<String>();
		arrayList3.add("2/1");
		arrayList3.add("2/1M");
		arrayList3.add("2/2");

		arrayList4 = new ArrayList<String>();
		arrayList4.add("普通聚酯");
		arrayList4.add("硅改性聚酯");
		arrayList4.add("高耐厚聚酯");
		arrayList4.add("聚酯氟乙烯");
		arrayList4.add("家电聚酯");
		arrayList4.add("自洁聚酯");
		arrayList4.add("其他");
	}

	// 规格
	public void CaiTuGuiGeAction(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ShaiXuanTwoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("code", 1);
		// Request code 1 is what onActivityResult uses to put the picked value into
		// caitu_guige_value. The raw cast lets the String list go through putParcelableArrayList.
		bundle.putParcelableArrayList("arrayList1", (ArrayList) arrayList1);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	// 锌层
	public void CaiTuXinCengAction(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ShaiXuanTwoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("code", 2);
		// Request code 2 routes the result to caitu_xincheng_value; codes 3 and 4 below do the
		// same for coating structure and paint type.
		bundle.putParcelableArrayList("arrayList2", (ArrayList) arrayList2);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2);
	}

	// 涂层结构
	public void TuChengJieGouAcyion(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ShaiXuanTwoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("code", 3);
		bundle.putParcelableArrayList("arrayList3", (ArrayList) arrayList3);
		intent.putExtras(bundle);
		startActivityForResult(intent, 3);
	}

	// 油漆类型
	public void TuLiaoLeiXingAction(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ShaiXuanTwoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("code", 4);
		bundle.putParcelableArrayList("arrayList4", (ArrayList) arrayList4);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}

	// 点击后退
	public void xhjy_choose_back_ButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	// 完成按钮--跳转到搜索结果
	public void xhjy_choose_finish_ButtonAction(View v) {
		paihao = caitu_paihao_edit.getText().toString().trim();
		guige = caitu_guige_value.getText().toString().trim();
		xincheng = caitu_xincheng_value.getText().toString().trim();
		tucengjiegou = caitu_tucengjiegou_value.getText().toString().trim();
		color = caitu_color_value.getText().toString().trim();
		tuliaoleix = caitu_tuliaoleix_value.getText().toString().trim();

		// Saving is skipped only when all six fields are empty, but the result screen still opens
		// with those empty values.
		if (!(TextUtils.isEmpty(paihao) && TextUtils.isEmpty(guige)
				&& TextUtils.isEmpty(xincheng) && TextUtils
				.isEmpty(tucengjiegou) && TextUtils.isEmpty(color) && TextUtils
				.isEmpty(tuliaoleix))) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("paihao", paihao);
			hashMap.put("guige", guige);
			hashMap.put("xincheng", xincheng);
			hashMap.put("tucengjiegou", tucengjiegou);
			hashMap.put("color", color);
			hashMap.put("tuliaoleix", tuliaoleix);
			hashMap.put("shoucang", "0");
			// Reloads from storage right before appending, so reorders made on the history screen
			// since onCreate are kept. If decoding fails, the list stays empty and the write
			// replaces the stored history with only this record.
			arrayList = new ArrayList<HashMap<String, String>>();
			if (!TextUtils.isEmpty(sp.getString("history", null))) {
				getArrayList();
			}
			// New records go at the end with "shoucang" "0", where the history screen also places
			// unchecked records.
			arrayList.add(hashMap);
			// This overwrites the stored history with this screen's copy, which is reloaded from
			// storage just before the new entry is added.
			saveObjectToShared(arrayList);
		}

		// Keys match those CaiTuSearchHistoryActivity sends when a history row is tapped.
		Bundle bundle = new Bundle();
		bundle.putString("cz", paihao);
		bundle.putString("gg", guige);
		bundle.putString("coatWeight", xincheng);
		bundle.putString("coatStructure", tucengjiegou);
		bundle.putString("color", color);
		bundle.putString("paintTypeTC", tuliaoleix);
		Intent intent = new Intent(this, CaiTuZhuanQuActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Uses the same encoding as the history screen's copy: Java serialization, then Base64 with
	 * DEFAULT flags, stored with commit. Any change here must also be made there, or each screen
	 * will fail to read the other's data.
	 */
	@SuppressLint("NewApi") 
	private void saveObjectToShared(ArrayList<HashMap<String, String>> wordList) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(wordList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// flags值为0即Base64.DEFAULT
		String history = new String(Base64.encode(baos.toByteArray(), 0));
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("history", history);
		editor.commit();
	}

	/**
	 * Replaced wholesale by getArrayList and by the finish handler before each save.
	 */
	private ArrayList<HashMap<String, String>> arrayList;

	@SuppressLint("NewApi") 
	@SuppressWarnings("unchecked")
	private void getArrayList() {
		// 如果不存在键为history的对象则返回null
		String passwordinbase64 = sp.getString("history", null);
		if (passwordinbase64 != null) {
			// 读取字节
			// 注意解码时也要用flags值为0的Base64.DEFAULT
			byte[] base64Bytes = Base64.decode(passwordinbase64, 0);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
			} catch (StreamCorruptedException e) {
				Log.e("------", e.toString());
			} catch (IOException e) {
				Log.e("------", e.toString());
			}
			// 重构对象
			if (ois != null) {
				try {
					arrayList = (ArrayList<HashMap<String, String>>) ois
							.readObject();

				} catch (OptionalDataException e) {
					Log.e("------", e.toString());
				} catch (ClassNotFoundException e) {
					Log.e("------", e.toString());
				} catch (IOException e) {
					Log.e("------", e.toString());
				}
			}
		}
	}

	public void xhjy_choose2_ButtonAction(View v) {
	}

	// 点击历史记录
	public void xhjy_search_history2_ButtonAction(View v) {
		ExitApplication.getInstance().startActivity(this,
				CaiTuSearchHistoryActivity.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			result = data.getExtras().getString("result");
			Log.d("result", result);
			Log.d("resultCode", resultCode + "");
			Log.d("requestCode", requestCode + "");

			if (requestCode == 1) {
				caitu_guige_value.setText(result);
			}
			if (requestCode == 2) {
				caitu_xincheng_value.setText(result);
			}
			if (requestCode == 3) {
				caitu_tucengjiegou_value.setText(result);
			}
			if (requestCode == 4) {
				caitu_tuliaoleix_value.setText(result);
			}
		} catch (Exception e) {
		}
	}

}

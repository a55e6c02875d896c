/*
 * Loads the list of search records that CaiTuShaiXuanActivity stores under the "history" key and
 * shows each record as one numbered row. Tapping a row reopens CaiTuZhuanQuActivity with that
 * record's fields. getArrayList replaces arrayList with the Base64-decoded, deserialized list
 * before MyAdapter is created, and the adapter, the item-click listener and
 * MyOnCheckedChangeListener all read that same field. Toggling a row's checkbox rebuilds the
 * record with "shoucang" set to "1" and moves it to the front, or sets it to "0" and moves it to
 * the end. It then writes the whole list back and refreshes the adapter.
 */
package com.valsalia.xhjy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class CaiTuSearchHistoryActivity extends JQActivity {
	private ListView listView;
	/**
	 * Records in display order, each a map of six search fields plus "shoucang". getArrayList
	 * swaps in a new instance, so code must read this field each time rather than keep an earlier
	 * reference.
	 */
	private ArrayList<HashMap<String, String>> arrayList;
	private Button btn_go_history;
	/** 创建存储历史产品的sp */
	private SharedPreferences preferences;
	/**
	 * Kept as a field so MyOnCheckedChangeListener can call notifyDataSetChanged after reordering
	 * the list.
	 */
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加新的activity到集合
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.caitu_search_history);
		RadioButton radioButton5 = (RadioButton) findViewById(R.id.radio_search3);
		radioButton5.setChecked(true);
		initView();

		// This uses the same file name and "history" key as CaiTuShaiXuanActivity, and both
		// screens read and write the whole list, so the stored format must stay identical in both.
		preferences = getSharedPreferences("HistoryList", Context.MODE_PRIVATE);

		// Starts with an empty list so the adapter has something to count when nothing is stored
		// or decoding fails. getArrayList then replaces it with the stored list.
		arrayList = new ArrayList<HashMap<String, String>>();
		getArrayList();
		// Created only after getArrayList, so the first layout pass already sees the loaded
		// records.
		adapter = new MyAdapter(CaiTuSearchHistoryActivity.this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// The keys cz, gg, coatWeight, coatStructure, color and paintTypeTC are the ones
				// CaiTuShaiXuanActivity sends for a new search, so a history row opens the result
				// screen as if those fields had been entered again. arg2 is the row position,
				// which equals the index in arrayList.
				Bundle bundle = new Bundle();
				bundle.putString("cz",
						arrayList.get(arg2).get("paihao"));
				bundle.putString("gg",
						arrayList.get(arg2).get("guige"));
				bundle.putString("coatWeight",
						arrayList.get(arg2).get("xincheng"));
				bundle.putString("coatStructure",
						arrayList.get(arg2).get("tucengjiegou"));
				bundle.putString("color",
						arrayList.get(arg2).get("color"));
				bundle.putString("paintTypeTC",
						arrayList.get(arg2).get("tuliaoleix"));
				Intent intent = new Intent(CaiTuSearchHistoryActivity.this,
						CaiTuZhuanQuActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	// 初始化控件
	private void initView() {
		btn_go_history = (Button) findViewById(R.id.btn_go_history);
		btn_go_history.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.caitu_search_history_list);
	}

	/**
	 * Serializes the whole list with Java object serialization, Base64-encodes it with DEFAULT
	 * flags and overwrites the "history" string, with commit writing synchronously. If the stream
	 * throws, the exception is only printed and whatever the buffer holds is still encoded and
	 * stored.
	 */
	@SuppressLint("NewApi") 
	private void saveObjectToShared(ArrayList<HashMap<String, String>> wordList) {
		// SharedPreferences对是一个接口，我们需要从SharedPreferences拿到SharedPreferences.Editor接口
		// 实现往SharedPreferences写入键值对
		// 新建一个内存流，存放对象序列化的内容
		ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
		// 创建一个对象输出流，它可以包装一个其他类型的目标输出流
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			// 向对象输出流写出数据，这些数据将存到内存流中
			oos.writeObject(wordList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// flags值为0即Base64.DEFAULT
		String history = new String(Base64.encode(baos.toByteArray(), 0));
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("history", history);
		editor.commit();
	}

	/**
	 * Reverses saveObjectToShared by reading "history", Base64-decoding it and deserializing the
	 * list into arrayList. A missing key, a stream error or an unknown class is only logged, and
	 * arrayList keeps its previous value.
	 */
	@SuppressLint("NewApi") 
	@SuppressWarnings("unchecked")
	private void getArrayList() {
		// 如果不存在键为history的对象则返回null
		String passwordinbase64 = preferences.getString("history", null);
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
					// Logs the six fields of each loaded record under one tag.
					for (int i = 0; i < arrayList.size(); i++) {
						Log.d("arrayList.ph", arrayList.get(i).get(
								"paihao"));
						Log.d("arrayList.ph", arrayList.get(i).get(
								"guige"));
						Log.d("arrayList.ph", arrayList.get(i).get(
								"xincheng"));
						Log.d("arrayList.ph", arrayList.get(i).get(
								"tucengjiegou"));
						Log.d("arrayList.ph", arrayList.get(i).get(
								"color"));
						Log.d("arrayList.ph", arrayList.get(i).get(
								"tuliaoleix"));
					}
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

	/**
	 * Returns str unchanged unless it contains four or more "+" in a row; in that case every "+"
	 * is removed. For example, "A++++B+C" becomes "ABC", while "A+B" stays as it is. A run of five
	 * is cleared by the first check, so the second finds nothing left to remove.
	 */
	public String getstr(String str) {
		if (str.contains("+++++")) {
			str = str.replace("+", "");
		}
		if (str.contains("++++")) {
			str = str.replace("+", "");
		}
		return str;
	}

	/**
	 * Reads the outer arrayList on every call, so notifyDataSetChanged after a list change is
	 * enough to redraw. getItem returns the position rather than the record.
	 */
	@SuppressLint("UseValueOf") class MyAdapter extends BaseAdapter {

		private LayoutInflater mMyAdapterInflater;

		public MyAdapter(Context context) {
			mMyAdapterInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi") 
		public View getView(int _p, View _v, ViewGroup _g) {
			ViewHolder holder;
			if (_v == null) {
				holder = new ViewHolder();

				_v = mMyAdapterInflater.inflate(R.layout.xhjy_searchhistory_row,
						null);

				holder.TV_number_xhjy_list = (TextView) _v
						.findViewById(R.id.TV_number_xhjy_list);
				holder.TV_search_recode_xhjy_list = (TextView) _v
						.findViewById(R.id.TV_search_recode_xhjy_list);
				holder.IB_shoucang_xhjy_hislist1 = (CheckBox) _v
						.findViewById(R.id.IB_shoucang_xhjy_hislist1);

				_v.setTag(holder);
			} else {
				holder = (ViewHolder) _v.getTag();

			}

			// Each field gets a trailing "+", so an empty field becomes exactly "+" and is
			// skipped; the final "+" is cut afterwards. For example, paihao "A1", guige
			// "0.5*1000*C" and the rest empty build "A1+0.5*1000*C+", which is shown as
			// "A1+0.5*1000*C".
			String paihao = arrayList.get(_p).get("paihao") + "+";
			String guige = arrayList.get(_p).get("guige") + "+";
			String xincheng = arrayList.get(_p).get("xincheng") + "+";
			String tucengjiegou = arrayList.get(_p).get("tucengjiegou") + "+";
			String color = arrayList.get(_p).get("color") + "+";
			String tuliaoleix = arrayList.get(_p).get("tuliaoleix") + "+";
			Log.d("222222", tuliaoleix + "2");
			String data = "";

			if (!paihao.equals("+")) {
				data += paihao;
			}
			if (!guige.equals("+")) {
				data += guige;
			}
			if (!xincheng.equals("+")) {
				data += xincheng;
			}
			if (!tucengjiegou.equals("+")) {
				data += tucengjiegou;
			}
			if (!color.equals("+")) {
				data += color;
			}
			if (!tuliaoleix.equals("+")) {
				data += tuliaoleix;
			}
			data = data.substring(0, data.length() - 1);
			String cdd = arrayList.get(_p).get("shoucang");

			holder.TV_number_xhjy_list.setText((_p + 1) + "" + ".");

			holder.TV_search_recode_xhjy_list.setText(data);

			// 复用的行可能还挂着旧位置的监听，先移除再设置选中状态
			holder.IB_shoucang_xhjy_hislist1.setOnCheckedChangeListener(null);
			if (cdd.equals("1")) {
				holder.IB_shoucang_xhjy_hislist1.setChecked(true);
			} else if (cdd.equals("0")) {
				holder.IB_shoucang_xhjy_hislist1.setChecked(false);
			}

			// The listener captures the position this row was bound to. After a toggle,
			// notifyDataSetChanged rebinds visible rows, so each row gets a listener with its new
			// position.
			holder.IB_shoucang_xhjy_hislist1
					.setOnCheckedChangeListener(new MyOnCheckedChangeListener(
							_p));
			return _v;
		}

	}

	/**
	 * Rebuilds the record at position as a new map with the same six fields and a new "shoucang"
	 * value. A checked record moves to index 0 and an unchecked one moves to the end.
	 */
	public class MyOnCheckedChangeListener implements OnCheckedChangeListener {
		private int position;

		public MyOnCheckedChangeListener(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(final CompoundButton buttonView,
									 boolean isChecked) {
			if (isChecked == true) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("paihao", arrayList.get(position).get("paihao"));
				hashMap.put("guige", arrayList.get(position).get("guige"));
				hashMap.put("xincheng", arrayList.get(position).get("xincheng"));
				hashMap.put("tucengjiegou",
						arrayList.get(position).get("tucengjiegou"));
				hashMap.put("color", arrayList.get(position).get("color"));
				hashMap.put("tuliaoleix",
						arrayList.get(position).get("tuliaoleix"));
				hashMap.put("shoucang", "1");

				// Inserting at 0 shifts the old record to position + 1, which is why that index is
				// removed. For example, checking b (position 1) in [a, b, c] gives [b', a, b, c]
				// and then [b', a, c].
				arrayList.add(0, hashMap);
				arrayList.remove(position + 1);
			} else {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("paihao", arrayList.get(position).get("paihao"));
				hashMap.put("guige", arrayList.get(position).get("guige"));
				hashMap.put("xincheng", arrayList.get(position).get("xincheng"));
				hashMap.put("tucengjiegou",
						arrayList.get(position).get("tucengjiegou"));
				hashMap.put("color", arrayList.get(position).get("color"));
				hashMap.put("tuliaoleix",
						arrayList.get(position).get("tuliaoleix"));
				hashMap.put("shoucang", "0");

				// Appending leaves the old record at position, so it is removed from there. For
				// example, unchecking b in [a, b, c] gives [a, b, c, b'] and then [a, c, b'].
				arrayList.add(hashMap);
				arrayList.remove(position);
			}
			// Saves the reordered list before refreshing, so the filter screen's next load sees
			// the new order and flags.
			saveObjectToShared(arrayList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds one row's three views in the row's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		CheckBox IB_shoucang_xhjy_hislist1;
		TextView TV_search_recode_xhjy_list;
		TextView TV_number_xhjy_list;
	}

	// 实现首页的点击事件
	public void main_home_buttonaction(View v) {
		ExitApplication.getInstance()
				.startActivity(this, MainNineActivity.class);
	}

	// 实现下方导航栏交易首页按钮的响应监听
	public void xhjy_home_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				Xhjy_indexActivity.class);
	}

	/**
	 * Empty on purpose of the code as written: the search button does nothing on this screen.
	 */
	public void xhjy_search_buttonaction(View v) {
	}

	public void xhjy_shop_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this, ShopActivity.class);
	}

	public void xhjy_contract_buttonaction(View v) {
		ExitApplication.getInstance().startActivity(this,
				ContractListActivity.class);
	}

	// 点击产品选择界面进行后退
	public void xhjy_choose_back_ButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	// 点击事件，进行筛选
	public void xhjy_choose2_ButtonAction(View v) {
		ExitApplication.getInstance().startActivity(this,
				CaiTuShaiXuanActivity.class);
	}

}

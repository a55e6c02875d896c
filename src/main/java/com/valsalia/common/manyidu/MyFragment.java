/*
 * Shows one page of a satisfaction questionnaire. onCreate loads the question groups and the
 * stored answers from the "WenJuangDC" preferences. onCreateView then picks group mNum, attaches
 * each stored answer to its question by matching labels, and binds the questions to MyAadapter,
 * which draws each row as one of four kinds chosen by "selType". Every answer handler writes into
 * the shared partGradeList maps, puts the list into the static surveyQustion under mNum and
 * re-serializes the whole map under "afterlist". onCreate must run before onCreateView, and
 * onCreateView must fill partGradeList and name before the adapter binds any row.
 */
package com.valsalia.common.manyidu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsalia.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 满意度问卷fragment
 * 
 */
public class MyFragment extends Fragment {
	/**
	 * Index of this page's group in arrayList, taken from the "num" argument; its decimal string
	 * is also this page's key in surveyQustion.
	 */
	int mNum;
	private TextView diaocha_tittle_name;
	private SharedPreferences preferences;
	/**
	 * Read once in onCreate; when true, or when status is "1" (or "已提交" for most row kinds), rows
	 * are shown without edit handlers.
	 */
	private boolean ispastdue;
	private ListView listView;
	/**
	 * Question groups deserialized from the "wenjuang" preference; each map holds
	 * "questionTypeName" and a "partGradeList".
	 */
	private ArrayList<HashMap<String, Object>> arrayList;
	/**
	 * This page's questions; the maps are mutated in place by popup, dialog, radio, checkbox and
	 * text handlers, so the list always holds the latest answers before it is saved.
	 */
	private ArrayList<HashMap<String, Object>> partGradeList;
	private String[] customerAppeals;
	private String[] numname;
	/**
	 * Labels passed as the "numname" argument; used as the prefix of each question's text and
	 * matched against the "biaoti" of customerAppeal entries.
	 */
	private String[] name;
	private String num;
	private String str;
	private String[] daanS;
	/**
	 * Stored answers from the "customerAppeal" preference, each a map with "biaoti" and "daan".
	 */
	private ArrayList<HashMap<String, Object>> customerAppeal;
	/**
	 * Written by updateView from customerAppeal and used to prefill the low-score dialog's text
	 * box in showPopupWindow.
	 */
	String daan = "";
	String bida = "";
	private String danxuan="";
	private String duoxuan="";
	/**
	 * Static, so every instance of this fragment writes into the same map; saving one page
	 * therefore also saves the lists of other pages already put here.
	 */
	public static HashMap<String, ArrayList<HashMap<String, Object>>> surveyQustion = new HashMap<String, ArrayList<HashMap<String, Object>>>();
	private MyAadapter aadapter;
	private PopupWindow popupWindow;
	private View popupView;
	private String status;
	private int p=0;
	/**
	 * 创建一个新的Fragment对象
	 * 
	 * @param num
	 *            MyFragment对象的Id
	 */
	public static MyFragment newInstance(int num, String[] numname) {
		// The arguments survive fragment recreation; onCreate reads "num" and onCreateView reads
		// "numname" back from them.
		MyFragment f = new MyFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putStringArray("numname", numname);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is only non-null when the fragment was built through newInstance or given
		// arguments some other way.
		mNum = getArguments().getInt("num");
		preferences = getActivity().getSharedPreferences("WenJuangDC", Context.MODE_PRIVATE);
		ispastdue = preferences.getBoolean("ispastdue", false);
		// getArrayList returns an empty list when the key is absent or cannot be deserialized.
		arrayList = getArrayList("wenjuang");
		customerAppeal = getArrayList("customerAppeal");
		// Defaults to "" so the equals checks against "1" and "已提交" in the adapters simply fail
		// when no status was stored.
		status = preferences.getString("status", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This popup is replaced by a new one each time showPopupWindow runs.
		popupView = getActivity().getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = inflater.inflate(R.layout.gangcai_zhiliang_two_new, null);
		listView = (ListView) view.findViewById(R.id.listview_gangcai_two);
		
		diaocha_tittle_name = (TextView) view.findViewById(R.id.diaocha_tittle_name);
		TextView diaocha_tittle_yemian = (TextView) view.findViewById(R.id.diaocha_tittle_yemian);
		// Both numbers are offset by 2; for example mNum 0 with 3 groups shows "2/5".
		diaocha_tittle_yemian.setText(mNum+2+"/"+(arrayList.size()+2));
		diaocha_tittle_name.setText((String) arrayList.get(mNum).get("questionTypeName"));
		partGradeList = (ArrayList<HashMap<String, Object>>) arrayList.get(mNum).get("partGradeList");
		name = new String[partGradeList.size()];
		// The argument array replaces the one just allocated; it must hold at least
		// partGradeList.size() labels, because the loops below index name by question position.
		name = getArguments().getStringArray("numname");
		
		// Builds hierarchical labels: a question whose parentId is "0" starts a new top number and
		// resets the sub-counter, any other takes the next sub-number. For parentIds 0, 5, 5, 0
		// this gives Q1, Q1_1, Q1_2, Q2.
		numname = new String[partGradeList.size()];
		int i1=0,i2=0;
		for (int i=0;i<partGradeList.size();i++) {
			if (String.valueOf(partGradeList.get(i).get("parentId")).equals("0")) {
				++i1;
				str="Q"+i1;
				i2=0;
			}else {
				++i2;
				str="Q"+i1+"_"+i2;
			}
			numname[i]=str;
		}
		// For each question, keeps the "daan" of the first customerAppeal entry whose "biaoti"
		// equals its label, otherwise ""; when customerAppeal is empty the inner loop never runs
		// and the entry stays null.
		daanS = new String[partGradeList.size()];
		for (int i = 0; i < partGradeList.size(); i++) {
			for (int j = 0; j < customerAppeal.size(); j++) {
				String daan = (String) customerAppeal.get(j).get("daan");
				String biaoti = (String) customerAppeal.get(j).get("biaoti");
				Log.d("biaoti", i + "==" + biaoti);
				Log.d("name", i + "==" + name[i]);
				if (biaoti.equals(name[i])) {
					daanS[i] = daan;
					break;
				} else {
					daanS[i] = "";
				}
			}
		}
		// Copies the matched answer and the label into every question map, overwriting any "daan"
		// the map already had.
		for (int i = 0; i < name.length; i++) {
			HashMap<String, Object> hashMap = partGradeList.get(i);
			hashMap.put("daan", daanS[i]);
			hashMap.put("biaoti", name[i]);
			partGradeList.set(i, hashMap);
		}
		// Saving here makes "afterlist" include this page even before the user changes anything.
		surveyQustion.put(mNum + "", partGradeList);
		saveObjectToShared(surveyQustion, "afterlist");
		// The adapter reads the fragment's partGradeList, name and customerAppeal fields directly,
		// so it is created only after they are set.
		aadapter = new MyAadapter(getActivity());
		listView.setAdapter(aadapter);
		return view;
	}

	// 正则表达式提取字符串中的数字
	public int getNumbers(String content) {
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(content);
		if (matcher.find()) {
			return Integer.valueOf(matcher.group(0));
		}
		return 0;
	}

	/**
	 * Shows the ten scores from "10分" down to "1分" and handles the choice. A score below 7 opens a
	 * dialog asking for text; only its 确定 button stores the text in "daan", the score in
	 * "inputContents" and forces "selType" to "10". A score of 7 or more is shown at once, clears
	 * dafen and stores an empty "daan". Either way the list is saved and the row refreshed.
	 */
	public void showPopupWindow(final int x,final int y,final TextView textview, final TextView dafen,final int position) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow, null);
		final String[] score = { "10分", "9分", "8分", "7分", "6分", "5分", "4分", "3分", "2分", "1分" };
		ListView listView = (ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(new ArrayAdapter(getActivity(), R.layout.text, R.id.tv_text, score));
		popupWindow = new PopupWindow(getActivity());
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
		popupWindow.setHeight(getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAtLocation(diaocha_tittle_name, 85, x, y);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				final String scr = score[arg2];
				final LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dcwj_mjk, null);
				final EditText editText = (EditText) view.findViewById(R.id.dcwj_bjk_editext);
				// Prefilled from the field daan, which is last set by updateView for whichever row
				// it refreshed.
				editText.setText(daan);
				// For example "6分" gives 6 and opens the dialog, while "7分" takes the direct
				// branch.
				if (getNumbers(scr) < 7) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("");
					builder.setView(view);
					// Closing the dialog any other way leaves the question unchanged.
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	String eddafen = editText.getText().toString();
				            HashMap<String, Object> hashMap = partGradeList.get(position);
							hashMap.put("daan", eddafen);
							hashMap.put("inputContents", scr);// 点中的那个item得到它的值 10分，9分，8分。。。。
							hashMap.put("selType", "10");
							partGradeList.set(position, hashMap);
							surveyQustion.put(mNum+"", partGradeList);
							saveObjectToShared(surveyQustion, "afterlist");
							// Refreshes just this row in place instead of rebinding the whole
							// list.
							aadapter.updateView(position);
			            }
			        });
			        builder.show();
				}else {
					textview.setText(scr);
					dafen.setText("");
					HashMap<String, Object> hashMap = partGradeList.get(position);
					hashMap.put("daan", dafen.getText().toString().trim());
					hashMap.put("inputContents", scr);// 点中的那个item得到它的值 10分，9分，8分。。。。
					partGradeList.set(position, hashMap);
					surveyQustion.put(mNum+"", partGradeList);
					saveObjectToShared(surveyQustion, "afterlist");
					aadapter.updateView(position);
				}
				// Dismissed as soon as a score is picked, before the dialog (if any) is answered;
				// the dialog's callback works only on captured locals and fields.
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	/**
	 * 将对象序列化后保存到SharedPreferences
	 * 
	 * @param wordList
	 * @param data
	 */
	@SuppressLint("NewApi")
	private void saveObjectToShared(HashMap<String, ArrayList<HashMap<String, Object>>> wordList, String data) {
		SharedPreferences preferences = getActivity().getSharedPreferences("WenJuangDC", Context.MODE_PRIVATE);
		// 第一步：创建一个ByteArrayOutputStream用于保存输出对象
		ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
		try {
			// 第二步：创建一个ObjectOutputStream
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 第三步：将对象存入ObjectOutputStream中
			oos.writeObject(wordList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 第四步：将ObjectOutputStream中的对象输出成byte[]，进行Base64编码后保存至SharedPreferences中
		String history = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(data, history);
		// commit writes synchronously on the calling thread, and handlers call this after each
		// change, including every keystroke in text rows.
		edit.commit();
	}

	public void backButtonAction(View view) {
		
	}

	/**
	 * listview嵌套listview数据显示不全
	 * 
	 * @param listView
	 */
	public void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes an UNSPECIFIED spec in both directions, so each row reports
				// its natural size.
				listItem.measure(0, 0); // 计算子项的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 10;// listView.getDividerHeight()获取子项间分隔符占用的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 从SharedPreferences读取并反序列化一个数组
	 * 
	 * @param str
	 */
	@SuppressLint("NewApi")
	private ArrayList<HashMap<String, Object>> getArrayList(String str) {
		ArrayList<HashMap<String, Object>> getarray = new ArrayList<HashMap<String, Object>>();
		
		ArrayList<HashMap<String, Object>> arrayList2;
		String passwordinbase64 = preferences.getString(str, null);
		if (passwordinbase64 != null) {
			byte[] base64Bytes = Base64.decode(passwordinbase64, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
			} catch (StreamCorruptedException e) {
				Log.e("------", e.toString());
			} catch (IOException e) {
				Log.e("------", e.toString());
			}
			if (ois != null) {
				try {
					arrayList2 = (ArrayList<HashMap<String, Object>>) ois.readObject();
					getarray = arrayList2;
				} catch (OptionalDataException e) {
					Log.e("------", e.toString());
				} catch (ClassNotFoundException e) {
					Log.e("------", e.toString());
				} catch (IOException e) {
					Log.e("------", e.toString());
				}
			}
		}
		return getarray;
	}
	@SuppressLint("NewApi")
	private HashMap<String, ArrayList<HashMap<String, Object>>> getArrayList2(String str) {
		HashMap<String, ArrayList<HashMap<String, Object>>> getarray = new HashMap<String, ArrayList<HashMap<String, Object>>>();
		String passwordinbase64 = preferences.getString(str, null);
		if (passwordinbase64 != null) {
			byte[] base64Bytes = Base64.decode(passwordinbase64, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
			} catch (StreamCorruptedException e) {
				Log.e("------", e.toString());
			} catch (IOException e) {
				Log.e("------", e.toString());
			}
			if (ois != null) {
				try {
					getarray = (HashMap<String, ArrayList<HashMap<String, Object>>>) ois.readObject();

				} catch (OptionalDataException e) {
					Log.e("------", e.toString());
				} catch (ClassNotFoundException e) {
					Log.e("------", e.toString());
				} catch (IOException e) {
					Log.e("------", e.toString());
				}
			}
		}
		return getarray;
	}
	/**
	 * Draws each question of partGradeList with a layout chosen by its "selType", reusing row
	 * views by kind.
	 */
	public class MyAadapter extends BaseAdapter {
		private LayoutInflater mMyAdapterInflater;
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;
		final int TYPE_3 = 2;
		final int TYPE_4 = 3;
		public MyAadapter(Context context) {
			mMyAdapterInflater = LayoutInflater.from(context);
		}
		@Override
		public int getItemViewType(int position) {
			// "10" is a score row with the popup, "20" a single-choice list, "30" a multi-choice
			// list and "40" a free-text field.
			String selType = (String) partGradeList.get(position).get("selType");
			if (selType.equals("10")) {
				  return TYPE_1;
			  }else if (selType.equals("20")) {
				  return TYPE_2;
			  }else if (selType.equals("30")) {
				  return TYPE_3;
			  }else if (selType.equals("40")) {
				  return TYPE_4;
			  }
			  return position;
		}
		@Override
		public int getViewTypeCount() {
			  // Must equal the number of row kinds handled by the switches in getView.
			  return 4;
		}
		@Override
		public int getCount() {
			return partGradeList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Rebinds one score row without notifyDataSetChanged, by turning the item index into a
		 * child index relative to the first visible row; for example first visible 3 and item 5
		 * give child 2. The child's tag is cast to ViewHanld, so this is meant only for score
		 * rows.
		 */
		public void updateView(int itemIndex){   
		    // 得到第一个可显示控件的位置，  
		    int visiblePosition = listView.getFirstVisiblePosition();  
		    // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新  
		    if(itemIndex - visiblePosition >= 0){  
		        // 得到要更新的item的view  
		        View view = listView.getChildAt(itemIndex - visiblePosition);  
		        ViewHanld viewHanld = (ViewHanld) view.getTag();
		        viewHanld.textView = (TextView) view.findViewById(R.id.manyidu_wenti_text);
				viewHanld.gangcai_edit_one = (TextView) view.findViewById(R.id.gangcai_one_one);
				viewHanld.difen = (TextView) view.findViewById(R.id.difen);
				viewHanld.dcwj_layout = (LinearLayout) view.findViewById(R.id.dcwj_layout);
				// Keeps the last matching entry, and stores it in the fragment field that prefills
				// the popup's dialog.
				for (int d = 0; d < customerAppeal.size(); d++) {
					if (name[itemIndex].equals(customerAppeal.get(d).get("biaoti"))) {
						daan = (String) customerAppeal.get(d).get("daan");
					}
				}
				ArrayList<HashMap<String, String>> threearrayList = (ArrayList<HashMap<String, String>>) partGradeList.get(itemIndex).get("qsSelectionList");
				String[] score2 = new String[threearrayList.size()];
				for (int f = 0; f < threearrayList.size(); f++) {
					score2[f] = threearrayList.get(f).get("selName");
				}
				String liyou = (String) partGradeList.get(itemIndex).get("daan");
				
				// An empty or null answer is shown as blank text.
				if (TextUtils.isEmpty(liyou)) {
					liyou = "";
				}
				viewHanld.textView.setText(name[itemIndex] + "." + (String) partGradeList.get(itemIndex).get("questionName"));
				String fenshu = (String) partGradeList.get(itemIndex).get("inputContents");
				if (!TextUtils.isEmpty(fenshu)) {
					viewHanld.gangcai_edit_one.setText((String) partGradeList.get(itemIndex).get("inputContents"));
				}
				viewHanld.difen.setText(liyou);
				// Locked rows get no click listener, so the score popup cannot open.
				if (ispastdue || status.equals("1")||status.equals("已提交")) {
				} else {
					viewHanld.dcwj_layout.setOnClickListener(new MyOnClickListener(viewHanld.gangcai_edit_one, viewHanld.difen, itemIndex));
				}
		    }  
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHanld viewHanld = null;
			ViewHanld2 viewHanld2 = null;
			ViewHanld3 viewHanld3 = null;
			ViewHanld4 viewHanld4 = null;
			int type = getItemViewType(position);
			if (convertView == null) {
				switch (type) {
				case 0:
					viewHanld = new ViewHanld();
					convertView = mMyAdapterInflater.inflate(R.layout.manyidu_new_item, null);
					viewHanld.textView = (TextView) convertView.findViewById(R.id.manyidu_wenti_text);
					viewHanld.gangcai_edit_one = (TextView) convertView.findViewById(R.id.gangcai_one_one);
					viewHanld.difen = (TextView) convertView.findViewById(R.id.difen);
					viewHanld.dcwj_layout = (LinearLayout) convertView.findViewById(R.id.dcwj_layout);
					convertView.setTag(viewHanld);
					break;
				case 1:
					viewHanld2 = new ViewHanld2();
					convertView = mMyAdapterInflater.inflate(R.layout.manyidu_danxuan, null);
					viewHanld2.textView = (TextView) convertView.findViewById(R.id.danxuan_text);
					viewHanld2.listView = (ListView) convertView.findViewById(R.id.danxuan_list);
					convertView.setTag(viewHanld2);
					break;
				case 2:
					viewHanld3 = new ViewHanld3();
					convertView = mMyAdapterInflater.inflate(R.layout.manyidu_douxuan_layout, null);
					viewHanld3.textView = (TextView) convertView.findViewById(R.id.duoxuan_text);
					viewHanld3.listView = (ListView) convertView.findViewById(R.id.duoxuan_list);
					convertView.setTag(viewHanld3);
					break;
				case 3:
					viewHanld4 = new ViewHanld4();
					convertView = mMyAdapterInflater.inflate(R.layout.manyidu_bianji, null);
					viewHanld4.textView = (TextView) convertView.findViewById(R.id.bianji_text);
					viewHanld4.editText = (EditText) convertView.findViewById(R.id.bianji_edite);
					convertView.setTag(viewHanld4);
					break;
				default:
					break;
				}
			}else {
				switch (type) {
				case 0:
					viewHanld = (ViewHanld) convertView.getTag();
					break;
				case 1:
					viewHanld2 = (ViewHanld2) convertView.getTag();
					break;
				case 2:
					viewHanld3 = (ViewHanld3) convertView.getTag();
					break;
				case 3:
					try{
						viewHanld4 = (ViewHanld4) convertView.getTag();
					}catch(Exception e){
						viewHanld4 = new ViewHanld4();
						convertView = mMyAdapterInflater.inflate(R.layout.manyidu_bianji, null);
						viewHanld4.textView = (TextView) convertView.findViewById(R.id.bianji_text);
						viewHanld4.editText = (EditText) convertView.findViewById(R.id.bianji_edite);
						convertView.setTag(viewHanld4);
						break;
					}
				default:
					break;
				}
			}
			// Local answer for this row's label from customerAppeal, keeping the last match; score
			// rows fall back to it when their own "daan" is empty.
			String daan = "";
			for (int d = 0; d < customerAppeal.size(); d++) {
				if (name[position].equals(customerAppeal.get(d).get("biaoti"))) {
					daan = (String) customerAppeal.get(d).get("daan");
				}
			}
			ArrayList<HashMap<String, String>> threearrayList = (ArrayList<HashMap<String, String>>) partGradeList.get(position).get("qsSelectionList");
			
			switch (type) {
			case 0:
				String liyou = (String) partGradeList.get(position).get("daan");
				if (TextUtils.isEmpty(liyou)) {
					liyou = daan;
				}
				viewHanld.textView.setText(name[position] + "." + (String) partGradeList.get(position).get("questionName"));
				String fenshu = (String) partGradeList.get(position).get("inputContents");
				if (TextUtils.isEmpty(fenshu)) {
					viewHanld.gangcai_edit_one.setText("");
				} else {
					viewHanld.gangcai_edit_one.setText(fenshu);
				}
				// The literal text "null" is shown as blank.
				if (liyou.equals("null")) {
					liyou = "";
				}
				viewHanld.difen.setText(liyou);
				if (ispastdue || status.equals("1")||status.equals("已提交")) {
					
				} else {
					viewHanld.dcwj_layout.setOnClickListener(new MyOnClickListener(viewHanld.gangcai_edit_one, viewHanld.difen, position));
				}
				break;
			case 1:
				// For single-choice rows "inputContents" holds the chosen option's text; a new
				// MyDanXuanAdapter is built on every bind, with question telling it which map to
				// update.
				String danxuandeault =(String) partGradeList.get(position).get("inputContents");
				String[] score2 = new String[threearrayList.size()];
				for (int f = 0; f < threearrayList.size(); f++) {
					score2[f] = threearrayList.get(f).get("selName");
				}
				viewHanld2.textView.setText(name[position] + "." + (String) partGradeList.get(position).get("questionName"));
				  MyDanXuanAdapter adapter = new MyDanXuanAdapter(getActivity(), score2,danxuandeault);
				  adapter.question = position;
				  viewHanld2.listView.setAdapter(adapter);  
				  // Run after setAdapter, since it measures the rows the new adapter produces.
				  setListViewHeight(viewHanld2.listView);
				  if (ispastdue || status.equals("1")||status.equals("已提交")){
					  viewHanld2.listView.setClickable(false);
				  }else {
					 viewHanld2.listView.setClickable(true);
				  }
				  HashMap<String, Object> hashMap2 = partGradeList.get(position);
				  // inputContents keeps the stored choice until an option is clicked.
				  hashMap2.put("selType", "20");
				  partGradeList.set(position, hashMap2);
				  // Row clicks do nothing; the choice is made by each RadioButton's own listener
				  // in MyDanXuanAdapter.
				  viewHanld2.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
					  @Override  
					  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
					  }  
				  });
				  break;
			case 2:
				// For multi-choice rows "inputContents" holds the checked options' texts joined by
				// ",", which MyDuoXuanAdapter splits to restore the checks.
				String douxuandeault =(String) partGradeList.get(position).get("inputContents");
				final String[] scorets = new String[threearrayList.size()];
				for (int f = 0; f < threearrayList.size(); f++) {
					scorets[f] = threearrayList.get(f).get("selName");
				}
				viewHanld3.textView.setText(name[position] + "." + (String) partGradeList.get(position).get("questionName"));
				final MyDuoXuanAdapter mAdapter = new MyDuoXuanAdapter(scorets, getActivity(),douxuandeault);
				viewHanld3.listView.setAdapter(mAdapter);
				setListViewHeight(viewHanld3.listView);
				if (ispastdue || status.equals("1")||status.equals("已提交")) {
					viewHanld3.listView.setEnabled(false);
				}else {
					viewHanld3.listView.setEnabled(true);
					// The same map object held in partGradeList, so putting into it updates the
					// list that is then saved.
					final HashMap<String, Object> hashMap3 = partGradeList.get(position);
					// A click toggles the row's checkbox, records its state under the row
					// position and saves the checked options, joined by ",", as the answer.
					viewHanld3.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
						  @Override  
						  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
							  ViewHolder6 holder = (ViewHolder6)view.getTag();  
							  //改变CheckBox的选中状态  
							  holder.box.toggle();  
							  // 将CheckBox的选中状况记录下来  
							  mAdapter.isSelected.put(position, holder.box.isChecked());  
							  String duoxuan = "";
							  for (int d=0;d<scorets.length;d++) {
							  	if(mAdapter.isSelected.get(d)){
							  		// For options A, B, C with A and C checked, the answer becomes
							  		// "A,C".
							  		duoxuan += (duoxuan.length() > 0 ? "," : "") + scorets[d];
							  	}
							  }
							  hashMap3.put("inputContents", duoxuan);
							  surveyQustion.put(mNum + "", partGradeList);
							  saveObjectToShared(surveyQustion, "afterlist");
						  }  
					  });
				}
				break;
			case 3:
				// Final copy so the text watcher can reach the holder.
				final ViewHanld4 viewHanld4s = viewHanld4;
				viewHanld4s.textView.setText(name[position] + "." + (String) partGradeList.get(position).get("questionName"));
				String inputStatus = String.valueOf(partGradeList.get(position).get("inputStatus"));
				String inputRemin = String.valueOf(partGradeList.get(position).get("inputRemin"));
				if (inputRemin.equals("null")||TextUtils.isEmpty(inputRemin)) {
					inputRemin = "";
				}
				String inputContents = String.valueOf(partGradeList.get(position).get("inputContents"));
				if (inputContents.equals("null")||TextUtils.isEmpty(inputContents)) {
					inputContents = "";
				}
				// Detaches the watcher left by a previous bind before setText, so loading this
				// row's text into a recycled field does not fire a watcher that saves it into
				// another question.
				if (viewHanld4s.watcher != null) {
					viewHanld4s.editText.removeTextChangedListener(viewHanld4s.watcher);
					viewHanld4s.watcher = null;
				}
				// Read-only when the question's "inputStatus" is "0" or editing is locked; no
				// watcher is attached then, so nothing is saved.
				if (inputStatus.equals("0") || ispastdue || status.equals("1")) {
					viewHanld4s.editText.setInputType(InputType.TYPE_NULL);
					viewHanld4s.editText.setText(inputContents);
				} else {
					viewHanld4s.editText.setInputType(InputType.TYPE_CLASS_TEXT);
					if (TextUtils.isEmpty(inputContents)) {
						viewHanld4s.editText.setText("");
						viewHanld4s.editText.setHint(inputRemin);
					} else {
						viewHanld4s.editText.setText(inputContents);
					}
					// Captured once at bind time; the watcher stores this bind-time text under
					// "edit", not the text just typed.
					final String edit = viewHanld4s.editText.getText().toString();
					TextWatcher watcher = new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							Log.d("onTextChanged", s.toString());
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("edit", edit);
							editor.commit();
							HashMap<String, Object> hashMapd = partGradeList.get(position);
							hashMapd.put("biaoti",name[position]);
							hashMapd.put("inputContents", s.toString());
							hashMapd.put("selType", "40");
							partGradeList.set(position, hashMapd);
							surveyQustion.put(mNum + "", partGradeList);
							saveObjectToShared(surveyQustion, "afterlist");
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						@Override
						public void afterTextChanged(Editable s) {
						}
					};
					viewHanld4s.editText.addTextChangedListener(watcher);
					viewHanld4s.watcher = watcher;
					viewHanld4s.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
						}
					});
				}
				break;
			}
			return convertView;
		}
	}
	/**
	 * Holder for score rows: question text, chosen score, the "daan" text and the clickable layout
	 * that opens the popup.
	 */
	public class ViewHanld {
		TextView textView;
		TextView gangcai_edit_one;
		TextView difen;
		LinearLayout dcwj_layout;
		EditText editText;
	}
	public class ViewHanld2 {
		TextView textView;
		ListView listView;
	}
	public class ViewHanld3 {
		TextView textView;
		ListView listView;
	}
	/**
	 * Keeps the attached watcher so a later bind can remove it.
	 */
	public class ViewHanld4 {
		TextView textView;
		EditText editText;
		TextWatcher watcher;
	}
	/**
	 * Holder for one option row of a single-choice question.
	 */
	public class ViewHanld5{  
		TextView textView;  
        RadioButton button;  
	}
	/**
	 * Opens the score popup for one score row, passing along that row's score and answer views and
	 * its position.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private TextView textView;
		private int position;
		private TextView dafen;

		public MyOnClickListener(TextView textView, TextView dafen, int position) {
			this.textView = textView;
			this.position = position;
			this.dafen = dafen;
		}

		@Override
		public void onClick(View arg0) {
			int y = 0;
			// The display width is passed as the x offset and 0 as the y offset to
			// showPopupWindow.
			int x = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			showPopupWindow(x,y,textView, dafen,position);
		}

	}
	/**
	 * Lists the options of one single-choice question with radio buttons; states maps each index,
	 * as a string, to whether that option is selected.
	 */
	public class MyDanXuanAdapter extends BaseAdapter {
		private LayoutInflater mMyAdapterInflater;
		private String[] danxuan;
		private String danxuandeault="";
		  // 用来控制RadioButton的选中状况
		  HashMap<String, Boolean> states = new HashMap<String, Boolean>(); 
		  // 本题在partGradeList中的位置
		  int question;
		  public MyDanXuanAdapter(Context context,String[] danxuan,String danxuandeault) {
			mMyAdapterInflater = LayoutInflater.from(context);
			this.danxuan = danxuan;
			this.danxuandeault = danxuandeault;
			// Marks the option equal to the stored answer; for options {A, B} with stored "B",
			// states becomes {"0": false, "1": true}.
			for (int i = 0; i < danxuan.length; i++) states.put(String.valueOf(i), danxuan[i].equals(danxuandeault));
		}
		@Override
		public int getCount() {
			return danxuan.length;
		}
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {  
			ViewHanld5 vs5 = null;
            if (convertView == null) {  
                vs5 = new ViewHanld5();  
                // 获取list_item布局文件的视图  
                convertView = mMyAdapterInflater.inflate(R.layout.manyidu_danxuan_item, null);  
                // 获取控件TextView  
                vs5.textView = (TextView) convertView.findViewById(R.id.danxuan_radio_text);
                 // 设置控件集到convertView  
                convertView.setTag(vs5);  
            } else {  
            	vs5= (ViewHanld5) convertView.getTag();  
            }
            // The first check state comes from the answer given at construction, which never
            // changes inside this adapter; for unlocked rows it is then replaced by the value from
            // states below.
            final RadioButton button = (RadioButton) convertView.findViewById(R.id.danxuan_radio_button);
        	if(danxuan[position].equals(danxuandeault)){
        		button.setChecked(true);
        	}else{
        		button.setChecked(false);
        	}
        	vs5.button = button;
			vs5.textView.setText(danxuan[position]);
			if (ispastdue || status.equals("1")||status.equals("已提交")) {
				vs5.button.setEnabled(false);
			}else {
				vs5.button.setEnabled(true);
				vs5.button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears every entry, then sets only the clicked one, so at most one
						// option is true; the option's text becomes the question's
						// "inputContents".
						for (String key : states.keySet()) {
		                	  states.put(key, false);
		                  }
		            	  states.put(String.valueOf(position), button.isChecked());
		            	  // 单选题的答案是选中项的文字
		            	  partGradeList.get(question).put("inputContents", danxuan[position]);
		            	  surveyQustion.put(mNum + "", partGradeList);
		            	  saveObjectToShared(surveyQustion, "afterlist");
		                  // Rebinding every row makes the other buttons read false from states and
		                  // uncheck.
		                  MyDanXuanAdapter.this.notifyDataSetChanged();
					}
				});
				// A missing entry counts as unselected and is added as false.
				boolean res=false;
			  	if (states.get(String.valueOf(position)) == null||states.get(String.valueOf(position)) == false){
			  	    res = false;
			  	    states.put(String.valueOf(position), false);  
			  	}else{
			  		res = true;
			  	}  
				vs5.button.setChecked(res);
			}
			return convertView;  
		}
	}
	/**
	 * Holder for a multi-choice option row; the click listener in MyAadapter reads it back through
	 * the row's tag to toggle its checkbox.
	 */
	public class ViewHolder6 {
		CheckBox box;
		TextView textView;
	}
	/**
	 * Lists the options of one multi-choice question with checkboxes; isSelected maps each index
	 * to its check state and is also updated by the click listener in MyAadapter.
	 */
	public class MyDuoXuanAdapter extends BaseAdapter {
		private Context context;
		private String[] score;
		private LayoutInflater inflater = null;
		private HashMap<Integer, Boolean> isSelected;
		private String douxuandeault="";
		public MyDuoXuanAdapter(String[] duoxuanscore,Context context,String douxuandeault) {
			this.context = context;
			score = duoxuanscore;
			inflater = LayoutInflater.from(context);
			isSelected = new HashMap<Integer, Boolean>();
			this.douxuandeault=douxuandeault;
			initDate();
		}
		
		private void initDate(){
			// Every index gets an entry, so isSelected.get never returns null for positions below
			// score.length. The options of the stored answer start checked.
			for(int i=0; i<score.length;i++) {
					// For stored "A,C" and options A, B, C this gives true, false, true.
					isSelected.put(i, java.util.Arrays.asList(douxuandeault.split(",")).contains(score[i]));
			}
		}
		
		@Override
		public int getCount() {
			return score.length;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {  
			ViewHolder6 vs5 = null;  
            if (convertView == null) {  
                vs5 = new ViewHolder6();  
                // 获取list_item布局文件的视图  
                convertView = inflater.inflate(R.layout.duoxuan_item, null);  
                // 获取控件TextView和CheckBox  
                vs5.textView = (TextView) convertView.findViewById(R.id.item_tv);
                vs5.box = (CheckBox) convertView.findViewById(R.id.item_cb);
                 // 设置控件集到convertView  
                convertView.setTag(vs5);  
            } else {  
            	vs5= (ViewHolder6) convertView.getTag();  
            }
        	// Any check set here is overwritten on the next line by isSelected, which decides the
        	// final state.
        	if(douxuandeault.equals(score[position])){
        		vs5.box.setChecked(true);
        	}
			vs5.textView.setText(score[position]);
			vs5.box.setChecked(isSelected.get(position));
			return convertView;  
		}
	}
}

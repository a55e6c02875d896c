/*
 * Shows a fixed section title and a list of question texts copied from WenTiUtil.gangcai2, each
 * row inflated with a text and an edit field through a view-holder adapter. The next button opens
 * GongHuoNengLi, and the previous button does nothing.
 */
package com.valsalia.common.manyidu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;

public class GangCaiZhiLiangTwo extends JQActivity {

	private TextView text_gangcai_two;
	private ListView listView;
	private ArrayList<String> arrayList;
	private MyAadapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.gangcai_zhiliang_two_new);
		initView();
		adapter = new MyAadapter(this);
		listView.setAdapter(adapter);
	}

	private void initView() {
		text_gangcai_two = (TextView) findViewById(R.id.text_gangcai_two);
		text_gangcai_two.setText("第四部分：钢材质量Ⅱ");
		listView = (ListView) findViewById(R.id.listview_gangcai_two);
		// Filled once here; the adapter reads this list, so its size drives getCount.
		arrayList = new ArrayList<String>();
		for (int i = 0; i < WenTiUtil.gangcai2.length; i++) {
			arrayList.add(WenTiUtil.gangcai2[i]);
		}

	}

	public void ManYiDuAction1(View v){
	}
	public void ManYiDuAction2(View v){
		ExitApplication.getInstance().startActivity(GangCaiZhiLiangTwo.this, GongHuoNengLi.class);
	}

	/**
	 * 适配器
	 */
	public class MyAadapter extends BaseAdapter {
		private LayoutInflater mMyAdapterInflater;
		public MyAadapter(Context context) {
			this.mMyAdapterInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return arrayList.size();
		}

		@Override
		public Object getItem(int postion) {
			return postion;
		}

		@Override
		public long getItemId(int postion) {

			return postion;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parents) {
			ViewHanld hanld;
			// Rows are inflated only when no recycled view is given; a recycled row reuses the
			// holder in its tag, and only its question text is reset.
			if (view == null) {
				hanld = new ViewHanld();
				view = mMyAdapterInflater.inflate(R.layout.manyidu_new_item,
						null);
				hanld.textView = (TextView) view
						.findViewById(R.id.manyidu_wenti_text);

				hanld.editText=(EditText) view.findViewById(R.id.gangcai_edit_one);
				view.setTag(hanld);
			} else {
				hanld = (ViewHanld) view.getTag();
			}
			String wenti = arrayList.get(position);
			hanld.textView.setText(wenti);
			return view;
		}

	}

	/**
	 * Holds a row's views so recycled rows skip the findViewById lookups.
	 */
	public class ViewHanld {
		EditText editText;
		Spinner spinner;
		TextView textView;
	}

}

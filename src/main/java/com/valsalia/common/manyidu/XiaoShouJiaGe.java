/*
 * Shows the eighth survey section, sales price, as a list with one row per question text from
 * WenTiUtil.xiaoshoujiage. onCreate registers the activity, sets the layout and runs initView,
 * which fills arrayList; only after that is the adapter attached. ManYiDuAction2 opens
 * CaiGouYiYuan through ExitApplication, and ManYiDuAction1 does nothing.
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

public class XiaoShouJiaGe extends JQActivity
{

	private TextView text_gangcai_two;
	private ListView listView;

	private ArrayList<String> arrayList;

	private MyAadapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.gangcai_zhiliang_two_new);
		initView();

		// Created after initView because getCount and getView read arrayList, which is still null
		// before initView runs.
		adapter = new MyAadapter(this);
		listView.setAdapter(adapter);
	}

	private void initView()
	{

		text_gangcai_two = (TextView) findViewById(R.id.text_gangcai_two);
		text_gangcai_two.setText("第八部分：销售价格");
		listView = (ListView) findViewById(R.id.listview_gangcai_two);
		arrayList = new ArrayList<String>();
		// Copies entries in array order, which becomes the on-screen question order.
		for (int i = 0; i < WenTiUtil.xiaoshoujiage.length; i++)
		{
			arrayList.add(WenTiUtil.xiaoshoujiage[i]);
		}

	}

	public void ManYiDuAction1(View v)
	{
	}

	// 的下一步
	public void ManYiDuAction2(View v)
	{

		ExitApplication.getInstance().startActivity(XiaoShouJiaGe.this,
				CaiGouYiYuan.class);
	}

	/**
	 * Row holder cached in each row view's tag; getView assigns textView and editText but never
	 * spinner.
	 */
	public class ViewHanld
	{
		TextView textView;
		Spinner spinner;
		EditText editText;
	}

	public class MyAadapter extends BaseAdapter
	{
		private LayoutInflater mMyAdapterInflater;

		public MyAadapter(Context context)
		{
			// 通过LayoutInfiater.from方法得到本方法中需要使用的LayoutInflater
			mMyAdapterInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			// 在这个函数得到具体的适配器的个数，这个函数由系统自动调用
			return arrayList.size();
		}

		/**
		 * Returns the position itself rather than the question text.
		 */
		public Object getItem(int arg0)
		{
			return arg0;
		}

		public long getItemId(int arg0)
		{
			// 获得当前行的ID，选取默认值
			return arg0;
		}

		// 返回视图
		public View getView(int mPostition, View convertView, ViewGroup parent)
		{
			ViewHanld holder;
			// A new row is inflated and its child views looked up once; a recycled row reuses the
			// holder from its tag, and only the question text is rebound for the new position.
			if (convertView == null)
			{
				holder = new ViewHanld();
				convertView = mMyAdapterInflater
						.inflate(R.layout.manyidu_new_item, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.manyidu_wenti_text);
				holder.editText = (EditText) convertView
						.findViewById(R.id.gangcai_edit_one);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHanld) convertView.getTag();
			}
			// mPostition lies in 0 to getCount()-1, so it indexes arrayList directly.
			String wenti = arrayList.get(mPostition);
			holder.textView.setText(wenti);
			return convertView;
		}
	}
}

/*
 * Shows the sixth survey section, service quality I, as a list of question texts. initView copies
 * WenTiUtil.fuwuzhil into arrayList, and the inner adapter renders each entry into a reused
 * manyidu_new_item row through a ViewHanld holder. ManYiDuAction2 moves on to FuWuZhiLiangTwo.
 * Unlike the seventh and ninth sections, onCreate does not register this activity with
 * ExitApplication.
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

//第六部分  服务质量第一部分
public class FuWuZhiLiangOne extends JQActivity {

	private TextView text_gangcai_two;								//====文字
	private ListView listView;										//=====列表
	private MyAadapter adapter;										//====自定义适配器
	/**
	 * Filled once in initView; getCount and getView read it directly.
	 */
	private ArrayList<String> arrayList;							//=====列表中的每一项
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gangcai_zhiliang_two_new);
		// initView has to run before the adapter is attached, because it creates listView and
		// fills arrayList.
		initView();
		adapter = new MyAadapter(this);
		listView.setAdapter(adapter);
	}
	
	//初始化
	private void initView() {
		text_gangcai_two=(TextView)findViewById(R.id.text_gangcai_two);
		text_gangcai_two.setText("第六部分：服务质量Ⅰ");
		listView = (ListView)findViewById(R.id.listview_gangcai_two);
		arrayList = new ArrayList<String>();
		for(int i=0;i<WenTiUtil.fuwuzhil.length;i++){
			arrayList.add(WenTiUtil.fuwuzhil[i]);
		}
	
	}
	
	//自定义适配器
	public class MyAadapter extends BaseAdapter{
		private LayoutInflater mMyAdapterInflater;
		
		
		public MyAadapter(Context context){
			this.mMyAdapterInflater=LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// The row count follows the length of WenTiUtil.fuwuzhil, so an empty array shows no
			// rows.
			return arrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position rather than the question text.
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("null")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHanld hanld;
			// New rows are inflated and tagged with their holder; a recycled row reuses the tagged
			// holder and skips the view lookups.
			if(convertView==null){
				hanld=new ViewHanld();
				convertView = mMyAdapterInflater.inflate(R.layout.manyidu_new_item, null);
				hanld.textView=(TextView) convertView.findViewById(R.id.manyidu_wenti_text);
				hanld.editText=(EditText) convertView.findViewById(R.id.gangcai_edit_one);
				convertView.setTag(hanld);
			}else {
				hanld = (ViewHanld) convertView.getTag();
			}
			
			String wenti=null;
			wenti=arrayList.get(position);
			// Only the question text is rebound, so an edit field on a recycled row keeps its
			// earlier contents.
			hanld.textView.setText(wenti);
			return convertView;
		}
		
	}
	
	
	public class ViewHanld{
		TextView textView;
		Spinner spinner;
		EditText editText;
	}
	
	
	
	public void ManYiDuAction1(View v){
		
	}
	public void ManYiDuAction2(View v){
		// Goes to the seventh section through ExitApplication rather than a direct Intent.
		ExitApplication.getInstance().startActivity(this,FuWuZhiLiangTwo.class);
	}
}

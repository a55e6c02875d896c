/*
 * Shows the ninth survey section, purchase intention, as a list of question texts. initView copies
 * WenTiUtil.caigouyiyuan into arrayList, and the inner adapter renders each entry into a
 * manyidu_new_item row. Each row's text view and edit field are kept in a ViewHanld holder for
 * reuse.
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

//第九部分：采购意愿
public class CaiGouYiYuan extends JQActivity {

	private TextView text_gangcai_two;										//====文字
	private ListView listView;												//====列表
	private MyAadapter adapter;												//====自定义适配器
	/**
	 * Filled once in initView; the adapter reads its size and entries directly from here.
	 */
	private ArrayList<String> arrayList;									//====列表中的每一项

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.gangcai_zhiliang_two_new);
		// initView must run before the adapter is created and attached, because it creates
		// listView and fills arrayList, which getCount reads.
		initView();
		adapter = new MyAadapter(this);
		listView.setAdapter(adapter);
		
	}

	//初始化
	private void initView(){
		
		text_gangcai_two=(TextView)findViewById(R.id.text_gangcai_two);
		text_gangcai_two.setText("第九部分：采购意愿");
		listView = (ListView)findViewById(R.id.listview_gangcai_two);
		arrayList = new ArrayList<String>();
		for(int i=0;i<WenTiUtil.caigouyiyuan.length;i++){
			arrayList.add(WenTiUtil.caigouyiyuan[i]);
		}
	}

	//自定义适配器
	public class MyAadapter extends BaseAdapter {

		private LayoutInflater mMyAdapterInflater;

		public MyAadapter(Context context){

			this.mMyAdapterInflater =LayoutInflater.from(context);
		}
		@Override
		public int getCount() {

			// One row per question, so an empty WenTiUtil.caigouyiyuan gives an empty list.
			return arrayList.size();//总数设置为自定义列表中数据的总个数
		}

		@Override
		public Object getItem(int arg0) {

			// Returns the position itself, not the question string.
			return arg0;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHanld hanld;
			// A recycled row already carries its holder as a tag, so inflation and lookups happen
			// only for new rows.
			if (convertView==null){
				hanld=new ViewHanld();
				convertView = mMyAdapterInflater.inflate(R.layout.manyidu_new_item, null);
				hanld.textView=(TextView) convertView.findViewById(R.id.manyidu_wenti_text);
				hanld.editText=(EditText) convertView.findViewById(R.id.gangcai_edit_one);
				convertView.setTag(hanld);
			}else{
				hanld=(ViewHanld) convertView.getTag();
			}
			String wenti=arrayList.get(position);
			// Only the question text is rebound on reuse; whatever the edit field holds stays with
			// the recycled view.
			hanld.textView.setText(wenti);
			
			return convertView;
		}
	}

	//列表项视图
	public class ViewHanld{
		TextView textView;
		Spinner spinner;
		EditText editText;
	}
	
	
	public void ManYiDuAction1(View v){
	
	}
	
	public void ManYiDuAction2(View v){
		
	}
}

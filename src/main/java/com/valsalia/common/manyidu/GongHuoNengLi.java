/*
 * Shows a fixed section heading above a list of question texts copied from
 * WenTiUtil.gonghuonengli, one row per entry, each row inflated with a text and an entry field.
 * onCreate binds the views and fills the list in initView before it creates the adapter, which
 * reads that list for its count and row texts. The second action handler moves on to
 * FuWuZhiLiangOne through ExitApplication.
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

public class GongHuoNengLi extends JQActivity{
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
		
		// The adapter reads arrayList through the enclosing instance, so it is created only after
		// initView has filled it; setting it earlier would make getCount fail on the still-null
		// list.
		adapter = new MyAadapter(GongHuoNengLi.this);
		listView.setAdapter(adapter);
	}
	

	private void initView() {
		text_gangcai_two=(TextView) this.findViewById(R.id.text_gangcai_two);
		text_gangcai_two.setText("第五部分部分：供货能力");
		listView = (ListView) findViewById(R.id.listview_gangcai_two);
		arrayList=new ArrayList<String>();
		// Copies the array entries in order, so row position i shows gonghuonengli[i]; an empty
		// array gives an empty list.
		for(int i=0;i<WenTiUtil.gonghuonengli.length;i++){
			arrayList.add(WenTiUtil.gonghuonengli[i]);
		}
	}
	
	
	public class MyAadapter extends BaseAdapter{

		private LayoutInflater mMyAdapterInflater;  //获得一个LayoutInflate对象
		public MyAadapter(Context context) {
			
			mMyAdapterInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the question text, so anything needing the
			// text must read arrayList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHanld hanld = null; 
			// Rows are recycled: a row is inflated and its child views cached in a ViewHanld tag
			// only when no old view is offered; otherwise the cached holder is reused and only the
			// question text is rebound.
			if (convertView == null) {
				hanld = new ViewHanld(); 
				convertView = mMyAdapterInflater.inflate(R.layout.manyidu_new_item,null);
				hanld.textView=(TextView) convertView.findViewById(R.id.manyidu_wenti_text);
				hanld.editText=(EditText) convertView.findViewById(R.id.gangcai_edit_one);
				convertView.setTag(hanld);
			}else {
				hanld = (ViewHanld) convertView.getTag();
			}
			String wenti=arrayList.get(position);
			hanld.textView.setText(wenti);
			return convertView;
		}

		
	}

	public class ViewHanld {
		TextView textView;
		Spinner spinner;
		EditText editText;
	}
	
	public void ManYiDuAction1(View v) {
	}

	public void ManYiDuAction2(View v) {
		ExitApplication.getInstance().startActivity(GongHuoNengLi.this,
				FuWuZhiLiangOne.class);					
	}
}

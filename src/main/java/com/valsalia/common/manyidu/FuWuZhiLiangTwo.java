/*
 * Shows the seventh survey section, service quality II, as a list of question texts. initView
 * copies WenTiUtil.fuwuzhiltwo into arrayList, and the inner adapter renders each entry into a
 * manyidu_new_item row, reusing views through a ViewHanld tag. The activity registers itself with
 * ExitApplication on creation, and ManYiDuAction2 moves on to XiaoShouJiaGe.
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

//第七部分    服务质量第二部分
public class FuWuZhiLiangTwo extends JQActivity{

	private TextView text_gangcai_two;										//====文字
	private ListView listView;
	private MyAadapter adapter;
	/**
	 * Built once in initView from the section's question array and read directly by the adapter.
	 */
	private ArrayList<String> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before the layout is set, so this activity is tracked by
		// ExitApplication even if initView later fails.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.gangcai_zhiliang_two_new);
		// initView must come before the adapter because it supplies listView and the list
		// contents.
		initView();
		adapter = new MyAadapter(this);
		listView.setAdapter(adapter);
	}

	//初始化
	private void initView() {
		text_gangcai_two=(TextView)findViewById(R.id.text_gangcai_two);
		text_gangcai_two.setText("第七部分：服务质量Ⅱ");
		listView = (ListView)findViewById(R.id.listview_gangcai_two);
		arrayList = new ArrayList<String>();
		for(int i=0;i<WenTiUtil.fuwuzhiltwo.length;i++){
			arrayList.add(WenTiUtil.fuwuzhiltwo[i]);
		}
	}

	//自定义适配器
	public class MyAadapter extends BaseAdapter{
		private LayoutInflater mMyAdapterInflater;

		public MyAadapter(Context context){
			this.mMyAdapterInflater =LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return arrayList.size();//总数设置为自定义列表中数据的总个数
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the question string stored at it.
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
			// The holder is created only for freshly inflated rows; recycled rows return it from
			// their tag.
			if(convertView==null){
				hanld=new ViewHanld();
				//根据所设置的自定义列表样式加载数据
				convertView = mMyAdapterInflater.inflate(R.layout.manyidu_new_item, null);
				hanld.textView=(TextView) convertView.findViewById(R.id.manyidu_wenti_text);
				hanld.editText=(EditText) convertView.findViewById(R.id.gangcai_edit_one);
				convertView.setTag(hanld);
			}else {
				hanld = (ViewHanld) convertView.getTag();
			}
			String wenti=null;
			wenti=arrayList.get(position);
			// Only the text is rebound on reuse; the edit field found in the holder is left with
			// whatever it already shows.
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



	public void ManYiDuAction1(View v){}

	public void ManYiDuAction2(View v){
		// Moves on to the next section, XiaoShouJiaGe, through ExitApplication.
		ExitApplication.getInstance().startActivity(this,XiaoShouJiaGe.class);
	}
}

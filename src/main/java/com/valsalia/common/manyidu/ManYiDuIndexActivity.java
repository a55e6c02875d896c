/*
 * Shows a survey's opening screen: a title built from the launching intent and a nine-row label
 * and value table about the customer. Every value comes from the intent extras, so the screen
 * needs a bundle; without one onCreate throws. userNum and answerId are kept from the same extras
 * and passed on unchanged when the start handler opens GangCaiZhiLiangOne. The back handler
 * returns through ExitApplication.
 */
package com.valsalia.common.manyidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ManYiDuIndexActivity extends JQActivity{
	
	private TextView manyidu_titlle;
	private ListView listview;
	private ArrayList<HashMap<String,String>> arrayList;
	private String ispastdue;
	private String userNum="";
	private String answerId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.manyidu_index);
		String qsTitle= this.getIntent().getExtras().getString("qsTitle");
		// getBoolean yields false when ispastdue is absent, so the suffix is added only for an
		// explicit true; qsTitle Survey A with ispastdue true shows Survey A(已过期).
		boolean b= this.getIntent().getExtras().getBoolean("ispastdue");
		if(b){
			ispastdue="(已过期)";
		}else{
			ispastdue="";
		}
		manyidu_titlle= (TextView) findViewById(R.id.manyidu_titlle);
		manyidu_titlle.setText(qsTitle +ispastdue);
		userNum = this.getIntent().getExtras().getString("userNum");
		answerId = this.getIntent().getExtras().getString("answerId");
		
		listview= (ListView) findViewById(R.id.manyidu_listview);
		// getArrayList both stores and returns the list, and MyAdapter reads the field, so the
		// list must be built before setAdapter.
		arrayList= ManYiDuIndexActivity.this.getArrayList();
		MyAdapter adapter = new MyAdapter(ManYiDuIndexActivity.this);
		listview.setAdapter(adapter);
	}

	/**
	 * Builds the rows in display order: company name, contact, department, phone, steel type,
	 * producer, purchase channel, processing channel and transport mode, each as a label under
	 * text1 and the extra's value under text2.
	 */
	public ArrayList<HashMap<String,String>> getArrayList() {
		String customName= this.getIntent().getExtras().getString("customName");
		String linkMan= this.getIntent().getExtras().getString("linkMan");
		String phone= this.getIntent().getExtras().getString("phone");
		String dept= this.getIntent().getExtras().getString("dept");
		String steelClass= this.getIntent().getExtras().getString("steelClass");
		String produceUnit= this.getIntent().getExtras().getString("produceUnit");
		String stockDitch= this.getIntent().getExtras().getString("stockDitch");
		String processDitch= this.getIntent().getExtras().getString("processDitch");
		
		String trafficMode= this.getIntent().getExtras().getString("trafficMode");
		
		arrayList=new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashMap0=new HashMap<String, String>();
		hashMap0.put("text1", "公司名称:");
		hashMap0.put("text2", customName);
		arrayList.add(hashMap0);
		HashMap<String, String> hashMap1=new HashMap<String, String>();
		hashMap1.put("text1", "联系人:");
		hashMap1.put("text2", linkMan);
		arrayList.add(hashMap1);
		HashMap<String, String> hashMap2=new HashMap<String, String>();
		hashMap2.put("text1", "部门:");
		hashMap2.put("text2", dept);
		arrayList.add(hashMap2);
		HashMap<String, String> hashMap3=new HashMap<String, String>();
		hashMap3.put("text1", "联系电话:");
		hashMap3.put("text2", phone);
		arrayList.add(hashMap3);
		HashMap<String, String> hashMap4=new HashMap<String, String>();
		hashMap4.put("text1", "钢材品种:");
		hashMap4.put("text2", steelClass);
		arrayList.add(hashMap4);
		HashMap<String, String> hashMap5=new HashMap<String, String>();
		hashMap5.put("text1", "生产单位:");
		hashMap5.put("text2", produceUnit);
		arrayList.add(hashMap5);
		HashMap<String, String> hashMap6=new HashMap<String, String>();
		hashMap6.put("text1", "钢材采购渠道:");
		hashMap6.put("text2", stockDitch);
		arrayList.add(hashMap6);
		HashMap<String, String> hashMap7=new HashMap<String, String>();
		hashMap7.put("text1", "加工配送渠道:");
		hashMap7.put("text2", processDitch);
		arrayList.add(hashMap7);
		HashMap<String, String> hashMap8=new HashMap<String, String>();
		hashMap8.put("text1", "钢材运送方式:");
		// trafficMode 1 becomes 有 and 0 becomes 无; any other code is shown as sent. The extra must
		// be present, since a null value throws on equals.
		if(trafficMode.equals("1")){
			trafficMode="有";
		}
		if(trafficMode.equals("0")){
			trafficMode="无";
		}
		hashMap8.put("text2", trafficMode);
		arrayList.add(hashMap8);
		
		return arrayList;
	}
	
	class MyAdapter extends BaseAdapter{
	
	private LayoutInflater mMyAdapterInflater;  //获得一个LayoutInflate对象
	
	public MyAdapter(Context context) {
		
		mMyAdapterInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row map; getView reads arrayList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null; 
		// Rows are recycled: a row is inflated and its two text views cached in a ViewHolder tag
		// only when no old view is offered, and both texts are rebound on every call.
		if (convertView == null) {
			holder = new ViewHolder(); 
			convertView = mMyAdapterInflater.inflate(R.layout.manyidu_index_item,null);
			holder.manyidu_index_item_text1=(TextView) convertView.findViewById(R.id.manyidu_index_item_text1);
			holder.manyidu_index_item_text2=(TextView) convertView.findViewById(R.id.manyidu_index_item_text2);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.manyidu_index_item_text1.setText(arrayList.get(position).get("text1"));
		holder.manyidu_index_item_text2.setText(arrayList.get(position).get("text2"));
		return convertView;
	}

	}
	
	public class ViewHolder {
		TextView manyidu_index_item_text1;
		TextView manyidu_index_item_text2;
	}
	
	/*
	 * 开始调查的事件
	 */
	public void ManYiDuAction1(View v) {
		// Only userNum and answerId are passed on; the customer details shown on this screen are
		// not forwarded.
		Bundle bundle = new Bundle();
		bundle.putString("userNum",userNum);
		bundle.putString("answerId",answerId);
		Intent intent = new Intent(ManYiDuIndexActivity.this, GangCaiZhiLiangOne.class);
		intent.putExtras(bundle);
		startActivity(intent);
		
		
	}
	
		
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(ManYiDuIndexActivity.this);
	}
}

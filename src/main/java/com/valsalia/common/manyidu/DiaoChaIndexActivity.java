/*
 * Lists the user's survey questionnaires and opens the chosen one in ManYiDuIndexActivity. Each
 * onResume checks two login flags in ObjectStores. If the user is not logged in, a dialog leads to
 * Login_indexActivity. If the spot channel flag "XH_reStr" is "1", the list is loaded. Otherwise a
 * dialog returns to MainNineActivity. Loading works as follows: testBusi shows a progress dialog
 * and runs DiaoChaWenJuanBusi, which calls back uiCallBack, which passes the parsed result to
 * getData, which turns status codes into text and binds a SimpleAdapter. A row click writes status
 * and the past-due flag to the WenJuangDC preferences and passes the row's fields in a Bundle.
 */
package com.valsalia.common.manyidu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.common.caitubusi.DiaoChaWenJuanBusi;
import com.valsalia.common.parse.DiaoChaWenJuanPuse;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DiaoChaIndexActivity extends JQActivity implements UiCallBack{

	private ListView diaocha_listview;
	private Button backbutton;
	private TextView diaocha_none_data;
	/**
	 * Rows as returned by the parser; getData replaces each row's numeric status with display text
	 * in place.
	 */
	private ArrayList<HashMap<String, Object>> arrayList;
	private ProgressDialog progressDialog;
	/**
	 * Stays "" until a successful load sets it, and is forwarded to each opened questionnaire.
	 */
	private String userNum="";
	SharedPreferences preferences;
	private RadioButton radio_search3;

	@Override
	protected void onResume() {
		super.onResume(); 
		radio_search3 = (RadioButton)findViewById(R.id.radio_search3);
		radio_search3.setChecked(true);
		// "1".equals tolerates a missing "reStr" entry. The next branch calls toString on
		// "XH_reStr", which throws NullPointerException if that entry is absent.
		if(!"1".equals(ObjectStores.getInst().getObject("reStr"))){

			new AlertDialog.Builder(this).setMessage("您还没有登录,请登录！")
			.setPositiveButton("确认",new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String index = "DiaoChaWenJuan";

					// Records "DiaoChaWenJuan" under key "index" in the "index_mark" preferences
					// before switching to the login screen.
					SharedPreferences sp = DiaoChaIndexActivity.this.getSharedPreferences("index_mark", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor = sp.edit();
					editor.putString("index", index);
					editor.commit(); 
					ExitApplication.getInstance().startActivity(DiaoChaIndexActivity.this, Login_indexActivity.class,null, 1);
				}
			}).show();

		}else if("1".equals(ObjectStores.getInst().getObject("XH_reStr").toString())){
			// Because onResume runs each time the activity returns to the foreground, the list is
			// reloaded on every return.
			initView();
			testBusi();
		}else{
			new AlertDialog.Builder(this).setMessage("现货频道未开启，请联系管理员！")
			.setPositiveButton("确定",new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					ExitApplication.getInstance().startActivity(DiaoChaIndexActivity.this, MainNineActivity.class,null, 1);
				}
			}).show();
			
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.diaocha_wenjuan_activity);
		// Receives "status" and "ispastdue" for the questionnaire being opened, so these keys
		// always describe the most recent click.
		preferences = getSharedPreferences("WenJuangDC", MODE_PRIVATE);
		diaocha_none_data=(TextView) findViewById(R.id.diaocha_none_data);
		
	}

	/**
	 * 判断该问卷是否过期	
	 * @param time 有效期
	 */
	public boolean ispastdue(String time){
			boolean b ;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String date = sdf.format(new Date()); 
			int dd = Integer.valueOf(date);
			int rd = Integer.valueOf(time);
			// The comparison is strict, so on the end date itself the questionnaire is not past
			// due.
			if(dd>rd){
				b = true;
			}else{
				b = false;
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("ispastdue", b);
			editor.commit();
			return b;
		}
	
	
	
	/**
	 * 初始化
	 */
	private void initView(){
		diaocha_listview = (ListView) findViewById(R.id.diaocha_listview);
		backbutton=(Button)findViewById(R.id.backbutton);
		backbutton.setVisibility(View.INVISIBLE);
		
		diaocha_listview.setOnItemClickListener(clickListener);
	}

	/**
	 * 问卷列表Listview Item 点击事件
	 */
	private  AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
			// 保存问卷状态
			SharedPreferences.Editor editor = preferences.edit();
			// By the time a row can be clicked, getData has already replaced the code, so the text
			// label is what gets saved.
			editor.putString("status", (String) arrayList.get(position).get("status"));
			editor.commit();
			
			Bundle bundle = new Bundle();
			bundle.putString("userNum", userNum);
			bundle.putString("answerId", (String) arrayList.get(position).get("answerId"));
			bundle.putString("qsTitle", (String) arrayList.get(position).get("qsTitle"));
			bundle.putString("customName", (String) arrayList.get(position).get("customName"));
			bundle.putString("linkMan", (String) arrayList.get(position).get("linkMan"));
			bundle.putString("phone", (String) arrayList.get(position).get("phone"));
			bundle.putString("dept", (String) arrayList.get(position).get("dept"));
			
			bundle.putString("steelClass", (String) arrayList.get(position).get("steelClass"));
			bundle.putString("produceUnit", (String) arrayList.get(position).get("produceUnit"));
			bundle.putString("stockDitch", (String) arrayList.get(position).get("stockDitch"));
			bundle.putString("processDitch", (String) arrayList.get(position).get("processDitch"));
			bundle.putString("trafficMode", (String) arrayList.get(position).get("trafficMode"));
			// ispastdue writes to preferences as a side effect before ManYiDuIndexActivity starts.
			bundle.putBoolean("ispastdue", ispastdue((String) arrayList.get(position).get("validityEnd")));
			
			
			Intent intent = new Intent(DiaoChaIndexActivity.this,ManYiDuIndexActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
	@Override
	public void uiCallBack(BaseBusi obj) {
		// Results from any other business type are ignored.
		if(obj instanceof DiaoChaWenJuanBusi){

			DiaoChaWenJuanBusi busi=(DiaoChaWenJuanBusi)obj;
			DiaoChaWenJuanPuse ds =(DiaoChaWenJuanPuse)busi.getBaseStruct();
			getData(ds);
		}
	}

	
	/**
	 * 加载数据
	 */
	public  void  testBusi(){
			// The final false makes the dialog non-cancelable; it is closed in getData or when a
			// new load replaces it.
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog =   ProgressDialog.show(this, null, "数据加载中", true, false);
			// The activity is passed both as context and as the callback, so the result returns
			// through uiCallBack.
			DiaoChaWenJuanBusi shopBusi  = new DiaoChaWenJuanBusi(this,this);
			shopBusi.iExecute();
	}


	 
	/**
	 * 处理接收数据
	 */
	public void getData(DiaoChaWenJuanPuse parse){
		// This relies on testBusi having created progressDialog before the request ran.
		progressDialog.dismiss();
		// A missing payload or a status other than "1" only shows the no-data text; any adapter
		// already set stays in place.
		if(parse.commonData==null){
			diaocha_none_data.setVisibility(View.VISIBLE);
		}else if(!parse.commonData.status.equals("1")){
			diaocha_none_data.setVisibility(View.VISIBLE);
		}else{
			try 
			{
				// 用户Id
				userNum = parse.commonData.attr.userNum;
				arrayList = parse.commonData.attr.arrayList;
				// 将状态码转为文字
				for(int i=0;i<arrayList.size();i++){
					if (arrayList.get(i).get("status").equals("0")){
						HashMap<String, Object> index =arrayList.get(i);
						index.put("status", "已发布");
						arrayList.set(i, index);
					}
					if (arrayList.get(i).get("status").equals("1")){
						HashMap<String, Object> index =arrayList.get(i);
						index.put("status", "已提交");
						arrayList.set(i, index);
					}
					if (arrayList.get(i).get("status").equals("2")){
						HashMap<String, Object> index =arrayList.get(i);
						index.put("status", "已保存");
						arrayList.set(i, index);
					}
				}
				// The key array and the view id array pair up by index: title, validity start,
				// validity end, status text and sign code.
				SimpleAdapter adapter = new SimpleAdapter(
						this,
						arrayList,
						R.layout.diaocha_wenjuan_item,
						new String[] { "qsTitle","validityStart","validityEnd","status","qsSignCode"},
								
						new int[] { R.id.wenjuan_name, R.id.wenjuan_validitystart,R.id.wenjuan_validityEnd,R.id.wenjuan_status,R.id.wenjuan_qsSignCode });
				diaocha_listview.setAdapter(adapter);
			} catch (Exception e) {
				diaocha_none_data.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * 首页 返回主页
	 */
	public void main_home_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
	}
	/**
	 * 打开满意度网页
	 */
	public void xhjy_home_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,ManYiDuWebActivtiy.class);
	}

	/**
	 * 首页 搜索
	 */
	public void xhjy_search_buttonaction(View v){
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps it from outliving the activity if the activity is
		// destroyed while loading.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

/*
 * Runs a paged customer survey. On creation it requests the questionnaire, fills a ViewPager with
 * one fragment per question entry and restores the saved page, persisting the fetched lists and
 * the parsed reasons in the WenJuangDC preferences as Base64-encoded serialized objects. The next
 * button reads the per-page answers stored under afterlist, checks required fields, then sends the
 * answers with UpdateSurveyGradeBusi. A success reply chains a LiYouBaoCunBusi call that saves the
 * reasons and the current page, and only its success advances the pager or, on the last page,
 * opens ZuiHouInfoActivtiy. All replies arrive through uiCallBack, which routes by request type,
 * and mCurrentViewID is shared by the buttons, the page listener and these callbacks.
 */
package com.valsalia.common.manyidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.caitubusi.DiaoChaWenTiBusi;
import com.valsalia.common.parse.DiaoChaWenJuanPuse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GangCaiZhiLiangOne extends FragmentActivity implements
		UiCallBack {
	private MyViewPage mViewPager;
	
	private int mCurrentViewID = 0;		//当前viewPagerIndex
	private RadioButton radio_search3;
	
	
	private ProgressDialog progressDialog;
	private MyFragmentPageAdapter mAdapter;
	/**
	 * Page index the server last saved, as text, or end; getData parses any other value with
	 * Integer.valueOf.
	 */
	private String surveySaveSite= "";
	private String userNum="";
	private String answerId="";
    /**
     * Reasons joined by ManYiDuAction2; nextgetData sends them and nextgetcurrenData hands them to
     * the final screen.
     */
    private String afterAppeal="";
    /**
     * Question entries, one pager page each; its size minus one is the last index mCurrentViewID
     * may reach.
     */
    public ArrayList<HashMap<String, Object>> arrayList;
    private ArrayList<HashMap<String, Object>> arrayList2;
    private String[] customerAppeals;
    private SharedPreferences preferences;
    private boolean ispastdue;//判断该调研是否已经过期

    private String status;
    private String customerAppeal;
    /**
     * User info rows from the server; only element 0 is read, for customerAppeal, surveySaveSite,
     * status and validityEnd.
     */
    private ArrayList<HashMap<String, Object>> arrayListOne;
	/**
	 * The radio button is looked up and checked on every resume, so it is checked again when the
	 * user comes back from another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		radio_search3 = (RadioButton) findViewById(R.id.radio_search3);
		radio_search3.setChecked(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_test_main);
		// Both extras are expected: getExtras() returns null for an intent without extras, and the
		// chained call then throws.
		userNum=this.getIntent().getExtras().getString("userNum");    
		answerId =this.getIntent().getExtras().getString("answerId");

        mViewPager = (MyViewPage) findViewById(R.id.viewpager);
		// A fresh static map is installed before the request, so it exists by the time getData
		// builds the pages.
		MyFragment.surveyQustion = new HashMap<>();
		testBusi();
	}
	
	/**
	 * 请求问卷数据
	 */	
	public void testBusi() {
		// Not cancelable; getData dismisses it whatever the reply.
		progressDialog = ProgressDialog.show(GangCaiZhiLiangOne.this, null, "数据加载中", true, false);
		DiaoChaWenTiBusi shopBusi= new DiaoChaWenTiBusi(GangCaiZhiLiangOne.this, GangCaiZhiLiangOne.this);
        shopBusi.answerId=answerId;
        shopBusi.userNum=userNum;
        shopBusi.iExecute();
	}
	
	
	/**
	 * Routes each finished request by its type: the initial load goes to getData, the answer
	 * upload to nextgetData and the reason save to nextgetcurrenData, each reply read as a
	 * DiaoChaWenJuanPuse.
	 */
	@Override
	public void uiCallBack(BaseBusi obj) {
		if (obj instanceof DiaoChaWenTiBusi) {
			DiaoChaWenTiBusi busi = (DiaoChaWenTiBusi) obj;
			DiaoChaWenJuanPuse ds= (DiaoChaWenJuanPuse) busi.getBaseStruct();
			getData(ds);
			return;
		}
        if (obj instanceof UpdateSurveyGradeBusi) {
            UpdateSurveyGradeBusi busi = (UpdateSurveyGradeBusi) obj;
            DiaoChaWenJuanPuse ds= (DiaoChaWenJuanPuse) busi.getBaseStruct();
            nextgetData(ds);
            return;
        }
        if (obj instanceof LiYouBaoCunBusi) {
            LiYouBaoCunBusi busi = (LiYouBaoCunBusi) obj;
            DiaoChaWenJuanPuse ds= (DiaoChaWenJuanPuse) busi.getBaseStruct();
            nextgetcurrenData(ds);
            return;
        }
	}
	
	
	/**
	 * 初始化逻辑
	 * @param parse
	 */
	public void getData(DiaoChaWenJuanPuse parse) {
       // Dismissed before any check so the loading dialog also closes on failure.
       progressDialog.dismiss();
		if (parse.commonData==null) {
			CustomMessageShow.getInst().showLongToast(GangCaiZhiLiangOne.this,"服务器无数据返回或者网络异常,请检查！");
			return;
		}
		// Only status 1 counts as success; any other value shows the same toast as a missing
		// reply.
		if (parse.commonData.status.equals("1")) {
			arrayListOne=parse.commonData.attr.arrayList;
            userNum=parse.commonData.attr.userNum;
            arrayList=parse.commonData.attr.QustionArrayList;
            // Each list is stored under its fixed key in WenJuangDC, and each call commits before
            // the next.
            saveObjectToShared(arrayList,"wenjuang");
            saveObjectToShared(arrayListOne,"userinfos");
            //将customerAppeal存入preferences
            customerAppeal=(String) arrayListOne.get(0).get("customerAppeal");
            surveySaveSite=(String) arrayListOne.get(0).get("surveySaveSite");
            // Each line of the reasons text becomes one title/answer entry.
            customerAppeals=customerAppeal.split("\n");
            arrayList2=new ArrayList<HashMap<String,Object>>();
            String daan,biaoti;
            for (int i = 0; i < customerAppeals.length; i++) {
            	// Only a line with exactly one colon yields an answer: A:B gives title A and
            	// answer B, C gives title C with an empty answer, and A:B:C also gives title A
            	// with an empty answer.
            	if (customerAppeals[i].split(":").length==2) {
            		biaoti=customerAppeals[i].split(":")[0];
            		daan=customerAppeals[i].split(":")[1];
            	}else {
            		biaoti=customerAppeals[i].split(":")[0];
            		daan="";
            	}
            	
            	HashMap<String, Object> hashMap =new HashMap<String, Object>();
            	hashMap.put("biaoti", biaoti);
            	hashMap.put("daan", daan);
            	arrayList2.add(hashMap);
			}
            saveObjectToShared(arrayList2,"customerAppeal");
            	
            
            FragmentManager fm = getSupportFragmentManager();
			// One page per question entry; the count is passed along with the list.
			mAdapter = new MyFragmentPageAdapter(fm,arrayList.size(),arrayList);
			mViewPager.setAdapter(mAdapter);
			mViewPager.setOnPageChangeListener(mOnPageChangeListener);
			
			Log.d("surveySaveSite", surveySaveSite);
			// With end the pager stays on page 0; any other value must be a whole number or
			// Integer.valueOf throws.
			if (!"end".equals(surveySaveSite)) {
				int idd=Integer.valueOf(surveySaveSite);
				// A saved position on the last page, or a draft saved on the final screen (pages + 1),
				// skips straight to the final screen with the saved reasons, "\n"-joined as sent.
				if (idd>=arrayList.size()-1) {
					Bundle bundle=new Bundle();
					bundle.putString("answerId", answerId);
					// Real newlines become the two characters backslash and n, the same form
					// ManYiDuAction2 uses when it joins reasons.
					bundle.putString("customerAppeal", customerAppeal.replace("\n", "\\n"));
			        Intent intent=new Intent(GangCaiZhiLiangOne.this,
			        		ZuiHouInfoActivtiy.class);
			        intent.putExtras(bundle);
					startActivity(intent);
					return;
				}else {
					mCurrentViewID=idd;
					mViewPager.setCurrentItem(mCurrentViewID, true);
					mAdapter.notifyDataSetChanged();
				}
			}
			return ;
		}else {
			CustomMessageShow.getInst().showLongToast(GangCaiZhiLiangOne.this,"服务器无数据返回或者网络异常,请检查！");
			return;
		}
		
	}
	
	 /**
	  * Serializes the list with Java object serialization, Base64-encodes the bytes and stores the
	  * text under the given key in WenJuangDC, replacing any earlier value; an IOException is only
	  * printed, and whatever bytes were written are still stored.
	  */
	 @SuppressLint("NewApi")
	private void saveObjectToShared(ArrayList<HashMap<String, Object>> wordList, String data) {
	        //实例化SharePreferences对象（参数1：存储文件名，参数2：模式）
		    SharedPreferences preferences = getSharedPreferences("WenJuangDC", Activity.MODE_PRIVATE);
	        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
	        ObjectOutputStream oos;
	            oos = null;
	            try {
	                oos = new ObjectOutputStream(baos);
	                oos.writeObject(wordList);
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        String history =new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
	        SharedPreferences.Editor editor = preferences.edit(); 
	        editor.putString(data, history);
	        //提交当前数据
	        editor.commit(); 
	    }
	 
	 /**
	  * Same encoding and storage as saveObjectToShared, for a map from page index to entry list,
	  * the shape getArrayList decodes.
	  */
	 @SuppressLint("NewApi")
	 private void saveObjectToShared2(HashMap<String, ArrayList<HashMap<String, Object>>> wordList, String data) {
	        //实例化SharePreferences对象（参数1：存储文件名，参数2：模式）
		    SharedPreferences preferences = getSharedPreferences("WenJuangDC", Activity.MODE_PRIVATE);
	        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
	        ObjectOutputStream oos;
	          oos = null;
	          try {
	                oos = new ObjectOutputStream(baos);
	                oos.writeObject(wordList);
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        String history =new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
	        SharedPreferences.Editor editor = preferences.edit(); 
	        editor.putString(data, history);
	        //提交当前数据
	        editor.commit(); 
	    }
	 /**
	  * Decodes the map stored under afterlist in WenJuangDC by reversing the Base64 and
	  * serialization steps; a missing value, an unreadable stream or an unknown class all leave
	  * the empty map to be returned.
	  */
	 @SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	private  HashMap<String, ArrayList<HashMap<String, Object>>> getArrayList(String key) {
		  HashMap<String, ArrayList<HashMap<String, Object>>> nextarray = new HashMap<>();
          SharedPreferences accessToken = getSharedPreferences("WenJuangDC", Activity.MODE_PRIVATE);  
          String passwordinbase64 = accessToken.getString("afterlist", null);
          if (passwordinbase64!=null) {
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
              	if (ois!=null) {
              		try {
						nextarray = (HashMap<String, ArrayList<HashMap<String, Object>>>) ois.readObject();
					} catch (OptionalDataException e) {
	              		Log.e("------", e.toString());
					} catch (ClassNotFoundException e) {
	              		Log.e("------", e.toString());
	              	} catch (IOException e) {
	              		Log.e("------", e.toString());
	              	}  
				}
              
          }
          return nextarray;
	    	
	 }
	/**
	 * mViewPager的滑动监听
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		// Keeps mCurrentViewID in step with swipes, so the buttons act on the page actually shown.
		@Override
		public void onPageSelected(int arg0) {
			// 更新当前viewpager的指针
			mCurrentViewID = arg0;
		}
	};
	
	
	/**
	 * Back button: steps one page back, or on the first page leaves the screen.
	 */
	public void ManYiDuAction1(View v){
        if(mCurrentViewID != 0) {
            mCurrentViewID--;
            mViewPager.setCurrentItem(mCurrentViewID, true);
        }else {
            ExitApplication.getInstance().back(GangCaiZhiLiangOne.this);
        }
	}
	
	
	/**
	 * Next button. It scans every stored page in afterlist to rebuild the full reasons text, takes
	 * the current page's entries by matching the key to mCurrentViewID, and builds the answer
	 * payload from them. Submitted or expired surveys then only move forward; otherwise required
	 * entries are checked and the payload is uploaded, continuing in nextgetData.
	 */
	@SuppressWarnings("null")
	public void ManYiDuAction2(View v){
		String afterAppeal = "";
		HashMap<String, ArrayList<HashMap<String, Object>>> afterlistALL = getArrayList("afterlist");
		String key;
		ArrayList<HashMap<String, Object>> afterlist = new ArrayList<HashMap<String,Object>>();
		int m = 0;
		// HashMap iteration order is unspecified, so the order of reasons in afterAppeal follows
		// the map, not page order.
		Iterator<Map.Entry<String, ArrayList<HashMap<String, Object>>>> it = afterlistALL.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, ArrayList<HashMap<String, Object>>> entity = it.next();
			key = entity.getKey();
			ArrayList<HashMap<String, Object>> value = entity.getValue();
        	
			Log.d("key", key);
	  		Log.d("value", value.toString());
	  		
	  		
	  		for (int i = 0; i < value.size(); i++) {
	  			String biaoti = String.valueOf(value.get(i).get("biaoti"));
	  			String daan = String.valueOf(value.get(i).get("daan"));
	  			
	  			if (!TextUtils.isEmpty(daan)) {
	  				
	  				// m counts appended answers so the separator goes only between them: two
	  				// answers give t1:d1\nt2:d2, where \n is a backslash and an n, not a line
	  				// break.
	  				if (m != 0) {
	  					afterAppeal =  afterAppeal+"\\n"+biaoti+":"+daan;
					}else {
						afterAppeal = afterAppeal+biaoti+":"+daan;
					}
	  				
	  				m++;
				}
	  			
			}
	  		
	  		// Keys are page indices as text; if no key matches, afterlist stays empty and info
	  		// stays empty.
	  		if (key.equals(String.valueOf(mCurrentViewID))) {
	  			afterlist = value;
	  			
			}
		}
		
		
		if(afterAppeal.equals("null")){
			afterAppeal = "";
		}
		
		this.afterAppeal = afterAppeal;
		
		
		String info = "";
		for (int i = 0; i < afterlist.size(); i++) {
			
			// id must be numeric text, or Integer.valueOf throws.
			int questionId = Integer.valueOf(String.valueOf(afterlist.get(i).get("id")));
			// Backslashes are doubled first, then single quotes escaped, so it's becomes it\'s
			// inside the quoted value; this order keeps the added backslashes from being doubled
			// again.
			String inputContents = String.valueOf(afterlist.get(i).get("inputContents")).replace("\\", "\\\\").replace("'", "\\'");
			String biaoti = String.valueOf(afterlist.get(i).get("biaoti"));
			String daan = String.valueOf(afterlist.get(i).get("daan"));
			if (daan != null) {
				if ("null".equals(daan)) {
					
				}
			}
			
			Log.d("afterlist==============", i + ":" + afterlist.get(i).toString());
			
			// Builds a comma-separated list of single-quoted objects, e.g.
			// {'questionId':3,'inputContents':'ok'},{'questionId':4,'inputContents':'no'}.
			if (i == 0) {
				info = "{'questionId':" + questionId + ",'inputContents':'" + inputContents + "'}";
			}else{
				info = info + ",{'questionId':" + questionId + ",'inputContents':'" + inputContents + "'}";
			}
			
			
			if(info.equals("null")){
				info ="";
			}
			
		}
		
		
		// Both values come from the first user info row loaded in getData, so this button needs
		// that load to have succeeded.
		String status=(String) arrayListOne.get(0).get("status");
		String validityEnd = (String) arrayListOne.get(0).get("validityEnd");
		ispastdue=ispastdue(validityEnd);
		//0为初始状态，1为已经提交
		//在这里做问题非空处理，并判断当前视图索引

		if((status.equals("1")||status.equals("已提交"))||ispastdue){
			//该状态不执行保存操作
			Log.d("判断问卷是否要执行保存", "问卷已经提交或者过期，不执行保存操作");
        	// Without saving, the pager still advances, but it stops on the last page instead of
        	// opening the final screen.
        	if(mCurrentViewID != arrayList.size()-1) {
        		mCurrentViewID++;
        		mViewPager.setCurrentItem(mCurrentViewID, true);
        	}
        	return;
        }
		
		
		// Every entry marked Y must have input; the first empty one shows an alert naming its
		// title and stops before any upload.
		for (int i = 0; i < afterlist.size(); i++) {
			
			String inputContents = "";
			String biaoti = "";
				try {
					biaoti = String.valueOf(afterlist.get(i).get("biaoti"));
				} catch (Exception e) {
					System.out.println(e);
				}
			if (afterlist.size() == 0) {
				inputContents = "";
			}else{
				try {
					inputContents =  String.valueOf(afterlist.get(i).get("inputContents"));
				} catch (Exception e) {
				}
			}
			String isNecessary = (String) afterlist.get(i).get("isNecessary");
			// isNecessary is cast and compared directly, so each entry needs it set to a string.
			if(isNecessary.equals("Y")){
				if(TextUtils.isEmpty(inputContents)){
					AlertDialog.Builder builder = new AlertDialog.Builder(GangCaiZhiLiangOne.this);
	    			builder.setMessage("第"+biaoti+"问题为必填项,请填写");
	    			builder.setNegativeButton("确定",null);
	    			builder.create().show();
	    			return;
				}
			}
		}
		
        	// A page with no entries counts as not required.
        	String isNecessarys = afterlist.isEmpty() ? "" : (String) afterlist.get(afterlist.size()-1).get("isNecessary");
        	String inputContentss = afterlist.isEmpty() ? "" : String.valueOf(afterlist.get(afterlist.size()-1).get("inputContents"));
        	
	        // A required last entry with empty input returns silently; the loop above already
	        // alerts for that case.
	        if(isNecessarys.equals("Y")){
				if(TextUtils.isEmpty(inputContentss)){
					return;
				}else {
					// The dialog stays up across the upload and the following reason save;
					// nextgetData or nextgetcurrenData dismisses it.
					progressDialog = ProgressDialog.show(GangCaiZhiLiangOne.this, null, "数据加载中", true, false);
					UpdateSurveyGradeBusi shopBusi= new UpdateSurveyGradeBusi(GangCaiZhiLiangOne.this, GangCaiZhiLiangOne.this);
			        shopBusi.info=info;
			        shopBusi.iExecute();
				}
			}else{
				progressDialog = ProgressDialog.show(GangCaiZhiLiangOne.this, null, "数据加载中", true, false);
				UpdateSurveyGradeBusi shopBusi= new UpdateSurveyGradeBusi(GangCaiZhiLiangOne.this, GangCaiZhiLiangOne.this);
		        shopBusi.info=info;
		        shopBusi.iExecute();
			}
        	
	}
	
    /**
	 * 判断该调研是否已经过期
	 * @param time
	 */
	public boolean ispastdue(String time){
		// Compares today and time as yyyyMMdd integers, which order like calendar days; only a
		// later day counts as expired, so the end day itself is still valid. time must be all
		// digits or Integer.valueOf throws. The result is also committed under ispastdue in
		// WenJuangDC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String date = sdf.format(new Date());
		int dd = Integer.valueOf(date);
		int rd = Integer.valueOf(time);
		boolean b ;
		if (dd>rd) {
			 b=true;
		}else {
			 
			 b=false;
		}
		
		SharedPreferences preferences = getSharedPreferences("WenJuangDC", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = preferences.edit();
		editor2.putBoolean("ispastdue", b);
		editor2.commit();
		return b;
	}
	
	/**
	 * Handles the answer upload reply. A reply whose message reports success starts the reason
	 * save and leaves the dialog open; any other reply with status 1 closes the dialog and
	 * advances without saving reasons; a missing or failed reply shows a toast.
	 */
	public void nextgetData(DiaoChaWenJuanPuse parse) {

		if (parse.commonData==null) {
			progressDialog.dismiss();
			CustomMessageShow.getInst().showLongToast(GangCaiZhiLiangOne.this,"服务器无数据返回或者网络异常,请检查！");
			return;
		}
		if (!parse.commonData.status.equals("1")) {
			progressDialog.dismiss();
			CustomMessageShow.getInst().showLongToast(GangCaiZhiLiangOne.this,"服务器无数据返回或者网络异常,请检查！");
			return;
		}
		
        if (parse.commonData.msg.contains("成功")) {
        	
			LiYouBaoCunBusi shopBusi= new LiYouBaoCunBusi(GangCaiZhiLiangOne.this, GangCaiZhiLiangOne.this);
			 shopBusi.answerId=answerId;
			shopBusi.customerAppeal=afterAppeal;
	         shopBusi.status="0";
	         // Saving the current index lets getData reopen this page on the next load.
	         shopBusi.surveySaveSite=String.valueOf(mCurrentViewID);
	         shopBusi.iExecute();
		}else {
			progressDialog.dismiss();
			if(mCurrentViewID != arrayList.size()-1) {
        		mCurrentViewID++;
        		mViewPager.setCurrentItem(mCurrentViewID, true);
        	}
		}
	
       
	}
	
    /**
     * Handles the reason save reply: on a success message it advances one page, or from the last
     * page opens the final screen with the joined reasons; otherwise it only closes the dialog.
     */
    public void nextgetcurrenData(DiaoChaWenJuanPuse parse) {
    	progressDialog.dismiss();
		if (parse.commonData==null) {
			CustomMessageShow.getInst().showLongToast(GangCaiZhiLiangOne.this,"服务器无数据返回或者网络异常,请检查！");
			return;
		}
		if (!parse.commonData.status.equals("1")) {
			CustomMessageShow.getInst().showLongToast(GangCaiZhiLiangOne.this,"服务器无数据返回或者网络异常,请检查！");
			return;
		}
		
        if (parse.commonData.msg.contains("成功")) {
        	if(mCurrentViewID != arrayList.size()-1) {
        		mCurrentViewID++;
        		mViewPager.setCurrentItem(mCurrentViewID, true);
        	}else {
        		  Bundle bundle=new Bundle();
        		  bundle.putString("answerId", answerId);
        		  // afterAppeal already uses backslash-n separators, matching the form getData
        		  // passes on for a resumed survey.
        		  bundle.putString("customerAppeal", afterAppeal);
  		        Intent intent=new Intent(GangCaiZhiLiangOne.this,
  		        		ZuiHouInfoActivtiy.class);
  		        intent.putExtras(bundle);
  				startActivity(intent);
			}
		}
	
       
	}
	
	/**
	 * 返回事件方法
	 * @param v
	 */
	public void backButtonAction(View v){

        ExitApplication.getInstance().back(GangCaiZhiLiangOne.this);
	}
	/**
	 * home按钮操作方法
	 * @param v
	 */
	 public void main_home_buttonaction(View v){

	        ExitApplication.getInstance().startActivity(GangCaiZhiLiangOne.this,MainNineActivity.class);
	    }
	    public void xhjy_home_buttonaction(View v){
	        ExitApplication.getInstance().startActivity(GangCaiZhiLiangOne.this,ManYiDuWebActivtiy.class);
	    }

	    public void xhjy_search_buttonaction(View v){

	    }

	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed leaks its window, so it is closed
		// first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

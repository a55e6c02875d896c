/*
 * Screen where the user types feedback for one visit and submits it with the device's last known
 * location. onCreate reads the visit id, times and segno from the intent and looks up a cached
 * location. confirmButtonAction rejects empty text; otherwise it shows a progress dialog and
 * copies all values into Zfjh_fb_infoBusi before executing it. uiCallBack closes that dialog and
 * shows a success or failure message. On success it sets fb_index to y in ObjectStores and leaves
 * the screen.
 */
package com.valsalia.zfjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.xhjy.NoticeParse;

public class Zfjh_feedback_info extends JQActivity implements UiCallBack{
	
	/**
	 * Both stay 0.0 when no location is found, and are then uploaded as 0.0.
	 */
	private double latitude,longitude;
	private String uploadInfos,visitId,visitBeginTime,visitEndTime,segno;
	private EditText fbInfo;
	WifiManager mainWifi;
    private LocationManager locationManager;
    private Location location;
    private String provider;
    private DBHelper dbHelper;
	private DataBaseFactory db;
	/**
	 * Created only in uploadData(). uiCallBack dismisses it directly, so a callback must follow an
	 * upload started there.
	 */
	private ProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.zfjh_list_info);
		
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("走访计划", "反馈信息", "反馈信息");
		
		fbInfo = (EditText)findViewById(R.id.zfjh_fkxx);
		
		locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        //获取最后一次GPS定位的位置
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        
         // 查找到服务信息
         Criteria criteria = new Criteria();
         criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度 
         criteria.setAltitudeRequired(false);
         criteria.setBearingRequired(false);
         criteria.setCostAllowed(false);
         criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
        
         // Passing true limits the choice to enabled providers. If one is found, its last known
         // location replaces the GPS one, even when that result is null.
         provider = locationManager.getBestProvider(criteria, true); // 获取最合适的可用定位提供者
         if (provider != null) {
        	 location = locationManager.getLastKnownLocation(provider); // 通过该提供者获取最后的位置
         }
         // Only cached last-known positions are used, so the values can be stale. With none, a
         // toast is shown and the coordinates stay 0.0.
         if (location!=null) {
        	 @SuppressWarnings("unused")
 			float accuracy = location.getAccuracy();//精度信息
        	 latitude= location.getLatitude(); //获取纬度信息 
        	 longitude= location.getLongitude(); //获取经度信息 
         } else{
        	 Toast.makeText(Zfjh_feedback_info.this, "无法获取经纬度！", Toast.LENGTH_SHORT).show();
         }
         // A missing extra is null here, and reaches the uploaded row as the text null.
         visitId = getIntent().getStringExtra("visit_id");
         visitBeginTime = getIntent().getStringExtra("visit_begin_time");
         visitEndTime = getIntent().getStringExtra("visit_end_time");
         segno = getIntent().getStringExtra("segno");
         System.out.println("visitId:"+visitId);
         System.out.println("visitBeginTime:"+visitBeginTime);
         System.out.println("visitEndTime:"+visitEndTime);
	}
	
	//返回按钮
	public void BackButtonAction(View v){
		ExitApplication.getInstance().back(this);
	}
	
	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
			super.onBackPressed();
	}
	
	//确定,上传数据
	public void confirmButtonAction(View v) {
		uploadData();
	}

	private void uploadData() {
		uploadInfos = fbInfo.getText().toString();
		// Only a completely empty text is rejected; text made only of spaces passes.
		if (uploadInfos.equals("")) {
			new AlertDialog.Builder(this)
              .setMessage("对不起，反馈信息不能为空!")
              .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog,int arg1) {
                              dialog.cancel();
                      }
              }).show();
		} else {
			// The dialog is indeterminate and not cancelable, so it stays up until uiCallBack
			// dismisses it.
			progressDialog = ProgressDialog.show(this,null,"正在上传数据！",true,false);
			Zfjh_fb_infoBusi zfjh_fb_infoBusi = new Zfjh_fb_infoBusi(this,this);
			zfjh_fb_infoBusi.uploadInfos = uploadInfos;
			zfjh_fb_infoBusi.latitude = latitude;
			zfjh_fb_infoBusi.longitude = longitude;
			zfjh_fb_infoBusi.visitId = visitId;
			zfjh_fb_infoBusi.visitBeginTime = visitBeginTime;
			zfjh_fb_infoBusi.visitEndTime = visitEndTime;
			zfjh_fb_infoBusi.segno = segno;
			// All fields are set before iExecute(), because the request reads them when it builds
			// the postdata.
			zfjh_fb_infoBusi.iExecute();
		}
	}

	@Override
	public void uiCallBack(BaseBusi obj) {
		progressDialog.dismiss();
		if (obj instanceof Zfjh_fb_infoBusi) {
			Zfjh_fb_infoBusi busi = (Zfjh_fb_infoBusi)obj;
			NoticeParse ds = (NoticeParse)busi.getBaseStruct();
			updatelist(ds);
		}
	}

	private void updatelist(NoticeParse ds) {
		// Success requires msg to equal 提交成功 exactly; a null commonData or any other message shows
		// the failure dialog and keeps the entered text.
		if (ds.commonData != null && "提交成功".equals(ds.commonData.msg)) {
			new AlertDialog.Builder(this)
			.setMessage("提交成功！")
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int arg1) {
					// Leaves fb_index set to y in the shared ObjectStores, then exits this screen
					// through ExitApplication.
					ObjectStores.getInst().putObject("fb_index", "y");
					ExitApplication.getInstance().back(Zfjh_feedback_info.this);
				}
			}).show();
		} else {
			new AlertDialog.Builder(this)
			.setMessage("提交失败，请检查后继续提交！")
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int arg1) {
					dialog.cancel();
				}
			}).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the visit data and the dialog reference as the screen is destroyed.
		fbInfo = null;
		uploadInfos = "";
		progressDialog = null;
		latitude = 0.0;
		longitude = 0.0;
		visitId = "";
		visitBeginTime = "";
		visitEndTime = "";
		segno = "";
		super.onDestroy();
	}
}

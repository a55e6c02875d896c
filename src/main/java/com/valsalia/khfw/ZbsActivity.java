/*
 * Shows a full-screen picture page with a bottom radio tab bar, where picking a tab opens another
 * screen through ExitApplication. The cargo tab is the only asynchronous path: a worker thread
 * posts the raw permission reply to the handler, which parses it on the main thread and opens
 * MainActivitys with the userNum, or CargoActivity when status is not "1". The tab listener is
 * attached only after this page's own button has been checked, so the check made in code never
 * triggers navigation.
 */
package com.valsalia.khfw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.andframework.common.ObjectStores;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.logistics.MainActivitys;
import com.valsalia.logistics.req.GetUserPermissionBusi;
import com.valsalia.logistics.resp.GetUserPermissionParse;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.HashMap;

public class ZbsActivity extends JQActivity implements RadioGroup.OnCheckedChangeListener{
	
    private RadioGroup radioderGroup; 
    
    private int mScreenWidth;  
    private int mScreenHeight;  
    
    /**
     * Created during field initialization on the main thread, so it is bound to the main looper;
     * the cargo tab's worker thread posts messages with what 0 here, and the parse and screen
     * switch run on the UI thread.
     */
    private Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {  
            case 0:  
            	String result = (String)msg.obj;  
					
					//解析
					GetUserPermissionParse.parse(result);
					// commonData is read through the class, so it is shared state that the
					// preceding parse call has just refilled.
					String status = GetUserPermissionParse.commonData.data.status;
					String userNum = GetUserPermissionParse.commonData.data.userNum;
					System.out.println("status==>"+status);
					System.out.println("userNum==>"+userNum);
					// Comparing from the literal side tolerates a null status; null or any value
					// other than "1" falls through to CargoActivity.
					if("1".equals(status)){
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("userNum", userNum);
						ExitApplication.getInstance().startActivity(ZbsActivity.this, MainActivitys.class,hashMap);						
					}else{
						ExitApplication.getInstance().startActivity(ZbsActivity.this, CargoActivity.class);
					}
                break;  
            default:
                break;
            }  
        }  
    };  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		  
		mScreenWidth = dm.widthPixels;  
		mScreenHeight = dm.heightPixels;  
		  
		// Clamps the size to at least 240 by 320, so a 200-pixel-wide display still gives the
		// image a maximum width of 240.
		if(mScreenWidth<240) {  
		    mScreenWidth = 240;  
		}  
		  
		if(mScreenHeight<320) {  
		    mScreenHeight = 320;  
		}
		
		View view=View.inflate(this, R.layout.khfw_zbs, null);
		ImageView img=(ImageView)view.findViewById(R.id.khfw_zbs_img);
		
		img.setImageResource(R.drawable.bg_index_building);
		img.setAdjustViewBounds(true);
		img.setMaxWidth(mScreenWidth);
		img.setMaxHeight(mScreenHeight);
		// FIT_XY stretches the picture to fill the view bounds on both axes without keeping its
		// aspect ratio.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(view);
	
		RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
		// Checking this button before the listener is attached keeps the initial selection from
		// starting any screen.
		radio_zbs.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);  
        radioderGroup.setOnCheckedChangeListener(this);
        
    }
	
	@Override
	protected void onResume() {
		// Detaches the listener first because the radio_zbs case would otherwise fire on the next
		// line and launch another ZbsActivity on every resume.
		radioderGroup.setOnCheckedChangeListener(null);
		RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
		radio_zbs.setChecked(true);
		radioderGroup = (RadioGroup) findViewById(R.id.khfw_main_radio);  
        radioderGroup.setOnCheckedChangeListener(this);
		super.onResume();
	}

	
	public void khfw_ContractBackButtonAction(View v){
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(RadioGroup group,  int checkedId) {
		System.out.println("changed-----值:"+(R.id.khfw_radio_contract == checkedId));
		switch (checkedId) {
		case R.id.radio_home:
			RadioButton radio_home = (RadioButton) findViewById(R.id.radio_home);
			radio_home.setChecked(true);
			ExitApplication.getInstance().startActivity(this, MainNineActivity.class);
			break;
		case R.id.radio_contract:
			RadioButton radio_contract = (RadioButton) findViewById(R.id.radio_contract);
			radio_contract.setChecked(true);
			// The global index_sign picks the contract screen: "2" opens Khfw_indexActivity, "1"
			// opens Contract_filterActivity, and any other value opens nothing, though this page
			// is still finished below.
			String index_sign = (String) ObjectStores.getInst().getObject("index_sign");
			if("2".equals(index_sign)){
				ExitApplication.getInstance().startActivity(this, Khfw_indexActivity.class);
			}
			if("1".equals(index_sign)){
				ExitApplication.getInstance().startActivity(this, Contract_filterActivity.class);
			}
			finish();
			break;
			
		case R.id.radio_cargo:
			RadioButton radio_cargo = (RadioButton) findViewById(R.id.radio_cargo);
			radio_cargo.setChecked(true);
			
			// Query the user's permission off the UI thread; the handler picks the target screen
			new Thread(new Runnable() {  
				@Override  
				public void run() {
					GetUserPermissionBusi getUserPermission=new GetUserPermissionBusi();
					// The three request arguments come from the global ObjectStores and are cast
					// to String.
					String result = getUserPermission.postTest((String)ObjectStores.getInst().getObject("BSP_companyCode"),
							(String)ObjectStores.getInst().getObject("memberId"), 
							(String)ObjectStores.getInst().getObject("segNo"));
		            // obtainMessage takes a message from the pool already targeted at handler;
		            // what 0 selects the branch that parses the reply.
		            Message msg = handler.obtainMessage();  
		            msg.obj = result;  
		            msg.what = 0;  
		            handler.sendMessage(msg);  
				}  
			}).start();
			
			
			break;
			
		case R.id.radio_bankroll:
			RadioButton radio_bankroll = (RadioButton) findViewById(R.id.radio_bankroll);
			radio_bankroll.setChecked(true);
			ExitApplication.getInstance().startActivity(this, BankrollActivity.class);
			break;
			
			
		case R.id.radio_zbs:
			RadioButton radio_zbs = (RadioButton) findViewById(R.id.radio_zbs);
			radio_zbs.setChecked(true);
			// Selecting this page's own tab starts a new ZbsActivity rather than staying put.
			ExitApplication.getInstance().startActivity(this, ZbsActivity.class);
			break;
		default:
			break;
		}
	}
}

/*
 * Shows the detail page for one listed item and lets a logged-in user add it to the shopping cart.
 * onCreate fills the first group of labels from intent extras, then sends the extra htfphm through
 * CaiTuXiangQingBusi; its callback parses the reply with CaiTuZhiYuanParse and fills the remaining
 * labels from the positional strings in commonData.arrayList2. That list stays in the arrayList
 * field, and the cart button later reads positions 9 and 17 to 20 from it for an AddCTShoppingCart
 * request. The cart reply is parsed by ShoppingCartListParse and answered with a dialog. One
 * progressDialog field covers whichever request is running.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andframework.common.ObjectStores;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.JQActivity;
import com.valsalia.common.caitubusi.AddCTShoppingCart;
import com.valsalia.common.caitubusi.CaiTuXiangQingBusi;
import com.valsalia.common.parse.CaiTuZhiYuanParse;
import com.valsalia.common.parse.ShoppingCartListParse;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;
import com.velnevik.common.ResultData;
import com.velnevik.ui.JQUICallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CaiTuXiangQingActivity extends JQActivity {

	private TextView hzjc;
	private TextView dj3;
	private TextView weightBysl;
	private TextView gg;
	private TextView pm;
	private TextView basicType;
	private TextView cz;
	private TextView color;
	private TextView paintTypeTC;
	private TextView coatStructure;
	private TextView coatWeight;
	private TextView paiHaoText;
	private TextView guigeText;
	private TextView chandiText;
	private TextView stypeText;
	private TextView xinchengText;
	private TextView jiegouText;
	private TextView yanseText;
	private TextView yongtuText;
	private TextView intokuText;
	private TextView litterText;
	private TextView jishubzText;
	private TextView ziyuanhaoText;
	private TextView zymsText;
	private TextView ckumcText;
	private TextView ckudhText;
	private TextView ckudzText;

	/**
	 * Holds the positional detail strings from the last successful load; null until then, which
	 * the cart button treats as no data.
	 */
	private ArrayList<String> arrayList;

	private ProgressDialog progressDialog;

	/**
	 * Key taken from the intent extras and sent with the detail request; it must be set in
	 * initView before testBusi runs.
	 */
	private String htfphm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caitu_xiangqing);
		ExitApplication.getInstance().addActivity(this);
		initView();
		testBusi();
	}
	private void initView(){
		 pm=(TextView) findViewById(R.id.caitu_pm_tet);
		 basicType=(TextView) findViewById(R.id.caitu_basicType_text);
		 cz=(TextView) findViewById(R.id.caitu_paihao_text);
		 color=(TextView) findViewById(R.id.caitu_color_text);
		 paintTypeTC=(TextView) findViewById(R.id.caitu_paintTypeTC_text);
		 coatStructure=(TextView) findViewById(R.id.caitu_coatStructure_text);
		 coatWeight=(TextView) findViewById(R.id.caitu_coatWeight_text);
		 hzjc=(TextView) findViewById(R.id.caitu_hzjc_text);
		 dj3=(TextView) findViewById(R.id.caitu_dj3_text);
		 weightBysl=(TextView) findViewById(R.id.caitu_spec1Min_text);
		 gg=(TextView) findViewById(R.id.caitu_gg_text);
			
		 paiHaoText=(TextView) findViewById(R.id.paiHaoText);
		 guigeText=(TextView) findViewById(R.id.guigeText);
		 chandiText=(TextView) findViewById(R.id.chandiText);
		 stypeText=(TextView) findViewById(R.id.stypeText);
		 xinchengText=(TextView) findViewById(R.id.xinchengText);
		 jiegouText=(TextView) findViewById(R.id.jiegouText);
		 yanseText=(TextView) findViewById(R.id.yanseText);
		 yongtuText=(TextView) findViewById(R.id.yongtuText);
		 intokuText=(TextView) findViewById(R.id.intokuText);
		 litterText=(TextView) findViewById(R.id.litterText);
		 jishubzText=(TextView) findViewById(R.id.jishubzText);
		 ziyuanhaoText=(TextView) findViewById(R.id.ziyuanhaoText);
		 zymsText=(TextView) findViewById(R.id.zymsText);
		 ckumcText=(TextView) findViewById(R.id.ckumcText);
		 ckudhText=(TextView) findViewById(R.id.ckudhText);
		 ckudzText=(TextView) findViewById(R.id.ckudzText);
		 // Every getString call dereferences getExtras(), so this screen needs to be started with
		 // an extras Bundle; a missing key just sets a null text.
		 pm.setText(getIntent().getExtras().getString("pm"));
		 basicType.setText(getIntent().getExtras().getString("basicType"));
		 cz.setText(getIntent().getExtras().getString("cz"));
		 color.setText(getIntent().getExtras().getString("color"));
		 paintTypeTC.setText(getIntent().getExtras().getString("paintTypeTC"));
		 coatStructure.setText(getIntent().getExtras().getString("coatStructure"));
		 coatWeight.setText(getIntent().getExtras().getString("coatWeight"));
		 hzjc.setText(getIntent().getExtras().getString("hzjc"));
		 dj3.setText(getIntent().getExtras().getString("dj3"));
		 weightBysl.setText(getIntent().getExtras().getString("weightBysl"));
		 gg.setText(getIntent().getExtras().getString("gg"));
		 htfphm=getIntent().getExtras().getString("htfphm");
	}
	/**
	 * The progress dialog is not cancelable, so it stays up until httpCallBack dismisses it or
	 * onDestroy removes it.
	 */
	public void testBusi() {
		
		progressDialog = ProgressDialog.show(this, null, "数据加载中", true, false);
		
		CaiTuXiangQingBusi searchBusi = new CaiTuXiangQingBusi(this);
		searchBusi.htfphm = htfphm;
		searchBusi.setHttpCallBack(httpCallBack);
		searchBusi.iExecute();
	}

	/**
	 * Assigned as a field initializer, so it exists before onCreate calls testBusi.
	 */
	private JQUICallBack httpCallBack = new JQUICallBack() {
		@Override
		public void callBack(ResultData result) {
			// Dismissed before parsing, so the dialog is gone on every branch of updateNoticeList,
			// including the empty-list branch that shows nothing.
			progressDialog.dismiss();
			System.out.println("result.getStringData()====>" + result.getStringData());
			CaiTuZhiYuanParse ds = CaiTuZhiYuanParse.parse(result.getStringData());
			updateNoticeList(ds);
		}
	};
	/**
	 * Reads the static CaiTuZhiYuanParse.commonData and never uses the searchParse argument. A
	 * null commonData or a null arrayList2 shows a no-data toast and calls back(0); an empty list
	 * leaves the labels unchanged.
	 */
	void updateNoticeList(CaiTuZhiYuanParse searchParse) {
		
		try {
			if (CaiTuZhiYuanParse.commonData == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
				ExitApplication.getInstance().back(0);
				
 			} else if (CaiTuZhiYuanParse.commonData.arrayList2== null) {
				
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
				ExitApplication.getInstance().back(0);
			} else if ((CaiTuZhiYuanParse.commonData != null && CaiTuZhiYuanParse.commonData.arrayList2!= null && CaiTuZhiYuanParse.commonData.arrayList2.size() != 0)) {
				// This assigns the same list object as commonData.arrayList2, so the "null"
				// clean-up below changes the parsed data in place.
				arrayList=CaiTuZhiYuanParse.commonData.arrayList2;
				for(int i=0;i<arrayList.size();i++){
					// Entries holding the literal text "null" become empty strings, so that word
					// never shows in a label; for example ["null","A"] becomes ["","A"].
					if(arrayList.get(i).equals("null")){
						arrayList.set(i, "");
					}
				}
				// Position 12 is read as epoch milliseconds and printed as yyyy-MM-dd. An empty or
				// non-numeric entry makes Long.valueOf throw, and the catch below then ends the
				// method before any detail label is set.
				long time=Long.valueOf(arrayList.get(12));
				Date d=new Date(time);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// The list is used by position: 2, 10, 7, 4, 6, 5, 3, 11, 9, 13, 14, 16 and 15
				// feed these labels. A list shorter than 17 throws at the first missing index, and
				// the catch leaves the labels filled so far as they are.
				paiHaoText.setText("牌    号:"+arrayList.get(2));
				guigeText.setText("规    格:"+arrayList.get(10));
				chandiText.setText("产    地:"+arrayList.get(7));
				stypeText.setText("涂料类型:"+arrayList.get(4));
				xinchengText.setText("锌    层:"+arrayList.get(6));
				jiegouText.setText("涂层结构:"+arrayList.get(5));
				yanseText.setText("颜    色:"+arrayList.get(3));
				yongtuText.setText("用    途:"+arrayList.get(11));
				intokuText.setText("入库日期:"+sdf.format(d));
				litterText.setText("最小购买量:"+arrayList.get(9));
				jishubzText.setText("技术标准:"+arrayList.get(13));
				ziyuanhaoText.setText("钢厂资源号:"+arrayList.get(14));
				zymsText.setText("资源描述:"+arrayList.get(16));
				ckumcText.setText("仓库名称:"+arrayList.get(15));
				// Both warehouse labels get only their captions; no list position is used for
				// them.
				ckudhText.setText("仓库电话:");
				ckudzText.setText("仓库地址:");
				
			} 
		} catch (Exception e) {
		}
	
	}
	public void xhjy_iteminfo_finish_ButtonAction(View v){
		// Unless the stored reStr flag passes this check against "1", the user is asked to log in
		// and nothing is sent.
		if(ObjectStores.getInst().getObject("reStr")!="1"){
			new AlertDialog.Builder(this).setMessage("您还没有登录,请登录！").setPositiveButton("确认", new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					String index = "Shopcar";
					// Writes "Shopcar" under key "index" in the private index_mark preferences
					// before the login screen is opened.
					SharedPreferences sp = getSharedPreferences("index_mark",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("index", index);
					editor.commit();
					ExitApplication.getInstance().startActivity(CaiTuXiangQingActivity.this,Login_indexActivity.class, null, 1);
				}
			}).show();
		}else{
		// toString() is called on the stored XH_reStr object directly, so it has to be present in
		// ObjectStores whenever the login flag passes.
		String reStr=ObjectStores.getInst().getObject("XH_reStr").toString();
		if (reStr=="1") {
			// Guards the positional reads below when the detail load never succeeded.
			if (arrayList == null) {
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
				return;
			}
			progressDialog = ProgressDialog.show(this, null, "数据加载中", true, false);
			AddCTShoppingCart addCTShoppingCart=new AddCTShoppingCart(CaiTuXiangQingActivity.this);
			addCTShoppingCart.czy=(String) ObjectStores.getInst().getObject("czy");
			addCTShoppingCart.hy=(String) ObjectStores.getInst().getObject("hy");
			// Position 9 supplies both sl and zl; it is the same value shown as the minimum
			// purchase amount.
			addCTShoppingCart.fphm=arrayList.get(17);
			addCTShoppingCart.gpls=arrayList.get(18);
			addCTShoppingCart.Pzid=arrayList.get(19);
			addCTShoppingCart.sl=arrayList.get(9);
			addCTShoppingCart.kbh=arrayList.get(20);
			addCTShoppingCart.zl=arrayList.get(9);
			addCTShoppingCart.setHttpCallBack(httpCallBack2);
			addCTShoppingCart.iExecute();
		} else {
			new AlertDialog.Builder(this).setMessage("现货频道未开启，请联系管理员！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					ExitApplication.getInstance().startActivity(CaiTuXiangQingActivity.this, MainNineActivity.class, null, 1);	
				}
			}).show();
		}
		}
	}
	 /**
	  * Handles the add-to-cart reply; it does not touch the detail labels.
	  */
	 private JQUICallBack httpCallBack2 = new JQUICallBack(){
	    	@Override
	    	public void callBack(ResultData result) {
	    		System.out.println("result.getStringData()====>"+result.getStringData());
	    		ShoppingCartListParse ds = ShoppingCartListParse.parse(result.getStringData());
	    		updateNoticeLists(ds);
	    	}
	    };
	    /**
	     * Like updateNoticeList, this reads the static ShoppingCartListParse.commonData and not
	     * its argument. The progress dialog is dismissed on both the null and non-null branches.
	     */
	    void updateNoticeLists(ShoppingCartListParse searchParse){
			
			try {
				if (ShoppingCartListParse.commonData == null) {
					progressDialog.dismiss();
					CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
					ExitApplication.getInstance().back(0);
	 			} else{
	 				progressDialog.dismiss();
	 				// Only a msg containing "成功" gets a dialog; any other message closes the
	 				// progress dialog and shows nothing. A null msg would throw here, and the
	 				// catch absorbs it.
	 				if (ShoppingCartListParse.commonData.msg.contains("成功")) {
	 					AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	 					builder.setMessage("已经成功加入购物车!\n是否继续购物");  
	 					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {       
	 			            @Override  
	 			            public void onClick(DialogInterface dialog, int which) { 
	 			            	// Confirming leaves this screen to keep shopping; cancelling opens
	 			            	// ShopActivity instead.
	 			            	ExitApplication.getInstance().back(CaiTuXiangQingActivity.this);
	 			            }  
	 			        });  
	 					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	 			            public void onClick(DialogInterface dialog, int which) { 
	 			            	ExitApplication.getInstance().startActivity(CaiTuXiangQingActivity.this, ShopActivity.class); 
	 			            }  
	 			        }).show();
					}
					
				} 
			} catch (Exception e) {
			}
		
		}
	/**
	 * This public, View-taking signature is the form an android:onClick handler needs.
	 */
	public void xhjy_iteminfo_back_ButtonAction(View v){
		ExitApplication.getInstance().back(0);
	}
		@Override
		public void onBackPressed()
	{
		// back(0) is called first, and then the platform's default back handling runs.
		ExitApplication.getInstance().back(0);
			super.onBackPressed();
	}
	public void main_home_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,MainNineActivity.class);
	}
	public void xhjy_home_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,Xhjy_indexActivity.class);
	}
	public void xhjy_search_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,SearchHistoryActivity.class);
	}
	public void xhjy_shop_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,ShopActivity.class);
	}
	public void xhjy_contract_buttonaction(View v){
		ExitApplication.getInstance().startActivity(this,ContractListActivity.class);
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing when the activity is destroyed, for example if a
		// reply never arrived, so that Android does not report a leaked window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

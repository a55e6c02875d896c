/*
 * Shows one contract product whose details arrive in the launching intent's extras, then requests
 * that product's pack rows and lists them. onCreate records an operation entry, binds the views
 * and fills the header texts from the extras, keeping the order, provider and product ids.
 * testBusi then opens a progress dialog and starts a Contract_bind_infoBusi with those ids, using
 * this activity as its callback. uiCallBack passes the parsed SearchParse to updateNoticeList,
 * which leaves the screen when the data path is missing, shows a dialog when there are no rows,
 * and otherwise adds one built row view per row. The remaining handlers open other screens or go
 * back through ExitApplication.
 */
package com.valsalia.xhjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomListView;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class Contract_bind_infoActivity extends JQActivity implements UiCallBack {
    
    private DataBaseFactory db;
    private DBHelper dbHelper;
    private TextView TV_sellername; // 卖家
    private TextView TV_productname; // 产品名称
    private TextView TV_addressname; // 地址
    private TextView TV_mertial; // 材质
    private TextView TV_formatname; // 规格
    private TextView TV_numberunit; // 数量
    private TextView TV_price; // 价格
    /**
     * These three ids are read from the extras in onCreate and copied unchanged into the request
     * in testBusi.
     */
    private String orderid2; // 订单ID
    private String wproviderId2;
    private String productid2; // 产品ID
    
    /**
     * Filled only by updateNoticeList, one inflated row view appended per non-null result row.
     */
    CustomListView contract_bind_list; // 定义contract_bind_list
    /**
     * Both fields hold only the latest row: buildRowView overwrites view on every call, and view2
     * keeps the last view added to the list.
     */
    private View view;
    private View view2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.xhjy_contract_bind_info);
        
        dbHelper = DataBaseFactory
                .getInstance(Contract_bind_infoActivity.this);
        // Records an operation entry with three fixed text arguments before any view is bound.
        dbHelper.insertOperation("现货交易", "捆包信息", "捆包信息");

        contract_bind_list = (CustomListView) this
                .findViewById(R.id.contract_bind_list); // contract捆包信息产品列表
        TV_productname = (TextView) this
                .findViewById(R.id.productname_contract_bind);
        TV_sellername = (TextView) this
                .findViewById(R.id.sellername_contract_bind);
        TV_mertial = (TextView) this.findViewById(R.id.material_contract_bind);
        TV_formatname = (TextView) this
                .findViewById(R.id.formatname_contract_bind);
        TV_price = (TextView) this.findViewById(R.id.price_contract_bind);
        TV_numberunit = (TextView) this
                .findViewById(R.id.numberunit_contract_bind);
        TV_addressname = (TextView) this
                .findViewById(R.id.addressname_contract_bind);
        
        RadioButton radio_contract3;// 获取radio_contract3
        
        radio_contract3 = (RadioButton) this.findViewById(R.id.radio_contract3);
        // Checked on every creation, whatever extras were passed.
        radio_contract3.setChecked(true);
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // If the intent has no extras, bundle is null and the first getString throws; the empty
        // catch swallows it, leaving the ids null and the header texts unset, and testBusi still
        // runs.
        try {
            orderid2 = bundle.getString("orderid");
            wproviderId2 = bundle.getString("wproviderId");
            productid2 = bundle.getString("productid");
            TV_productname.setText(bundle.getString("productname"));
            TV_sellername.setText(bundle.getString("sellername"));
            TV_mertial.setText(bundle.getString("mertial"));
            TV_formatname.setText(bundle.getString("format"));
            TV_price.setText(bundle.getString("price"));
            TV_numberunit.setText(bundle.getString("desunit"));
            TV_addressname.setText(bundle.getString("productaddr"));
        } catch (Exception e) {
            
        }
        testBusi();
    }
    
    /***
     * 添加业务
     */
    public void testBusi() {
        // This dialog is closed at the end of updateNoticeList on every branch, and again in the
        // no-data dialog's OK handler.
        CustomMessageShow.getInst().showProgressDialog(this);
        // The activity is passed as both the callback and the Context; the busi reads the Context
        // for device information when it prepares its request.
        Contract_bind_infoBusi infoBusi = new Contract_bind_infoBusi(this, this);
        infoBusi.productid = this.productid2;
        infoBusi.wproviderId = this.wproviderId2;
        infoBusi.orderid = this.orderid2;
        infoBusi.iExecute();
    }
    
    /**
     * 回调方法
     */
    public void uiCallBack(BaseBusi obj) {
        // Results from any other BaseBusi type are ignored, so the progress dialog stays open for
        // them.
        if (obj instanceof Contract_bind_infoBusi) {
            Contract_bind_infoBusi busi = (Contract_bind_infoBusi) obj;
            // The cast matches the SearchParse.class that Contract_bind_infoBusi passes to its
            // superclass constructor.
            SearchParse ds = (SearchParse) busi.getBaseStruct();
            updateNoticeList(ds);
        }
    }
    
    /**
     * 改变View
     * 
     * @param searchParse
     */
    void updateNoticeList(SearchParse searchParse) {
        // The checks walk commonData.blocks.r0.mar.rows.rows one level at a time; any missing
        // level shows a toast and calls back(0).
        if (searchParse.commonData == null) {
            CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
            ExitApplication.getInstance().back(0);
        } else if (searchParse.commonData.blocks == null
                || searchParse.commonData.blocks.r0 == null
                || searchParse.commonData.blocks.r0.mar == null
                || searchParse.commonData.blocks.r0.mar.rows == null
                || searchParse.commonData.blocks.r0.mar.rows.rows == null) {
            CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
            ExitApplication.getInstance().back(0);
        } else if (searchParse.commonData.blocks.r0.mar.rows.rows.size() == 0) {
            new AlertDialog.Builder(this).setMessage("对不起，没有数据!")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            CustomMessageShow.getInst().cancleProgressDialog();
                            ExitApplication.getInstance()
                                    .back(Contract_bind_infoActivity.this);
                        }
                        
                    }).show();
        } else if (searchParse != null
                && searchParse.commonData != null
                && searchParse.commonData.blocks != null
                && searchParse.commonData.blocks.r0 != null
                && searchParse.commonData.blocks.r0.mar != null
                && searchParse.commonData.blocks.r0.mar.rows != null
                && searchParse.commonData.blocks.r0.mar.rows.rows != null) {
            
            // Reached only with a non-null, non-empty rows list, since the branches above cover
            // every null case and the empty list.
            for (int i = 0; i < searchParse.commonData.blocks.r0.mar.rows.rows
                    .size(); i++) {
                ArrayList<String> rowdata = searchParse.commonData.blocks.r0.mar.rows.rows
                        .get(i);
                SearchRow sr = new SearchRow();
                // A null row adds no view, but numbering still uses i, so the shown numbers then
                // skip that position.
                if (rowdata != null) {
                    for (int k = 0; k < rowdata.size(); k++) {
                        // Column 0 supplies both the 1-based position and the weight with a tonne
                        // suffix; for example, row index 0 holding "12.5" gives number "1" and a
                        // weight text ending in "12.5吨". Columns 2, 3 and 4 fill the location,
                        // remark and warehouse texts, and column 1 and any column past 4 are
                        // ignored.
                        if (k == 0) {
                            sr.number = String.valueOf(i + 1);
                            sr.weight = "重量:  " + rowdata.get(k) + "吨";
                        }
                        if (k == 2) {
                            sr.khw = "库位:  " + rowdata.get(k);
                        } else if (k == 3) {
                            sr.bz = "备注: " + rowdata.get(k);
                        } else if (k == 4) {
                            sr.ck = "仓库:" + rowdata.get(k);
                        }
                        
                    }
                    view2 = buildRowView(sr);
                    contract_bind_list.addViewToLast(view2);
                    // The parsed row is emptied after its view is built, so the SearchParse no
                    // longer holds that row's values.
                    rowdata.clear();
                }
            }
            // Called once, after every row has been appended.
            contract_bind_list.onRefreshComplete();
            
        }
        // Also runs after the error branches that have already called back(0).
        CustomMessageShow.getInst().cancleProgressDialog();
        
    }
    
    /**
     * Inflates a fresh row layout on each call and sets its number, weight, location and remark
     * texts from the preformatted SearchRow strings.
     */
    private View buildRowView(SearchRow sr) {
        view = View.inflate(this, R.layout.xhjy_contract_bind_info_row,
                null); // 绑定contract_bind_row
        TextView TV_number = (TextView) view
                .findViewById(R.id.TV_num_contract_bind_row);
        TextView TV_weight = (TextView) view
                .findViewById(R.id.weight_contract_bind_row);
        TextView TV_khw = (TextView) view
                .findViewById(R.id.khw_contract_bind_row);
        TextView TV_bei = (TextView) view
                .findViewById(R.id.bz_contract_bind_row);
        TV_number.setText(sr.number);
        TV_weight.setText(sr.weight);
        TV_khw.setText(sr.khw);
        TV_bei.setText(sr.bz);
        
        return view;
    }
    
    /**
     * Holds ready-to-display strings for one result row; any field whose column is missing from
     * the row stays null.
     */
    class SearchRow { // 定义SearchRow
        public String number;
        public String weight;
        public String khw;
        public String bz;
        public String ck;
    }
    
    /**
     * 返回首页
     * 
     * @param v
     */
    public void main_home_buttonaction(View v) {
        // Like the other navigation handlers below, this one only asks ExitApplication to start
        // the target activity class.
        ExitApplication.getInstance().startActivity(this,
                MainNineActivity.class);
    }
    
    /**
     * 现货交易
     * @param v
     */
    public void xhjy_home_buttonaction(View v){
        ExitApplication.getInstance().startActivity(this, Xhjy_indexActivity.class);
    }
    
    /**
     * 查询
     * 
     * @param v
     */
    public void xhjy_search_buttonaction(View v) {
        ExitApplication.getInstance().startActivity(this,
                SearchHistoryActivity.class);
    }
    
    /**
     * 购物车
     * 
     * @param v
     */
    public void xhjy_shop_buttonaction(View v) {
        ExitApplication.getInstance().startActivity(this, ShopActivity.class);
    }
    
    /**
     * 合同
     * 
     * @param v
     */
    public void xhjy_contract_buttonaction(View v) {
        ExitApplication.getInstance().startActivity(this,
                ContractListActivity.class);
    }
    
    /**
     * 返回
     * 
     * @param v
     */
    public void contract_bind_backButtonAction(View v) {
        ExitApplication.getInstance().back(this);
    }
    
    /**
     * 返回键点击事件
     */
    @Override
    public void onBackPressed() {
        // ExitApplication's back runs first, then the platform's default back handling.
        ExitApplication.getInstance().back(this);
        super.onBackPressed();
    }
    
    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Drops the view and id references before the superclass teardown.
        TV_sellername = null;
        TV_productname = null;
        TV_addressname = null;
        TV_mertial = null;
        TV_formatname = null;
        TV_numberunit = null;
        TV_price = null;
        orderid2 = null;
        wproviderId2 = null;
        productid2 = null;
        contract_bind_list = null;
        view = null;
        view2 = null;
        super.onDestroy();
    }
    
}

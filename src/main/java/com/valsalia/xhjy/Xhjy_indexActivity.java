/*
 * Spot-trading home screen: on creation it records two operation entries, loads a notice list
 * through a NoticeBusi request and fills the list view, and sends button taps on to other screens.
 * Loading runs setGlobal first, so the shared ObjectStores holds reset filter values, then shows a
 * progress dialog and runs the request with this activity as its callback. uiCallBack closes the
 * dialog and passes the parsed result to updateNoticeList. Each parsed row becomes a NoticeRow in
 * LisItems and a row view appended to the list in the same order, which lets a tapped position
 * lead back to its notice ID. Search and seller buttons pass their parameters either through
 * ObjectStores or through a parameter map.
 */
package com.valsalia.xhjy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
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
import java.util.HashMap;

public class Xhjy_indexActivity extends JQActivity implements UiCallBack {

    private CustomListView list;
    private DBHelper dbHelper;
    private DataBaseFactory db;
    // 搜索框
    private EditText search;
    // 搜索按钮
    private Button btn_search;
    // 清除按钮
    private Button btn_clear;
    private RadioButton radio_notice;
    private String search_data = "";
    /**
     * Holds one NoticeRow per row view appended to the list, in the same order, so a click
     * position can be turned into an index here. It is only appended to, so each load adds to what
     * is already held.
     */
    private ArrayList<NoticeRow> LisItems = new ArrayList<NoticeRow>();
    private NoticeParse noticeParse;
    private View view;

    /**
     * These filter fields are never changed in this class, so setGlobal always stores their
     * starting values.
     */
    private String sellername = "";
    private String type4 = ""; // 品种--）对应type4
    private String orderby = ""; // 排序方式
    private String shopsign = ""; // 卖家店铺

    private String thickmin = ""; // 厚度区间最小值(选填)
    private String thickmax = ""; // 厚度区间最大值(选填)
    private String widemin = ""; // 宽度区间最小值(选填)
    private String widemax = ""; // 宽度区间最大值(选填)
    private String lengthmin = ""; // 长度区间最小值(选填)
    private String lengthmax = ""; // 长度区间最大值(选填)
    private String pricemin = "";// 参考价区间最小值(选填)
    private String pricemax = ""; // 参考价区间最大值(选填)

    private String locArea = "";
    private String qualityGrade = "";
    private String info = "";

    /**
     * Page size and page number, both stored as strings in ObjectStores by setGlobal.
     */
    private String limit = "11";
    private String pages = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.xhjy_index);

        // Both insertOperation calls go through the DBHelper from DataBaseFactory, one call for
        // each screen name that is recorded.
        dbHelper = DataBaseFactory.getInstance(Xhjy_indexActivity.this);
        dbHelper.insertOperation("现货交易", "首页", "首页");
        dbHelper.insertOperation("现货交易", "现货公告--列表", "现货公告--列表");

        search = (EditText) findViewById(R.id.search);
        btn_search = (Button) findViewById(R.id.search_btn);
        btn_clear = (Button) findViewById(R.id.clear_btn);
        list = (CustomListView) findViewById(R.id.noticelist);
        radio_notice = (RadioButton) findViewById(R.id.radio_notice3);
        radio_notice.setChecked(true);


        list.setClickable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The click position is one higher than the LisItems index. For example, a tap
                // reported at position 1 reads LisItems.get(0).
                int num = position - 1;
                // 将公告ID传给公告详情页面
                HashMap<String, String> hasmap = new HashMap<String, String>();
                // The notice ID is passed to NoticeInfoActivity under the key "sId" in the
                // parameter map.
                hasmap.put("sId", LisItems.get(num).sId.toString());
                ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, NoticeInfoActivity.class, hasmap);
            }
        });

        // Starts the first load once the list and its click listener are set up, so rows added by
        // the callback can be clicked.
        testBusi();
    }

    public void testBusi() {
        // Must run before the request so the ObjectStores entries hold the reset values.
        setGlobal();
        CustomMessageShow.getInst().showProgressDialog(Xhjy_indexActivity.this);
        NoticeBusi noticeBusi = new NoticeBusi(this, this);
        noticeBusi.iExecute();
    }

    @Override
    public void uiCallBack(BaseBusi obj) {
        // Only a NoticeBusi result is handled; any other BaseBusi passed in is ignored and the
        // progress dialog stays open.
        if (obj instanceof NoticeBusi) {
            NoticeBusi busi = (NoticeBusi) obj;
            NoticeParse ds = (NoticeParse) busi.getBaseStruct();
            CustomMessageShow.getInst().cancleProgressDialog();
            updateNoticeList(ds);
        }

    }

    @SuppressWarnings("null")
    void updateNoticeList(NoticeParse noticeParse) {
        try {
            // If any level of the parsed chain is missing, the user sees a toast and the refresh
            // still ends, so the list never stays in a refreshing state.
            if (noticeParse.commonData == null || noticeParse.commonData.blocks == null || noticeParse.commonData.blocks.r0 == null
                    || noticeParse.commonData.blocks.r0.mar == null || noticeParse.commonData.blocks.r0.mar.rows == null || noticeParse.commonData.blocks.r0.mar.rows.rows == null) {
                CustomMessageShow.getInst().showLongToast(Xhjy_indexActivity.this, "服务器无数据返回！");
                list.onRefreshComplete();
            } else {
                // This repeats the check above in reverse, so the loop below runs only when every
                // level down to the rows list exists.
                if (noticeParse.commonData != null && noticeParse.commonData.blocks != null && noticeParse.commonData.blocks.r0 != null && noticeParse.commonData.blocks.r0.mar != null
                        && noticeParse.commonData.blocks.r0.mar.rows != null && noticeParse.commonData.blocks.r0.mar.rows.rows != null) {

                    for (int i = 0; i < noticeParse.commonData.blocks.r0.mar.rows.rows.size(); i++) {
                        ArrayList<String> rowdata = noticeParse.commonData.blocks.r0.mar.rows.rows.get(i);
                        NoticeRow nr = new NoticeRow();
                        if (rowdata != null) {
                            for (int k = 0; k < rowdata.size(); k++) {
                                // Columns are mapped by position: 0 is the ID, 1 the date and 2
                                // the title, and the rest are skipped. For example,
                                // ["a","b","c","d"] gives sId "a", noticeDate "b" and title "c". A
                                // shorter row leaves the later fields null.
                                if (k == 2) {
                                    nr.title = rowdata.get(k);
                                } else if (k == 1) {
                                    nr.noticeDate = rowdata.get(k);
                                } else if (k == 0) {
                                    nr.sId = rowdata.get(k);
                                }
                            }
                        }
                        // A row that is null still adds a NoticeRow with all fields null, which
                        // keeps LisItems in step with the views.
                        LisItems.add(nr);
                        view = buildRowView(nr);
                        list.addViewToLast(view);
                        // The values were already copied into nr as string references, so clearing
                        // the parsed row leaves the NoticeRow unchanged.
                        if (rowdata != null) {
                            rowdata.clear();
                        }
                    }
                    // Runs once, after every row has been appended.
                    list.onRefreshComplete();
                }
            }
        } catch (Exception e) {
            // Rows appended before the exception stay in the list and in LisItems, and the refresh
            // is still ended.
            e.printStackTrace();
            list.onRefreshComplete();
        }
    }

    private View buildRowView(NoticeRow nr) {

        // This also overwrites the view field, so that field always holds the most recently built
        // row.
        view = View.inflate(Xhjy_indexActivity.this, R.layout.notice_row, null);

        TextView noticetitle = (TextView) view.findViewById(R.id.noticetitle);
        noticetitle.setText(nr.title);

        TextView noticeDate = (TextView) view.findViewById(R.id.noticedate);
        noticeDate.setText(nr.noticeDate);
        return view;
    }

    /**
     * 彩涂专区
     *
     * @param v
     */
    public void caitu_ImageViewAction(View v) {
        // Only "sellername" is passed here. The seller-search handlers below also pass "who".
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "彩涂专区");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, CaiTuZhuanQuActivity.class, hasmap);
    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void nfgs_ImageViewAction(View v) {
        // Each seller handler passes a fixed seller name and a short "who" code to SearchActivity.
        // They differ only in those two values.
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "南方公司");
        hasmap.put("who", "nfgs");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);

    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void jygs_ImageViewAction(View v) {
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "揭阳宝钢");
        hasmap.put("who", "jygs");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);
    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void fsbg_ImageViewAction(View v) {
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "佛山宝钢");
        hasmap.put("who", "fsbg");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);
    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void bfgs_ImageViewAction(View v) {
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "北方公司");
        hasmap.put("who", "bfgs");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);
    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void bsgs_ImageViewAction(View v) {
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "宝山公司");
        hasmap.put("who", "bsgs");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);
    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void shbx_ImageViewAction(View v) {
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "上海不锈");
        hasmap.put("who", "shbx");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);
    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void smgs_ImageViewAction(View v) {
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "商贸公司");
        hasmap.put("who", "smgs");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);
    }

    /**
     * 按卖家搜索
     *
     * @param v
     */
    public void pdgm_ImageViewAction(View v) {
        HashMap<String, String> hasmap = new HashMap<String, String>();
        hasmap.put("sellername", "浦东国贸");
        hasmap.put("who", "pdgm");
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class, hasmap);
    }


    /**
     * 底部导航器，点击跳转
     */
    public void main_home_buttonaction(View v) {
        // Bottom navigation. Each handler starts a screen through ExitApplication and passes no
        // parameters.
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, MainNineActivity.class);
    }

    public void xhjy_home_buttonaction(View v) {
        // Starts a new instance of this same screen, which runs onCreate again and loads the
        // notices again.
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, Xhjy_indexActivity.class);
    }

    public void xhjy_search_buttonaction(View v) {
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchHistoryActivity.class);
    }

    public void xhjy_shop_buttonaction(View v) {
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, ShopActivity.class);
    }

    public void xhjy_contract_buttonaction(View v) {
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, ContractListActivity.class);
    }

    public void index_more_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, CompanyMoreActivity.class);
    }

    public void searchAction(View v) {
        // The typed text goes to the store under "info", next to a "searchbody" marker, and not
        // into the info field. The next setGlobal call sets "info" back to the field's value.
        String info = search.getText().toString();
        ObjectStores.getInst().putObject("searchbody", "xhjy_search");
        ObjectStores.getInst().putObject("info", info);
        ExitApplication.getInstance().startActivity(Xhjy_indexActivity.this, SearchActivity.class);
    }

    public void clearAction(View v) {
        search.setText("");
    }

    /**
     * 未输入值的，全局变量对应，清空操作
     */
    public void setGlobal() {
        // Every value comes from a field that is never changed here. The five "_sign" keys below
        // are always set to "0".
        ObjectStores.getInst().putObject("type4", type4);
        ObjectStores.getInst().putObject("orderby", orderby);
        ObjectStores.getInst().putObject("shopsign", shopsign);
        ObjectStores.getInst().putObject("thickmin", thickmin);
        ObjectStores.getInst().putObject("thickmax", thickmax);
        ObjectStores.getInst().putObject("widemin", widemin);
        ObjectStores.getInst().putObject("widemax", widemax);
        ObjectStores.getInst().putObject("lengthmin", lengthmin);
        ObjectStores.getInst().putObject("lengthmax", lengthmax);
        ObjectStores.getInst().putObject("pricemin", pricemin);
        ObjectStores.getInst().putObject("pricemax", pricemax);
        ObjectStores.getInst().putObject("sellername", sellername);
        ObjectStores.getInst().putObject("locArea", locArea);
        ObjectStores.getInst().putObject("qualityGrade", qualityGrade);
        ObjectStores.getInst().putObject("info", info);
        ObjectStores.getInst().putObject("limit", limit);
        ObjectStores.getInst().putObject("pages", pages);
        ObjectStores.getInst().putObject("length_sign", "0");
        ObjectStores.getInst().putObject("price_sign", "0");
        ObjectStores.getInst().putObject("thickness_sign", "0");
        ObjectStores.getInst().putObject("width_sign", "0");
        ObjectStores.getInst().putObject("product_sign", "0");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks the button up again and checks it each time the screen comes back to the front, so
        // it stays the checked choice.
        radio_notice = (RadioButton) findViewById(R.id.radio_notice3);
        radio_notice.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        // Empties the list and LisItems before the references are set to null. All later field
        // access assumes the activity is no longer used.
        list.removeAllView();
        LisItems.clear();

        list = null;
        LisItems = null;

        search = null;
        btn_clear = null;
        btn_search = null;
        radio_notice = null;
        search_data = null;
        noticeParse = null;
        view = null;
        sellername = null;
        type4 = null;
        orderby = null;
        shopsign = null;
        thickmin = null;
        thickmax = null;
        widemin = null;
        widemax = null;
        lengthmin = null;
        lengthmax = null;
        pricemin = null;
        pricemax = null;
        locArea = null;
        qualityGrade = null;
        info = null;
        limit = null;
        pages = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // ExitApplication.back(0) runs before the default back handling finishes the activity.
        ExitApplication.getInstance().back(0);
        super.onBackPressed();
    }

    /**
     * Holds the three columns taken from one parsed notice row.
     */
    class NoticeRow {
        // 公告ID
        public String sId;
        // 公告名称
        public String title;
        // 公告发表日期
        public String noticeDate;

    }
}

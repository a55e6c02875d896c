/*
 * Shows a paged, pull-to-refresh list of contract cycle rows, each comparing actual with planned
 * factory-exit and in-transit days. The first page comes from WuLiuZhuoQiBusi, filtered by the
 * contract or resource number from the intent extras and by a date range read from preferences.
 * Later pages come from HeTongZhuoQiTwoBusi. Both requests answer through uiCallBack into getData,
 * which either replaces the list and adapter or appends rows to them. CURRENTPAGE is shared:
 * onLoadMore raises it before a request, and getData lowers it again when that request fails.
 */
package com.valsalia.logistics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.refreshview.TXProgressBar;
import com.valsalia.logistics.refreshview.XListView;
import com.valsalia.logistics.req.HeTongZhuoQiTwoBusi;
import com.valsalia.logistics.req.WuLiuZhuoQiBusi;
import com.valsalia.logistics.resp.WuLiuZhuoQiPare;
import com.valsalia.main.ExitApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HeTongZhuoQiActivity extends DaoHangActivity implements
        XListView.IXListViewListener, UiCallBack {

    private Button biaoti_button_left, biaoti_button_reight;
    private XListView hetong_zuoqi_listview;
    private TextView biaoti_text;
    private EditText main_hetong_zuoqi_sos;
    /**
     * Sent as orderNum with each first-page request; it stays "" unless something assigns it.
     */
    private String editstr = "";

    private DataBaseFactory db;
    private DBHelper dbHelper;

    /**
     * Rows shown by MyAdapter. It is null until the first successful first-page response; that
     * response replaces it, and later pages append to it.
     */
    private ArrayList<HashMap<String, String>> arrayList;

    private ProgressDialog progressDialog;

    /**
     * Number of the last page loaded. The server sets it on the first page, and onLoadMore and
     * getData step it up and back down.
     */
    private int CURRENTPAGE;

    private MyAdapter adapter;

    /**
     * Source of search_start and search_end for both request types, read with "" as the default.
     */
    SharedPreferences preferences;

    @Override
    protected void onResume() {
        super.onResume();
        dbHelper = DataBaseFactory.getInstance(this);
        // Runs on every resume, so coming back to this screen records the operation again.
        dbHelper.insertOperation("首页", "物流周期", "合同周期");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.hetong_zuoqi_activity);

        preferences = getSharedPreferences("savaData",
                Context.MODE_PRIVATE);

        hetong_zuoqi_listview = (XListView) this
                .findViewById(R.id.hetong_zuoqi_listview);

        biaoti_button_left = (Button) this
                .findViewById(R.id.biaoti_button_left);
        biaoti_button_left.setVisibility(View.VISIBLE);

        biaoti_button_reight = (Button) this
                .findViewById(R.id.biaoti_button_reight);
        biaoti_button_reight.setVisibility(View.VISIBLE);

        biaoti_text = (TextView) this.findViewById(R.id.biaoti_text);

        biaoti_text.setText("合同周期");

        hetong_zuoqi_listview.setPullLoadEnable(true);
        hetong_zuoqi_listview.setXListViewListener(this);

        // An argument other than "刷新" makes testBusi show the blocking progress dialog. This first
        // call therefore always creates progressDialog, which getData later dismisses.
        testBusi("");

    }

    private void testBusi(String str) {
        // A refresh skips the dialog because the list header shows its own progress.
        if (!str.equals("刷新")) {
            progressDialog = ProgressDialog.show(this, null, "正在加载数据！",
                    true, false);
        }

        WuLiuZhuoQiBusi busi = new WuLiuZhuoQiBusi(this, this);

        try {

            // getExtras() is null when the screen was opened without extras, as reightAction's
            // target does not add any. The exception is caught, and the request then goes out with
            // no contract or resource filter.
            String sosdata = this.getIntent().getExtras().getString("sosdata");

            if (sosdata.equals("钢厂资源号")) {
                busi.factoryProductId = this.getIntent().getExtras()
                        .getString("sosdataval").toUpperCase();
            }


            if (sosdata.equals("销售合同号")) {
                busi.sContractId = this.getIntent().getExtras()
                        .getString("sosdataval").toUpperCase();
            }

        } catch (Exception e) {

        }

        busi.orderNum = editstr;
        busi.tab_num = 1;
        busi.search_start = preferences.getString("search_start", "");
        busi.search_end = preferences.getString("search_end", "");
        busi.iExecute();
    }

    /**
     * Requests the next page, carrying only the page number and the date range.
     */
    private void testBusisx() {
        HeTongZhuoQiTwoBusi busi = new HeTongZhuoQiTwoBusi(this, this);

        // With CURRENTPAGE at 0, current_page keeps the request object's own default.
        if (CURRENTPAGE != 0) {
            busi.current_page = CURRENTPAGE;
        }

        busi.search_start = preferences.getString("search_start", "");
        busi.search_end = preferences.getString("search_end", "");
        busi.iExecute();
    }

    public void reightAction(View v) {

        ExitApplication.getInstance().startActivity(this,
                HeTongZhouQiShaiXuanActivity.class);

    }

    public void leftAction(View v) {
        ExitApplication.getInstance().back(this);
    }

    @Override
    public void uiCallBack(BaseBusi obj) {
        // The type of the finished request decides whether getData replaces the list (first page)
        // or appends to it (next page).
        if (obj instanceof WuLiuZhuoQiBusi) {
            WuLiuZhuoQiBusi busi = (WuLiuZhuoQiBusi) obj;
            WuLiuZhuoQiPare ds = (WuLiuZhuoQiPare) busi.getBaseStruct();
            getData(ds, false);
        }
        if (obj instanceof HeTongZhuoQiTwoBusi) {
            HeTongZhuoQiTwoBusi busi = (HeTongZhuoQiTwoBusi) obj;
            WuLiuZhuoQiPare ds = (WuLiuZhuoQiPare) busi.getBaseStruct();
            getData(ds, true);
        }
    }

    public void getData(WuLiuZhuoQiPare parse, boolean boole) {
        // Called for both first and later pages; on later pages this dismisses the dialog from the
        // first load again.
        progressDialog.dismiss();

        // A failed next-page request undoes onLoadMore's increment. For example, page 2 loaded,
        // load-more raised it to 3, a failure drops it back to 2, and the next pull asks for page
        // 3 again.
        if (parse.commonData == null) {
            CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
            if (boole) {
                CURRENTPAGE -= 1;
            }
            onLoad();
            return;
        }

        if (!parse.commonData.status.equals("1")) {
            CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
            if (boole) {
                CURRENTPAGE -= 1;
            }
            onLoad();
            return;
        }

        try {

            // Each row is copied into a new map holding only the five keys that getView reads,
            // then added to the existing list.
            if (boole) {
                ArrayList<HashMap<String, String>> aList = parse.commonData.data.ordersList.arrayList;

                for (int i = 0; i < aList.size(); i++) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("outFactoryPeriods",
                            aList.get(i).get("outFactoryPeriods"));
                    hashMap.put("planOutFactPeriods",
                            aList.get(i).get("planOutFactPeriods"));

                    hashMap.put("onTheWayPeriods",
                            aList.get(i).get("onTheWayPeriods"));

                    hashMap.put("planWayPeriods",
                            aList.get(i).get("planWayPeriods"));

                    hashMap.put("orderNum",
                            aList.get(i).get("orderNum"));

                    arrayList.add(hashMap);
                }

                adapter.notifyDataSetChanged();
                onLoad();
            } else {
                // The first page replaces the list and the adapter. This also restores paging
                // after a refresh or after an earlier failure.
                arrayList = parse.commonData.data.ordersList.arrayList;

                String Currentpage = parse.commonData.data.CURRENTPAGE;

                // A non-numeric CURRENTPAGE throws here. The catch below then skips the
                // adapter setup.
                CURRENTPAGE = Integer.valueOf(Currentpage);

                onLoad();
                adapter = new MyAdapter(this);
                hetong_zuoqi_listview.setAdapter(adapter);
                hetong_zuoqi_listview.setPullLoadEnable(true);
            }

            // Pages hold 5 entries; a partial or empty page means no more data
            if (arrayList.size() % 5 != 0 || arrayList.size() == 0) {
                // The check uses the total row count, not the size of the last page. For example,
                // 5 + 5 = 10 rows keeps paging on, while 5 + 3 = 8 turns it off.
                hetong_zuoqi_listview.setPullLoadEnable(false);
            }

        } catch (Exception e) {
            // Any exception lands here, such as missing nested data or arrayList still being null
            // when a page is appended. The page step is undone as in the status checks.
            if (boole) {
                CURRENTPAGE -= 1;
            }
            onLoad();
        }

    }

    private void onLoad() {
        // Both indicators are stopped because getData cannot tell whether a refresh or a load-more
        // started the request.
        hetong_zuoqi_listview.stopRefresh();
        hetong_zuoqi_listview.stopLoadMore();
        hetong_zuoqi_listview.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

        // Rows are dropped before the reload. The first-page response then installs a fresh list
        // and adapter.
        // The list is still null when the first load failed.
        if (arrayList != null) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }

        // Reruns the first-page request with the same intent filter, so CURRENTPAGE is reset from
        // the response.
        testBusi("刷新");

    }

    @Override
    public void onLoadMore() {

        // Raised before the request so that testBusisx asks for the following page.
        CURRENTPAGE += 1;

        testBusisx();

    }

    /**
     * Rounds the value to one decimal place.
     */
    public Double ww(Double v) {
        // US symbols keep the decimal separator as '.', so Double.valueOf can parse the formatted
        // text under any device locale. For example, 3.14159 formats to "3.1" and 12.0 to "12",
        // which parses back to 12.0.
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        Double formatdouble = Double.valueOf(df.format(v));
        return formatdouble;
    }

    /**
     * Builds each row from arrayList by position. It is only created after arrayList has been
     * assigned, so getCount never sees null.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mMyAdapterInflater;

        public MyAdapter(Context context) {
            mMyAdapterInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses its cached holder instead of looking up its views again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mMyAdapterInflater.inflate(R.layout.zuoqi_item, null);
                holder.zhuoqi_zaitu_right_text = (TextView) convertView
                        .findViewById(R.id.zhuoqi_zaitu_right_text);
                holder.zhuoqi_chuchang_right_text = (TextView) convertView
                        .findViewById(R.id.zhuoqi_chuchang_right_text);

                holder.zuoqi_item_seekbar1 = (TXProgressBar) convertView
                        .findViewById(R.id.zuoqi_item_seekbar1);

                holder.zuoqi_item_seekbar2 = (TXProgressBar) convertView
                        .findViewById(R.id.zuoqi_item_seekbar2);

                holder.zuoqi_item_hetong_name = (TextView) convertView
                        .findViewById(R.id.zuoqi_item_hetong_name);
                holder.zuoqi_item_hetong_num = (TextView) convertView
                        .findViewById(R.id.zuoqi_item_hetong_num);

                // Stores the layout's own text colours so that a recycled row that was painted
                // green can be reset.
                holder.chuchangColors = holder.zhuoqi_chuchang_right_text.getTextColors();
                holder.zaituColors = holder.zhuoqi_zaitu_right_text.getTextColors();

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are numbered from 1 in display order.
            holder.zuoqi_item_hetong_name.setText((position + 1) + ".钢厂资源号：");
            holder.zuoqi_item_hetong_num.setText(arrayList.get(position).get(
                    ("orderNum")));

            String outFactoryPeriods = arrayList.get(position).get(
                    "outFactoryPeriods");
            String onTheWayPeriods = arrayList.get(position).get("onTheWayPeriods");
            String planOutFactPeriods = arrayList.get(position).get(
                    "planOutFactPeriods");
            String planWayPeriods = arrayList.get(position).get("planWayPeriods");

            // Each difference is actual minus planned days. All four fields must be numeric text,
            // because Double.valueOf throws otherwise. For example, actual 5 and planned 3.5 give
            // 1.5, shown as "+1.5天".
            Double reight1 = Double.valueOf(outFactoryPeriods)
                    - Double.valueOf(planOutFactPeriods);
            Double reight2 = Double.valueOf(onTheWayPeriods)
                    - Double.valueOf(planWayPeriods);

            if (reight1 < 0) {
                // A negative value already carries its minus sign, for example -2.25 shown as
                // "-2.2天", so no prefix is added.
                holder.zhuoqi_chuchang_right_text.setText(ww(
                        reight1).toString()
                        + "天");
                // Green marks a value below plan. The non-negative branch restores the layout's
                // text colour.
                holder.zhuoqi_chuchang_right_text
                        .setTextColor(getResources().getColor(R.color.green));
            } else {
                // Zero is shown with a plus sign, as "+0天".
                holder.zhuoqi_chuchang_right_text.setText("+"
                        + ww(reight1).toString() + "天");
                holder.zhuoqi_chuchang_right_text.setTextColor(holder.chuchangColors);
            }

            if (reight2 < 0) {

                holder.zhuoqi_zaitu_right_text.setText(ww(
                        reight2).toString()
                        + "天");
                holder.zhuoqi_zaitu_right_text
                        .setTextColor(getResources().getColor(R.color.green));
            } else {
                holder.zhuoqi_zaitu_right_text.setText("+"
                        + ww(reight2).toString() + "天");
                holder.zhuoqi_zaitu_right_text.setTextColor(holder.zaituColors);
            }

            Double doubleOutFactoryPeriods = Double.valueOf(outFactoryPeriods);
            Double doubleOnTheWayPeriods = Double.valueOf(onTheWayPeriods);
            Double doublePlanOutFactPeriods = Double.valueOf(planOutFactPeriods);
            Double doublePlanWayPeriods = Double.valueOf(planWayPeriods);

            // Bar maximum is 110% of the larger of actual and planned
            if (doubleOutFactoryPeriods < doublePlanOutFactPeriods) {
                // For example, planned 10 and actual 8 set the maximum to ww(11.0) = 11.0, so both
                // bars stay below the end.
                holder.zuoqi_item_seekbar1.setMax(ww(
                        doublePlanOutFactPeriods * 1.1));
            } else {
                holder.zuoqi_item_seekbar1.setMax(ww(
                        doubleOutFactoryPeriods * 1.1));
            }

            if (doubleOnTheWayPeriods < doublePlanWayPeriods) {
                holder.zuoqi_item_seekbar2.setMax(ww(
                        doublePlanWayPeriods * 1.1));
            } else {
                holder.zuoqi_item_seekbar2.setMax(ww(
                        doubleOnTheWayPeriods * 1.1));
            }

            // The first progress value is the plan and the second is the actual. Their labels use
            // Double's own text, for example "10.0天", not the rounded value.
            holder.zuoqi_item_seekbar1.setProgress(doublePlanOutFactPeriods);
            holder.zuoqi_item_seekbar1.setProgress2(doubleOutFactoryPeriods);

            holder.zuoqi_item_seekbar1.setJidutext(doublePlanOutFactPeriods
                    + "天");
            holder.zuoqi_item_seekbar1.setJidutext2(doubleOutFactoryPeriods
                    + "天");

            holder.zuoqi_item_seekbar2.setProgress(doublePlanWayPeriods);
            holder.zuoqi_item_seekbar2.setProgress2(doubleOnTheWayPeriods);

            holder.zuoqi_item_seekbar2.setJidutext(doublePlanWayPeriods + "天");
            holder.zuoqi_item_seekbar2.setJidutext2(doubleOnTheWayPeriods + "天");

            return convertView;
        }
    }

    /**
     * Cached views of one row, plus the text colours captured when that row was first inflated.
     */
    public class ViewHolder {
        TextView zhuoqi_chuchang_right_text, zhuoqi_zaitu_right_text,
                zuoqi_item_hetong_name, zuoqi_item_hetong_num;
        TXProgressBar zuoqi_item_seekbar1, zuoqi_item_seekbar2;
        ColorStateList chuchangColors, zaituColors;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing if the activity ends during a load, so its
        // window is not left attached to a destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}

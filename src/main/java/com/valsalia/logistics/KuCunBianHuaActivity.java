/*
 * Shows a customer's inventory trend. onCreate reads the record list passed in the "arraylist"
 * intent extra and plots each record's invNetWeight as a line chart labelled by settleDate. It
 * also loads a web page into the WebView for the last record's date. Tapping a chart point reloads
 * the page with that point's date. Each page URL is built from the stockPageUrl config property,
 * the user number, the date with dashes removed and a height derived from screen metrics. onResume
 * logs a visit, and the right title button opens KuChengQingDang.
 */
package com.valsalia.logistics;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.utils.Utils;
import com.valsalia.main.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 客户库存变化
 * */
public class KuCunBianHuaActivity extends DaoHangActivity {
	private Button button1;
	private Button button2;
	private TextView biaoti_text;
	private RelativeLayout lineraone;
	private DataBaseFactory db;
	private ProgressDialog dialog;
	private int height;
	private WebView kuc_webview;
	String url;
	String findUsername;
	/**
	 * Stays "" when the list is null or empty or the last record has no settleDate, because the
	 * exception in onCreate is swallowed.
	 */
	String time = "";
	private DBHelper dbHelper;

	private ArrayList<HashMap<String, String>> arrayList;

	@Override
	protected void onResume() {
		super.onResume();
		
		// This runs on every resume, so each return to the screen writes another operation record.
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("首页", "库存变化", "库存变化");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.kuc_webview_activity);
		button1 = (Button) findViewById(R.id.biaoti_button_left);
		button2 = (Button) findViewById(R.id.biaoti_button_reight);
		// The later setBackgroundResource call replaces this background.
		button2.setBackgroundResource(R.drawable.button_wangcheng_selextor);
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.VISIBLE);
		button2.setBackgroundResource(R.drawable.btn_bg);
		button2.setText("库存清单");
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		biaoti_text.setText("客户库存");
		lineraone = (RelativeLayout) findViewById(R.id.lineraone);
		// Each record is expected to carry settleDate and invNetWeight; the list order sets both
		// the chart's X order and the initial page date.
		arrayList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("arraylist");

		kuc_webview = (WebView) findViewById(R.id.kuc_webview);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer arithmetic, e.g. a 1920 px screen with a 60 px status bar gives 1920 - 60 - 1280
		// = 580.
		height = dm.heightPixels - Utils.getStatusBarHeight(this) - dm.heightPixels * 2 / 3;
		findUsername = Utils.finUserNum(this);
		try {
			time = arrayList.get(arrayList.size() - 1).get("settleDate").replaceAll("-", "");
		} catch (Exception e) {

		}
		// 设置WebView属性，能够执行Javascript脚本
		kuc_webview.getSettings().setJavaScriptEnabled(true);
		url = com.valsalia.common.Utils.getNetConfigProperties().getProperty("stockPageUrl") + "iPlatMBS/DispatchAction.do?efFormEname=MTVW8101" + "&finUserNum="
				+ findUsername + "&time=" + time + "&height=" + height;
		LoadWebView(url);

		try {
			// An empty list or a non-numeric weight throws inside the chart code; catching it here
			// keeps the web page shown without a chart.
			getAchartengine();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 折线图 **/
	private void getAchartengine() throws Exception {
		// max is seeded from the first record and raised by the loop, e.g. weights 5, 8, 3 give a
		// Y axis of 0 to 8.
		double max = Double.valueOf(arrayList.get(0).get("invNetWeight"));
		XYSeries series = new XYSeries("");
		for (int i = 0; i < arrayList.size(); i++) {
			series.add(i, Double.valueOf(arrayList.get(i).get("invNetWeight")));
			if(Double.valueOf(arrayList.get(i).get("invNetWeight"))>max){
				max=Double.valueOf(arrayList.get(i).get("invNetWeight"));
			}
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		int color = Color.RED;
		PointStyle style = PointStyle.DIAMOND;// 折线图的样式,有方形、点、等等样式,不过还是圆点和方形
		XYSeriesRenderer r = new XYSeriesRenderer();// 系列(Series)渲染,控制的单个系列曲线的颜色、样式
		r.setColor(color); // 系列折线设置颜色
		r.setPointStyle(style); // 设置点的样式
		r.setFillPoints(true);// 填充点(显示的点是空心还是实心)
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();// 混合的渲染,控制chart背景颜色、样式
		mRenderer.addSeriesRenderer(r);
		//////////////// 设置基本的参数 //////////////////
		mRenderer.setXAxisMin(0); // X轴最小值
		// One X unit per record, so record i sits at x = i.
		mRenderer.setXAxisMax(arrayList.size()-1);
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(max);
		mRenderer.setMarginsColor(Color.WHITE);// 页边空白处
		mRenderer.setAxesColor(Color.GRAY);// X轴Y轴的颜色
		mRenderer.setApplyBackgroundColor(true);// 是否显示背景颜色
		mRenderer.setBackgroundColor(Color.WHITE); // 控件背景颜色(仅对不透明区域色)
		mRenderer.setAxisTitleTextSize(30); // 轴标题字符类型大小
		mRenderer.setChartTitleTextSize(30); // 标题字体类型大小
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setLabelsTextSize(30); // 轴标签字体大小
		mRenderer.setLegendTextSize(20);
		mRenderer.setZoomButtonsVisible(false); // 是否有放大缩放控件
		mRenderer.setPanEnabled(true, false); // (x,y)设置XY方向上的拉动
		mRenderer.setShowGridY(true);
		// Zero automatic labels leaves only the text labels added below on X and no numeric labels
		// on Y.
		mRenderer.setXLabels(0);
		mRenderer.setClickEnabled(true);
		mRenderer.setYLabels(0);
		for (int i = 0; i < arrayList.size(); i++) {
			String str = arrayList.get(i).get("settleDate");
			// substring(5) drops the first five characters, e.g. a yyyy-MM-dd value keeps MM-dd.
			mRenderer.addXTextLabel(i, str.substring(5));
		}
		mRenderer.setShowGrid(true);
		final GraphicalView chart = ChartFactory.getLineChartView(this, dataset, mRenderer);
		chart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The X value is the record index, because the series was filled with x = i.
				SeriesSelection seriesSelection = chart.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					String times = "";
					try {
						// If the index lookup fails, times stays "" and the page loads with an
						// empty time parameter.
						times = arrayList.get((int) seriesSelection.getXValue()).get("settleDate")
								.replaceAll("-", "");
					} catch (Exception e) {

					}

					String urls = com.valsalia.common.Utils.getNetConfigProperties().getProperty("stockPageUrl") + "iPlatMBS/DispatchAction.do?efFormEname=MTVW8101"
							+ "&finUserNum=" + findUsername + "&time=" + times + "&height=" + height;
					LoadWebView(urls);
				}
			}
		});
		lineraone.addView(chart);
	}

	/**
	 * Each call shows a new dialog and installs a new WebViewClient whose onPageFinished dismisses
	 * it.
	 */
	public void LoadWebView(String url) {
		dialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
		kuc_webview.loadUrl(url);
		if (kuc_webview != null) {
			kuc_webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					dialog.dismiss();// 关闭进度条
				}
			});
		}

	}

	public void leftAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	

	/**
	 * Opens the inventory list screen through ExitApplication.
	 */
	public void reightAction(View v) {
		ExitApplication.getInstance().startActivity(this, KuChengQingDang.class);
	}
}

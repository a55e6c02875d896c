/*
 * Shows delivery statistics for a date range passed in the launching intent: a summary percentage,
 * up to four monthly progress rings with month labels, and bar charts. onCreate binds the views
 * and starts a DetailInfoBasi request behind a loading dialog. The result returns through
 * uiCallBack into getData, which closes the dialog, checks the response, fills the rings and
 * labels and builds five value lists. array5 holds the period totals and array1 to array4 the
 * first four months. Each button handler shows one chart container and draws its list with
 * setTuBiao, whose renderer and dataset helpers lay the five values out as labelled bars.
 */
package com.valsalia.logistics;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.logistics.hetong.HeTongJingDuActivity;
import com.valsalia.logistics.refreshview.RoundProgressBar;
import com.valsalia.logistics.refreshview.StickEntity;
import com.valsalia.logistics.req.DetailInfoBasi;
import com.valsalia.logistics.resp.DetailInfoParse;
import com.valsalia.main.ExitApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 详细信息
 */
public class DetailInfoActivity extends DaoHangActivity implements UiCallBack {

	private DataBaseFactory db;
	private DBHelper dbHelper;
	private TextView text,detail_fugai_text,biaoti_text;
	private List<StickEntity> vol;
	
	protected void onResume() {
		super.onResume();
		// Fetched on every resume, not only on first creation, so each return to this screen
		// repeats the insertOperation call.
		dbHelper = DataBaseFactory.getInstance(this);
		dbHelper.insertOperation("首页", "详细信息", "详细信息");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets leftAction hand this activity to ExitApplication's back.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.detail_info_activity);
		// layout holds the totals chart, while layout1 to layout4 hold the first to fourth month's
		// chart.
		layout = (LinearLayout) this.findViewById(R.id.chartlinear);
		layout1 = (LinearLayout) this.findViewById(R.id.chartlinear1);
		layout2 = (LinearLayout) this.findViewById(R.id.chartlinear2);
		layout3 = (LinearLayout) this.findViewById(R.id.chartlinear3);
		layout4 = (LinearLayout) this.findViewById(R.id.chartlinear4);
		initView();
		// Must come after initView, because getData, reached from the request's callback, uses the
		// rings and text views looked up there.
		testBusi();
	}


	// ====界面控件===========
	private RoundProgressBar bar1, bar2,bar3,bar4;
	private TextView text1,text2,text3,text4;

	private Button biaoti_button_left, biaoti_button_reight;
	
	private LinearLayout layout,layout1,layout2,layout3,layout4;
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		bar1 = (RoundProgressBar) this.findViewById(R.id.RoundProgressBar_index);
		bar2 = (RoundProgressBar) this.findViewById(R.id.RoundProgressBar_two);
		bar3 = (RoundProgressBar) this.findViewById(R.id.RoundProgressBar_three);
	    bar4 = (RoundProgressBar) this.findViewById(R.id.RoundProgressBar_four);
	    
	    text1 = (TextView) this.findViewById(R.id.RoundProgressBar_index_text);
	    text2 = (TextView) this.findViewById(R.id.RoundProgressBar_two_text);
	    text3 = (TextView) this.findViewById(R.id.RoundProgressBar_three_text);
	    text4 = (TextView) this.findViewById(R.id.RoundProgressBar_four_text);
		
		text = (TextView) this.findViewById(R.id.detail_info_lv_text);
		detail_fugai_text = (TextView) this.findViewById(R.id.detail_fugai_text);
				
		biaoti_text = (TextView) this.findViewById(R.id.biaoti_text);
		biaoti_text.setText("详细信息");
		
		
		biaoti_button_left = (Button) this.findViewById(R.id.biaoti_button_left);
		biaoti_button_reight = (Button) this.findViewById(R.id.biaoti_button_reight);
		
		biaoti_button_left.setVisibility(View.VISIBLE);
		biaoti_button_reight.setVisibility(View.VISIBLE);
		biaoti_button_reight.setBackgroundResource(R.drawable.btn_bg);
		biaoti_button_reight.setText("合同进度");
	}
	

	/**
	 * Shows only the first month's container and draws array1 into it. The other month handlers
	 * and ZhongJiangAction follow the same pattern with their own list and container.
	 */
	public void OneAction(View v){
		layout.setVisibility(View.GONE);
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		layout4.setVisibility(View.GONE);
		setTuBiao(array1,layout1);
	}
	public void TwoAction(View v){
		layout.setVisibility(View.GONE);
		layout2.setVisibility(View.VISIBLE);
		layout1.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		layout4.setVisibility(View.GONE);
		setTuBiao(array2,layout2);
	}
	public void ThreeAction(View v){
		layout.setVisibility(View.GONE);
		layout3.setVisibility(View.VISIBLE);
		layout1.setVisibility(View.GONE);
		layout2.setVisibility(View.GONE);
		layout4.setVisibility(View.GONE);
		setTuBiao(array3,layout3);
	}
	public void FourAction(View v){
		layout.setVisibility(View.GONE);
		layout4.setVisibility(View.VISIBLE);
		layout1.setVisibility(View.GONE);
		layout2.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		setTuBiao(array4,layout4);
	}
	/**
	 * Switches back to the totals chart, the same view getData shows after a successful load.
	 */
	public void ZhongJiangAction(View v){
		layout1.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		layout4.setVisibility(View.GONE);
		setTuBiao(array5,layout);

	}
	
	 /**
     * 左侧按钮单击事件
     * 
     * @param v
     */
    public void leftAction(View v) {
    	ExitApplication.getInstance().back(this);
    }
    
    /**
     * 右侧按钮单击事件
     * 
     * @param v
     */
    public void reightAction(View v) {
    	Bundle bundle = new Bundle();
		// Puts into=DetailInfoActivity in the extras so the opened activity can read which screen
		// launched it.
		bundle.putString("into", "DetailInfoActivity");
		Intent intent = new Intent(this, HeTongJingDuActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
    }
   
	

	/**
	 * 测试业务接口
	 */
	private ProgressDialog progressDialog;

	/**
	 * The launching intent must carry an extras bundle, and main_qishi_date and main_zhongzhi_date
	 * are copied to the request unchanged. The dialog is indeterminate and not cancelable, so it
	 * stays up until getData or onDestroy dismisses it.
	 */
	private void testBusi() {

		progressDialog = ProgressDialog.show(this, null, "正在加载数据！", true, false);
		// 调用详细信息接口
		DetailInfoBasi busi = new DetailInfoBasi(this, this);
		busi.search_start = getIntent().getExtras().getString("main_qishi_date");
		busi.search_end = getIntent().getExtras().getString("main_zhongzhi_date");

		busi.iExecute();

	}


	/**
	 * 接口返回
	 */
	public void uiCallBack(BaseBusi obj) {
		// Only DetailInfoBasi results are handled, and their parsed structure is passed on as a
		// DetailInfoParse.
		if (obj instanceof DetailInfoBasi) {

			DetailInfoBasi busi = (DetailInfoBasi) obj;
			DetailInfoParse ds = (DetailInfoParse) busi.getBaseStruct();
			getData(ds);

		}

	}

	/**
	 * 获取网络数据
	 * 
	 * @param parse
	 */
	public void getData(DetailInfoParse parse) {
		// Dismissed first so that every outcome below, including each error branch, closes the
		// loading dialog.
		progressDialog.dismiss();
		// Three failure cases get the same long toast and make all four rings unclickable: no
		// parsed data, a status other than "1", or no deliveryRatioMap totals.
		if (parse.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
			bar1.setClickable(false);
			bar2.setClickable(false);
			bar3.setClickable(false);
			bar4.setClickable(false);
		} else {
			if (!parse.commonData.status.equals("1")) {
				
				CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
				bar1.setClickable(false);
				bar2.setClickable(false);
				bar3.setClickable(false);
				bar4.setClickable(false);
			
			} else {
				//汇总无数据
				if(parse.commonData.data.deliveryRatioMap == null){
					CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回或者网络异常,请检查！");
					bar1.setClickable(false);
					bar2.setClickable(false);
					bar3.setClickable(false);
					bar4.setClickable(false);	
				}else{
					
			Log.d("parse.commonData", parse.commonData.data.deliveryRatioMap.allDeliverWt);
			//信息列表
			ArrayList<HashMap<String, String>> arrayList = parse.commonData.data.deliveryRatioList.arrayList;
				if(arrayList.isEmpty()){
					Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
				}else{
					String month1 = "";
					String month2 = "";
					String month3 = "";
					String month4 = "";
				// Only the first four rows are used. With fewer rows the remaining month strings
				// stay empty and their labels are cleared further down.
				for (int i = 0; i < arrayList.size(); i++) {
					if(i==0){
						month1 = arrayList.get(i).get("month");
					}else if(i==1){
						month2 = arrayList.get(i).get("month");
					}else if(i==2){
						month3 = arrayList.get(i).get("month");
					}else if(i==3){
						month4 = arrayList.get(i).get("month");
					}
				}
					
				// US symbols force '.' as the decimal separator, so Double.valueOf can parse the
				// formatted text back whatever the device locale. The pattern keeps one decimal
				// place.
				DecimalFormat df3 = new DecimalFormat("##.0", new DecimalFormatSymbols(Locale.US));
			
					//获取明细总值
					String centerallDeliverWt = parse.commonData.data.deliveryRatioMap.allDeliverWt;
					String centerallOrderWtt = parse.commonData.data.deliveryRatioMap.allOrderWt;
					String centerallTransportWt = parse.commonData.data.deliveryRatioMap.allTransportWt;
					
					// A null or non-numeric total makes Double.valueOf throw here, before any view
					// below is updated.
					double allDeliverWt = Double.valueOf(centerallDeliverWt);
					double allOWt = Double.valueOf(centerallOrderWtt);
					double allDWt = Double.valueOf(centerallTransportWt);
				   
					// Transported weight as a percentage of ordered weight, or 0 when nothing was
					// ordered. For example, transport 45 and order 120 give 37.5, shown as 37.5%.
					double BaiFenBi = allOWt == 0 ? 0 : allDWt / allOWt*100;
					double baifenbi = Double.valueOf(df3.format(BaiFenBi));
					
					if(BaiFenBi==0){
						text.setText("0.0%");
					}else{
						text.setText(baifenbi+"%");
					}
					
					
					
					
					
			// Row i drives ring i+1 with the same transport-over-order percentage, computed per
			// row by getBaiFenBi. Rows past the fourth are ignored.
			for (int i = 0; i < arrayList.size(); i++) {
							if(i==0){
								setProgressstype(bar1,getBaiFenBi(arrayList,0));
							}else if(i==1){
								setProgressstype(bar2,getBaiFenBi(arrayList,1));
							}else if(i==2){
								setProgressstype(bar3,getBaiFenBi(arrayList,2));
							}else if(i==3){
								setProgressstype(bar4,getBaiFenBi(arrayList,3));
							}
											
			}
					
					// Each hyphen in a month string is replaced by 年 and 月 is appended, so a value
					// of the form Y-M reads as Y年M月. An empty month clears its label.
					if("".equals(month1)){
						text1.setText("");
					}else{
						text1.setText(month1.replace("-", "年")+"月");
					}
					
					if("".equals(month2)){
						text2.setText("");
					}else{
						text2.setText(month2.replace("-", "年")+"月");
					}
					
					if("".equals(month3)){
						text3.setText("");
					}else{
						text3.setText(month3.replace("-", "年")+"月");
					}
					
					if("".equals(month4)){
						text4.setText("");
					}else{
						text4.setText(month4.replace("-", "年")+"月");
					}
				
			//各月
			array1 = new ArrayList<String>();
			array2 = new ArrayList<String>();
			array3 = new ArrayList<String>();
			array4 = new ArrayList<String>();
			array5 = new ArrayList<String>();
			
				      //查询合计
					    array5.add(parse.commonData.data.deliveryRatioMap.allOrderWt);
				      	array5.add(parse.commonData.data.deliveryRatioMap.allStockingWt);					
				      	array5.add(parse.commonData.data.deliveryRatioMap.allTransportWt);
				      	array5.add(parse.commonData.data.deliveryRatioMap.allOnTheWayWt); 
				      	array5.add(parse.commonData.data.deliveryRatioMap.allDeliverWt);  
				 
				   // Monthly values are rounded to whole numbers by getTwo, or by the same inline
				   // DecimalFormat for the first row, so "12.6" becomes "13". A missing or
				   // non-numeric field makes Double.valueOf throw.
				   for (int i = 0; i < arrayList.size(); i++) {
					   if(i==0){
						   array1.add(new DecimalFormat("#").format(Double.valueOf(arrayList.get(i).get("allOrderWt"))));
						   array1.add(new DecimalFormat("#").format(Double.valueOf(arrayList.get(i).get("allStockingWt"))));
					       array1.add(new DecimalFormat("#").format(Double.valueOf(arrayList.get(i).get("allTransportWt"))));
						   array1.add(getTwo(arrayList.get(i).get("allOnTheWayWt")));
						   array1.add(getTwo(arrayList.get(i).get("allDeliverWt")));
					   }
					   if(i==1) {
						   array2.add(getTwo(arrayList.get(i).get("allOrderWt")));
						   array2.add(getTwo(arrayList.get(i).get("allStockingWt")));
						   array2.add(getTwo(arrayList.get(i).get("allTransportWt")));
						   array2.add(getTwo(arrayList.get(i).get("allOnTheWayWt")));
						   array2.add(getTwo(arrayList.get(i).get("allDeliverWt")));
					   }
					   if(i==2){
						   array3.add(getTwo(arrayList.get(i).get("allOrderWt")));
						   array3.add(getTwo(arrayList.get(i).get("allStockingWt")));
						   array3.add(getTwo(arrayList.get(i).get("allTransportWt")));
						   array3.add(getTwo(arrayList.get(i).get("allOnTheWayWt")));
						   array3.add(getTwo(arrayList.get(i).get("allDeliverWt")));
					   }if(i==3){
						   array4.add(getTwo(arrayList.get(i).get("allOrderWt")));
						   array4.add(getTwo(arrayList.get(i).get("allStockingWt")));
						   array4.add(getTwo(arrayList.get(i).get("allTransportWt")));
						   array4.add(getTwo(arrayList.get(i).get("allOnTheWayWt")));
						   array4.add(getTwo(arrayList.get(i).get("allDeliverWt")));
					   }
				   }
				  
				   
				 
					// After a successful load the totals chart is shown first, exactly as
					// ZhongJiangAction would show it.
					layout1.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.GONE);
					layout4.setVisibility(View.GONE);
					setTuBiao(array5,layout);				
				}
	}}}}
	/**
	 * Pattern "#" drops the fraction after half-even rounding, so "2.5" becomes "2" while "3.5"
	 * becomes "4".
	 */
	public String getTwo (String value){
		return new DecimalFormat("#").format(Double.valueOf(value));
	}
	
	/**
	 * 细线柱形图
	 * @param array
	 * @param layout
	 */
	private void setTuBiao(ArrayList<String> array,LinearLayout layout){
		// Any exception while building or adding the chart is caught and ignored, leaving the
		// container as it was.
		try {
			 XYMultipleSeriesDataset dataset = getBarDataset(array);
		     XYMultipleSeriesRenderer renderer = getBarRenderer(array);
				GraphicalView v = ChartFactory.getBarChartView(this, dataset, renderer,
						null);
				layout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		} catch (Exception e) {
		}
	}
	private ArrayList<String> array1,array2,array3,array4,array5;
	
	/**
	 * The same transport-over-order percentage as the summary, for row i, rounded to one decimal:
	 * transport 30 and order 40 give 75.0. A zero order gives 0. The first NaN check keeps NaN out
	 * of the formatter, and the second falls back to 0 after the round trip.
	 */
	private double getBaiFenBi(ArrayList<HashMap<String, String>> arrayList,int i){
		DecimalFormat df3 = new DecimalFormat("##.0", new DecimalFormatSymbols(Locale.US));
 		double allDeliverWt1 = Double.valueOf(arrayList.get(i).get("allDeliverWt"));
		double allTransportWt1= Double.valueOf(arrayList.get(i).get("allTransportWt"));
		double allOrderWt1 = Double.valueOf(arrayList.get(i).get("allOrderWt"));		
		double BaiFenBi = allOrderWt1 == 0 ? 0 : allTransportWt1 / allOrderWt1*100;
		if(Double.isNaN(BaiFenBi)){
			BaiFenBi = 0;
		}
		double baifenbi = Double.valueOf(df3.format(BaiFenBi));
		Log.d("DetailInfoActivity.getBaiFenBi", allTransportWt1+"=="+allOrderWt1+"=="+baifenbi);
		if(Double.isNaN(baifenbi)){
			baifenbi = 0;
		}
		return baifenbi;
	}
	

	/**
	 * 设置进度条基本属性
	 * @param bar
	 * @param baifenbi
	 */
	private void setProgressstype(RoundProgressBar bar,double baifenbi){
		// The max of 100 matches the percentage scale that getBaiFenBi returns.
		bar.setProgress(baifenbi);
		bar.setCricleProgressColor(getResources().getColor(R.color.newclore));
	    bar.setTextSize(50);
	    bar.setMax(100);
	}

	/**
	 * Scales by the display density and truncates toward zero, so 10 dp at density 1.5 gives 15
	 * pixels.
	 */
	public int dpToPx(int dp) {  
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,  
		getResources().getDisplayMetrics());  
	} 
	/**
	 * Uses the sp unit, which also follows the user's font scale. The chart value and label text
	 * sizes are computed here.
	 */
	public int spToPx(int dp) {  
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp,  
		getResources().getDisplayMetrics());  
	} 
	
	/**
	 * A null or empty list yields a bare renderer with no series renderer and no chart settings.
	 * Otherwise the y axis runs to the largest value plus a tenth of it, so 200 gives 220, leaving
	 * room above the tallest bar for its printed value.
	 */
	public XYMultipleSeriesRenderer getBarRenderer(ArrayList<String> array) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		if (array == null || array.size() == 0)
			return renderer;

		// 设置最大值
		double maxScales = Double.valueOf(array.get(0));
		for (int i = 0; i < array.size(); i++) {
			if (Double.valueOf(array.get(i)) > maxScales) {
				maxScales = Double.valueOf(array.get(i));
			}
		}
		
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(getResources().getColor(R.color.sandybrown));
		renderer.addSeriesRenderer(r);		
		renderer.setYAxisMax(maxScales / 10 + maxScales);
		// Must follow addSeriesRenderer, since setChartSettings configures series renderer 0.
		setChartSettings(renderer);
		return renderer;
	}

	
	private void setChartSettings(XYMultipleSeriesRenderer renderer) {
		// 标题
		renderer.setChartTitle("");
		// 不显示轴标题
		renderer.setXTitle("");
		// y轴标题
		renderer.setYTitle("");
		// 坐标轴范围
		renderer.setXAxisMin(0.5);
		// A range of 0.5 to 5.5 leaves half a slot on each side of five bars placed at 1 to 5,
		// where the text labels below are added.
		renderer.setXAxisMax(5.5);
		renderer.setYAxisMin(0);


		// 显示顶部值
		renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		renderer.getSeriesRendererAt(0).setChartValuesTextSize(spToPx(15));
	
		// 不显示网格
		renderer.setShowGrid(false);
		// No numeric x labels are drawn, so only the text labels added at the end appear under the
		// bars.
		renderer.setXLabels(0);
		// 去掉Y轴label
		renderer.setYLabels(0);
		// 设置x轴标签的颜色
		renderer.setXLabelsColor(getResources().getColor(R.color.sandybrown));		
		// 应用背景色
		renderer.setApplyBackgroundColor(true);
		// 设置背景色
		renderer.setBackgroundColor(getResources().getColor(R.color.white));
		// 禁止缩放
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false);
		renderer.setAntialiasing(true);
		renderer.setFitLegend(true);
		
		renderer.setLabelsTextSize(spToPx(15));
		renderer.setPanEnabled(false, false);
		renderer.setBarSpacing(1.2f);
		
		renderer.setShowLegend(false);
		renderer.setShowAxes(false);
		renderer.setShowAxes(true);
		
		// A new int array is all zeros, so the chart gets no margins and fills its container.
		int[] margins = new int[4];
		renderer.setMargins(margins);
		renderer.setMarginsColor(Color.WHITE);
		
		// The positions 1 to 5 follow the same order in which getData builds every value list.
		renderer.addTextLabel(1, "订货量");
		renderer.addTextLabel(2, "准发量");
		renderer.addTextLabel(3, "码单量");
		renderer.addTextLabel(4, "在途量");
		renderer.addTextLabel(5, "交付量(吨)");
		
	}
	/**
	 * Here we define the dataset for the bars.
	 *
	 * @return The bar dataset.
	 */
	private XYMultipleSeriesDataset getBarDataset(ArrayList<String> array) {
		// A null list gives an empty dataset with no series.
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		CategorySeries series = new CategorySeries("");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				// Each value is rounded to three decimals with US symbols so the text uses '.' and
				// parses back, for example "12.34567" becomes 12.346.
				series.add(Double.valueOf(new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(array.get(i)))));
			}
			dataset.addSeries(series.toXYSeries());
		}
		return dataset;
	}

	@Override
	protected void onDestroy() {
		// Covers the screen being destroyed while the loading dialog is still up, such as before
		// the request's callback arrives.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

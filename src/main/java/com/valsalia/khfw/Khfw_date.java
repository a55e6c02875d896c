/*
 * Picks a month range with four wheels that share one year list and one month list. onCreate
 * builds the years from ten before to five after the current year, widened to take in the years of
 * beginTime and endTime, and starts each wheel on the parsed value. confirmButtonAction joins the
 * wheel items into "yyyy-MM" strings and rejects a begin after the end. It stores both in the
 * contractFilter from BeanFactory before it opens the filter screen named by type and closes
 * itself.
 */
package com.valsalia.khfw;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.BeanFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.widget.WheelView;
import com.valsalia.common.widget.WheelViewAdapter;
import com.valsalia.main.ExitApplication;
import com.valsalia.model.contractFilter;

/**
 * 月份区间选择：开始、结束各一对年/月滚轮。
 * extras: type（contractTime / cargoTime / bankrollTime）、beginTime、endTime（"yyyy-MM"）。
 * 确定后把 "yyyy-MM" 写入共享的 contractFilter，再打开 type 对应的筛选页（它在 onCreate 里读取）。
 */
public class Khfw_date extends JQActivity {

	private WheelView beginYear, beginMonth, endYear, endMonth;
	private String[] years;
	private String[] months = new String[12];
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khfw_contract_filter_date);
		ExitApplication.getInstance().addActivity(this);
		type = getIntent().getStringExtra("type");
		String beginTime = getIntent().getStringExtra("beginTime");
		String endTime = getIntent().getStringExtra("endTime");

		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		// Example, with the current year C and beginTime in year C-12: first becomes C-12 and last
		// C+5, so years holds 18 entries and no start value falls off the list.
		int first = Math.min(curYear - 10, Math.min(yearOf(beginTime, curYear), yearOf(endTime, curYear)));
		int last = Math.max(curYear + 5, Math.max(yearOf(beginTime, curYear), yearOf(endTime, curYear)));
		years = new String[last - first + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(first + i);
		}
		for (int i = 0; i < 12; i++) {
			// Zero-padding gives "01" to "12", so the string comparison in confirmButtonAction
			// orders months correctly.
			months[i] = (i < 9 ? "0" : "") + (i + 1);
		}
		// The offset year - first always lies within years, because first and last were widened to
		// include this year.
		beginYear = wheel(R.id.khfw_date_begin_year, years, yearOf(beginTime, curYear) - first);
		// When a time is missing or invalid, begin falls back to January and end to December, so
		// with no extras the range is the whole current year.
		beginMonth = wheel(R.id.khfw_date_begin_month, months, monthOf(beginTime, 1) - 1);
		endYear = wheel(R.id.khfw_date_end_year, years, yearOf(endTime, curYear) - first);
		endMonth = wheel(R.id.khfw_date_end_month, months, monthOf(endTime, 12) - 1);
	}

	private WheelView wheel(int id, String[] items, int current) {
		WheelView w = (WheelView) findViewById(id);
		w.setViewAdapter(new TextAdapter(items));
		w.setCurrentItem(current);
		return w;
	}

	/**
	 * A null time throws a NullPointerException and text that is not a number throws a
	 * NumberFormatException. Both are caught and give def.
	 */
	private static int yearOf(String time, int def) {
		try {
			return Integer.parseInt(time.split("-")[0]);
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * Text without "-" throws an ArrayIndexOutOfBoundsException and gives def. A month outside 1
	 * to 12, such as 13, also gives def.
	 */
	private static int monthOf(String time, int def) {
		try {
			int m = Integer.parseInt(time.split("-")[1]);
			return m >= 1 && m <= 12 ? m : def;
		} catch (Exception e) {
			return def;
		}
	}

	/** 返回 */
	public void BackButtonAction(View v) {
		ExitApplication.getInstance().back(this);
	}

	/** 确定：开始不得晚于结束 */
	public void confirmButtonAction(View v) {
		String begin = years[beginYear.getCurrentItem()] + "-" + months[beginMonth.getCurrentItem()];
		String end = years[endYear.getCurrentItem()] + "-" + months[endMonth.getCurrentItem()];
		// Plain string order matches date order here, since the years have the same number of
		// digits and the months are padded. For example, "-02" sorts before "-11".
		if (begin.compareTo(end) > 0) {
			CustomMessageShow.getInst().showLongToast(this, "开始月份不能晚于结束月份");
			return;
		}
		// The filter screen reads these dates in its onCreate, so they are set before it is
		// started.
		contractFilter cf = BeanFactory.getPersonInstance();
		cf.setBeginDate(begin);
		cf.setEndDate(end);
		// contractTime, or any other or missing type, opens the contract filter.
		Class<?> filter = Contract_filterActivity.class;
		if ("cargoTime".equals(type)) {
			filter = Cargo_filterActivity.class;
		} else if ("bankrollTime".equals(type)) {
			filter = Bankroll_filterActivity.class;
		}
		ExitApplication.getInstance().startActivity(this, filter);
		ExitApplication.getInstance().back(this);
	}

	@Override
	public void onBackPressed() {
		ExitApplication.getInstance().back(this);
		super.onBackPressed();
	}

	/** 滚轮的文字项 */
	private class TextAdapter implements WheelViewAdapter {
		private final String[] items;
		/**
		 * Observers are only stored so that register and unregister work. The items never change,
		 * so none is ever notified.
		 */
		private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

		TextAdapter(String[] items) {
			this.items = items;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observers.add(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observers.remove(observer);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView tv = (TextView) getEmptyItem(convertView, parent);
			tv.setText(items[index]);
			return tv;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// A recycled TextView is reused, and its text is cleared so an old item's text does
			// not show through.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(Khfw_date.this);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setPadding(0, 8, 0, 8);
			tv.setText("");
			return tv;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}
	}
}

/*
 * Stand-in for the outside framework "andframework" (not served by any registry):
 * a ListView of ready-made row views with one zero-height header, so item positions are
 * one ahead of the row index, and a listener asked for more rows when the end is reached.
 */
package com.andframework.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnGetMoreListener {
		void onGetmore();
	}

	private final List<View> rows = new ArrayList<View>();
	private final BaseAdapter rowAdapter = new BaseAdapter() {
		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return rows.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return rows.get(position);
		}

		@Override
		public int getViewTypeCount() {
			return Math.max(1, rows.size());
		}

		@Override
		public int getItemViewType(int position) {
			return IGNORE_ITEM_VIEW_TYPE;
		}
	};
	private OnGetMoreListener getMoreListener;
	private int pageSize = 10;

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = new View(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		setAdapter(rowAdapter);
		setOnScrollListener(this);
	}

	public void addViewToLast(View row) {
		rows.add(row);
		rowAdapter.notifyDataSetChanged();
	}

	public void removeAllView() {
		rows.clear();
		rowAdapter.notifyDataSetChanged();
	}

	public void onRefreshComplete() {
		rowAdapter.notifyDataSetChanged();
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getListNum() {
		return rows.size();
	}

	public void setonGetMoreListener(OnGetMoreListener listener) {
		getMoreListener = listener;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getMoreListener != null && rows.size() >= pageSize
				&& getLastVisiblePosition() >= getCount() - 1) {
			getMoreListener.onGetmore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

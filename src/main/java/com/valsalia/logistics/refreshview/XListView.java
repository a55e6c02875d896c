/*
 * Extends ListView with an inflated header whose content height follows the finger, and a footer
 * row that stays hidden until load-more is enabled. onTouchEvent follows the vertical travel
 * between events: at the top of the list it grows or shrinks the header, and at the end it adds up
 * the upward pull. On release it calls startRefresh or startLoadMore if the pull passed PULL_LOAD.
 * The refreshing and loading flags block a second callback until stopRefresh or stopLoadMore
 * clears them. Every event is still passed on to ListView, so normal scrolling keeps working.
 */
package com.valsalia.logistics.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsalia.R;

/**
 * A list that refreshes when pulled down past its header and loads more when its footer is
 * tapped or the list is pulled up at its end. The listener is told once per gesture; the screen
 * ends the state with stopRefresh / stopLoadMore. The header is the list's first row.
 */
public class XListView extends ListView {

	/** What the screen does on a pull down (refresh) and at the end (load more). */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Pull distance (px) past which a release starts the refresh or the load. */
	private static final int PULL_LOAD = 50;
	/** Only a part of the finger's travel moves the header, as on a spring. */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * May be null; startRefresh and startLoadMore then only change the header or footer.
	 */
	private IXListViewListener listener;
	private View headerContent;
	private TextView headerHint, headerTime;
	private ProgressBar headerProgress;
	private View footerView;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * -1 means no finger position is recorded; it is set on down and reset on release.
	 */
	private float lastY = -1;
	/**
	 * Mirrors the layout height of the header content and is never negative.
	 */
	private int headerHeight = 0;
	/**
	 * Upward pixels added up since the last down; it is reset on down and on release.
	 */
	private int footerPull = 0;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// The header collapses to height 0 before it is added, so nothing shows until a pull. It
		// is added as non-selectable.
		setHeaderHeight(0);
		addHeaderView(header, null, false);
		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.findViewById(R.id.xlistview_footer_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		// The footer is added once and then hidden with GONE, so it takes no room;
		// setPullLoadEnable(true) shows it.
		footerView.setVisibility(View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// INVISIBLE hides only the content, and the header row keeps whatever height it has.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Every call also clears loading and resets the footer's text and spinner, so a load still
		// running loses its footer state.
		loading = false;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerProgress.setVisibility(View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		// Collapses the header; until this runs, a release leaves the header open because
		// refreshing is true.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerProgress.setVisibility(View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		// Casting to LinearLayout.LayoutParams requires the header content's parent to be a
		// LinearLayout. Params are created only if the view has none yet.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
		}
		lp.height = headerHeight;
		headerContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		// Prevents a second onRefresh while one is running, or while pull-to-refresh is off.
		if (refreshing || !pullRefreshEnable) {
			return;
		}
		refreshing = true;
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Same guard for loading, so a footer tap during a load does nothing.
		if (loading || !pullLoadEnable) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			footerPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down (lastY still -1) starts from the current position, so
			// its delta is 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header moves only with the first row visible and when the header is already open
			// (so an upward move shrinks it) or the finger moves down.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// Only 1/1.8 of the travel moves the header: 90 px of finger gives 50 px, which is
				// not yet past PULL_LOAD. About 92 px is needed, and each step is truncated to an
				// int.
				setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
				headerHint.setText(headerHeight > PULL_LOAD ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			} else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// Upward moves have a negative delta, so subtracting adds to the pull: three moves
				// of -20 give 60, which is past 50 and shows the ready text.
				footerPull -= (int) deltaY;
				footerHint.setText(footerPull > PULL_LOAD ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		// Every action other than down and move, including up and cancel, is treated as a release.
		default:
			lastY = -1;
			// While refreshing, the header is left open until stopRefresh collapses it.
			if (headerHeight > PULL_LOAD) {
				startRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (footerPull > PULL_LOAD) {
				startLoadMore();
			}
			footerPull = 0;
			break;
		}
		// The return value is ListView's own, so the pull gestures never stop the list from
		// scrolling.
		return super.onTouchEvent(ev);
	}
}

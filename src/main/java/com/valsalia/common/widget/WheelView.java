/*
 * A vertical picker that shows the current item with two rows above and two below. It rebuilds all
 * child views from the WheelViewAdapter whenever the item or the adapter's data changes. Touch
 * handling turns vertical drags into whole-row steps through setCurrentItem and turns taps into a
 * selection plus a click notification. setCurrentItem clamps the index and fires the change
 * listeners, while onTouchEvent fires scroll start and finish.
 */
package com.valsalia.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向显示当前项及其上下各 visibleItems/2 项（项的视图由 WheelViewAdapter 提供）。
 * 上下拖动一行的高度切换一项，点一行选中并通知点击。
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * Fixed at 5, so rebuild adds five children each time: the current item and the two items on
	 * either side.
	 */
	private final int visibleItems = 5;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private float lastY;
	private boolean scrolling;

	/**
	 * Any change or invalidation of the data rebuilds the rows, which also pulls currentItem back
	 * into range.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// The old adapter is detached first, so its later changes no longer rebuild this wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中第 index 项（超出范围时取最近的一项），有变化时通知 OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// With 10 items, for example, -3 becomes 0 and 15 becomes 9.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		// Listeners fire only on a real change and after the rows are rebuilt, so they see the new
		// item already shown.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuild();
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	/** 按当前项重建显示的各行，范围外的行用空项 */
	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// An adapter that has shrunk clamps currentItem without calling the change listeners; with
		// zero items it becomes 0.
		if (currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View v;
			// Indices past either end get empty items; for example, with current item 0 the wheel
			// shows two empty rows, then items 0, 1 and 2.
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				v = viewAdapter.getItem(i, null, this);
			} else {
				v = viewAdapter.getEmptyItem(null, this);
			}
			if (v == null) {
				v = new View(getContext());
			}
			// Only the middle row is marked selected, which lets item views style the current
			// item.
			v.setSelected(i == currentItem);
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || getChildCount() == 0) {
			return super.onTouchEvent(event);
		}
		// Rows are treated as equal in height: a height of 500 with 5 children gives 100 per row.
		int rowHeight = getHeight() / getChildCount();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (rowHeight > 0) {
				// Dragging up moves to later items: going from lastY 400 to 190 is 210 px, which
				// is 2 steps with 100 px rows, since the int cast drops the remainder.
				int steps = (int) ((lastY - event.getY()) / rowHeight);
				if (steps != 0) {
					if (!scrolling) {
						scrolling = true;
						for (OnWheelScrollListener l : scrollingListeners) {
							l.onScrollingStarted(this);
						}
					}
					setCurrentItem(currentItem + steps);
					// Only the distance used for steps is removed, so the leftover 10 px counts
					// toward the next step; a move clamped at an end still uses up its distance.
					lastY -= steps * rowHeight;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			} else if (rowHeight > 0) {
				// The row index is clamped for taps in the pixels left over by integer division;
				// for example, a height of 503 gives 100 px rows, so y 502 would be row 5 and
				// becomes 4.
				int row = Math.min((int) (event.getY() / rowHeight), getChildCount() - 1);
				// Maps the tapped row to an item: with current item 7, row 0 is item 5, and empty
				// rows fall outside the range and are ignored.
				int index = currentItem - visibleItems / 2 + row;
				if (index >= 0 && index < viewAdapter.getItemsCount()) {
					setCurrentItem(index);
					// Click listeners fire even when the tapped item was already the current one.
					for (OnWheelClickedListener l : clickingListeners) {
						l.onItemClicked(this, index);
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			break;
		}
		// Returning true for every event keeps the later MOVE and UP events of a gesture coming to
		// this view.
		return true;
	}
}

/*
 * Stand-in for the AChartEngine charting library (org.achartengine, not served by any registry):
 * only the members the app calls. GraphicalView draws the given series as plain bars or lines and
 * reports the point last touched.
 */
package org.achartengine.renderer;

import android.graphics.Color;

/** How one series is drawn: its colour and whether its values are written next to it. */
public class SimpleSeriesRenderer {
	private int color = Color.BLUE;
	private boolean displayChartValues;
	private float chartValuesTextSize = 10;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}
}

/*
 * Stand-in for the AChartEngine charting library (org.achartengine, not served by any registry):
 * only the members the app calls. GraphicalView draws the given series as plain bars or lines and
 * reports the point last touched.
 */
package org.achartengine.chart;

/** Bar charts; only the kind of bar chart is named by the app. */
public class BarChart {
	/** How several series share a category: side by side or stacked. */
	public enum Type {
		DEFAULT, STACKED
	}
}

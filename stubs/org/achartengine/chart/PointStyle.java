/*
 * Stand-in for the AChartEngine charting library (org.achartengine, not served by any registry):
 * only the members the app calls. GraphicalView draws the given series as plain bars or lines and
 * reports the point last touched.
 */
package org.achartengine.chart;

/** The mark drawn at each point of a line. */
public enum PointStyle {
	X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}

/*
 * Stand-in for the AChartEngine charting library (org.achartengine, not served by any registry):
 * only the members the app calls. GraphicalView draws the given series as plain bars or lines and
 * reports the point last touched.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Makes the chart views. */
public class ChartFactory {

	private ChartFactory() {
	}

	/** Bars for the points of each series (the type is not used: series stand side by side). */
	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return new GraphicalView(context, dataset, renderer, true);
	}

	/** Lines through the points of each series, with the marks of their renderers. */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer, false);
	}
}

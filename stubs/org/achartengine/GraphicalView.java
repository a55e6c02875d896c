/*
 * Stand-in for the AChartEngine charting library (org.achartengine, not served by any registry):
 * only the members the app calls. GraphicalView draws the given series as plain bars or lines and
 * reports the point last touched.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * The chart view: bars or lines of the dataset, drawn with the renderer's ranges, colours and x
 * text labels. A touch selects the point nearest to it along x; getCurrentSeriesAndPoint tells
 * which (the view's click listener runs after the touch).
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final boolean bars;
	private final Paint paint = new Paint();
	private SeriesSelection current;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean bars) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.bars = bars;
	}

	/** The point last touched, or null before any touch (or when the chart has no points). */
	public SeriesSelection getCurrentSeriesAndPoint() {
		return current;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			// A touch picks the point nearest along x alone, across all series and however far
			// away it is. AChartEngine instead matches the touch against a small area around each
			// drawn point, giving null away from points, and its touch handling also zooms and
			// pans, which this stub never does.
			current = nearest(event.getX());
		}
		return super.onTouchEvent(event);
	}

	private SeriesSelection nearest(float touchX) {
		SeriesSelection best = null;
		float bestDistance = Float.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				float d = Math.abs(toX(series.getX(i)) - touchX);
				if (d < bestDistance) {
					bestDistance = d;
					best = new SeriesSelection(s, i, series.getX(i), series.getY(i));
				}
			}
		}
		return best;
	}

	private double[] range(boolean x) {
		double min = x ? renderer.getXAxisMin() : renderer.getYAxisMin();
		double max = x ? renderer.getXAxisMax() : renderer.getYAxisMax();
		double dataMin = Double.MAX_VALUE, dataMax = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double v = x ? series.getX(i) : series.getY(i);
				dataMin = Math.min(dataMin, v);
				dataMax = Math.max(dataMax, v);
			}
		}
		if (Double.isNaN(min)) {
			min = dataMin == Double.MAX_VALUE ? 0 : (x && bars ? dataMin - 0.5 : Math.min(0, dataMin));
		}
		if (Double.isNaN(max)) {
			max = dataMax == -Double.MAX_VALUE ? 1 : (x && bars ? dataMax + 0.5 : dataMax);
		}
		if (max <= min) {
			max = min + 1;
		}
		return new double[] { min, max };
	}

	private float left() {
		return renderer.getMargins()[1];
	}

	private float right() {
		return getWidth() - renderer.getMargins()[3];
	}

	private float top() {
		return renderer.getMargins()[0] + renderer.getLabelsTextSize();
	}

	private float bottom() {
		return getHeight() - renderer.getMargins()[2] - renderer.getLabelsTextSize() * 1.5f;
	}

	private float toX(double x) {
		double[] r = range(true);
		return (float) (left() + (x - r[0]) / (r[1] - r[0]) * (right() - left()));
	}

	private float toY(double y) {
		double[] r = range(false);
		return (float) (bottom() - (y - r[0]) / (r[1] - r[0]) * (bottom() - top()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setAntiAlias(renderer.isAntialiasing());
		paint.setStyle(Paint.Style.FILL);
		if (renderer.getMarginsColor() != Color.TRANSPARENT) {
			canvas.drawColor(renderer.getMarginsColor());
		}
		if (renderer.isApplyBackgroundColor()) {
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(left(), top(), right(), bottom(), paint);
		}
		paint.setTextSize(renderer.getLabelsTextSize());
		paint.setStrokeWidth(1);
		// Only the text labels are written, under the x axis, and no numbers appear on either
		// axis, whereas AChartEngine also draws numeric axis labels by the renderer's label
		// counts.
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			float x = toX(label.getKey());
			if (renderer.isShowGrid()) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, top(), x, bottom(), paint);
			}
			paint.setColor(renderer.getXLabelsColor());
			canvas.drawText(label.getValue(), x - paint.measureText(label.getValue()) / 2,
					bottom() + renderer.getLabelsTextSize() * 1.2f, paint);
		}
		if (renderer.isShowGrid() || renderer.isShowGridY()) {
			paint.setColor(Color.LTGRAY);
			for (int i = 1; i <= 4; i++) {
				float y = bottom() - (bottom() - top()) * i / 4;
				canvas.drawLine(left(), y, right(), y, paint);
			}
		}
		if (renderer.isShowAxes()) {
			paint.setColor(renderer.getAxesColor());
			canvas.drawLine(left(), bottom(), right(), bottom(), paint);
			canvas.drawLine(left(), top(), left(), bottom(), paint);
		}
		int count = dataset.getSeriesCount();
		for (int s = 0; s < count; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			SimpleSeriesRenderer r = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s)
					: new SimpleSeriesRenderer();
			float prevX = 0, prevY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = toX(series.getX(i));
				float y = toY(series.getY(i));
				paint.setColor(r.getColor());
				if (bars) {
					float width = (float) ((toX(1) - toX(0)) / (1 + renderer.getBarSpacing())) / count;
					float start = x - width * count / 2 + width * s;
					canvas.drawRect(start, y, start + width, bottom(), paint);
				} else {
					if (i > 0) {
						canvas.drawLine(prevX, prevY, x, y, paint);
					}
					drawPoint(canvas, r, x, y);
				}
				if (r.isDisplayChartValues()) {
					String text = new DecimalFormat("#.##").format(series.getY(i));
					paint.setStyle(Paint.Style.FILL);
					paint.setTextSize(r.getChartValuesTextSize());
					canvas.drawText(text, x - paint.measureText(text) / 2, y - 4, paint);
					paint.setTextSize(renderer.getLabelsTextSize());
				}
				prevX = x;
				prevY = y;
			}
		}
	}

	private void drawPoint(Canvas canvas, SimpleSeriesRenderer r, float x, float y) {
		if (!(r instanceof XYSeriesRenderer) || ((XYSeriesRenderer) r).getPointStyle() == PointStyle.POINT) {
			return;
		}
		XYSeriesRenderer xr = (XYSeriesRenderer) r;
		float size = 6;
		paint.setStyle(xr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
		switch (xr.getPointStyle()) {
		case CIRCLE:
			canvas.drawCircle(x, y, size, paint);
			break;
		case SQUARE:
			canvas.drawRect(x - size, y - size, x + size, y + size, paint);
			break;
		// X, TRIANGLE and DIAMOND all land here and get the same diamond, whereas AChartEngine
		// draws a cross for X and a triangle for TRIANGLE.
		default:
			Path path = new Path();
			path.moveTo(x, y - size);
			path.lineTo(x + size, y);
			path.lineTo(x, y + size);
			path.lineTo(x - size, y);
			path.close();
			canvas.drawPath(path, paint);
			break;
		}
		paint.setStyle(Paint.Style.FILL);
	}
}

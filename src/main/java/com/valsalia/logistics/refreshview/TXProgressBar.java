/*
 * Draws two horizontal bars stacked in the view's upper and lower halves. Both share one max, so
 * their lengths compare directly. The setters store a value and redraw. onMeasure asks for a 40dp
 * height, and onDraw keeps room on the right for a label, draws both grey tracks, then calls
 * drawBar for each coloured bar with its label. A single Paint is reused, and its text size is set
 * each frame from the view height.
 */
package com.valsalia.logistics.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar with two lengths on one scale: the planned days (progress, upper bar) and the actual days
 * (progress2, lower bar), each labelled with its text at its end.
 */
public class TXProgressBar extends View {

	/**
	 * A max of 0 or less makes drawBar draw both bars empty instead of dividing by it.
	 */
	private double max = 100;
	private double progress;
	private double progress2;
	private String jidutext = "";
	private String jidutext2 = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TXProgressBar(Context context) {
		super(context);
	}

	public TXProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(double max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	public void setProgress2(double progress2) {
		this.progress2 = progress2;
		invalidate();
	}

	public void setJidutext(String text) {
		jidutext = text;
		invalidate();
	}

	public void setJidutext2(String text) {
		jidutext2 = text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 40dp in pixels is the wanted height; resolveSize lets an exact or smaller parent limit
		// win, while the width takes the parent's size.
		int height = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float half = getHeight() / 2f;
		// Text is 60% of a half: an 80 px tall view gives halves of 40 and text of 24 px.
		paint.setTextSize(half * 0.6f);
		// Reserves the width of a sample label plus 4 px so a label after a full bar stays inside
		// the view; Math.max keeps the bar length at 0 on views narrower than that.
		float textRoom = paint.measureText("000.0天") + 4;
		float length = Math.max(0, w - textRoom);
		paint.setColor(Color.LTGRAY);
		// The 2 px insets above and below each half leave a gap between the two bars.
		canvas.drawRect(0, 2, length, half - 2, paint);
		canvas.drawRect(0, half + 2, length, 2 * half - 2, paint);
		drawBar(canvas, progress, jidutext, 2, half - 2, length, Color.rgb(70, 130, 180));
		drawBar(canvas, progress2, jidutext2, half + 2, 2 * half - 2, length, Color.rgb(244, 164, 96));
	}

	private void drawBar(Canvas canvas, double value, String text, float top, float bottom, float length, int color) {
		// The value/max ratio is clamped to 0..1 before scaling: value 30, max 60 and length 200
		// give an end at 100 px.
		float end = max > 0 ? (float) (length * Math.min(1, Math.max(0, value / max))) : 0;
		paint.setColor(color);
		canvas.drawRect(0, top, end, bottom, paint);
		paint.setColor(Color.DKGRAY);
		// The label starts 2 px after the bar's end. With top 2, bottom 38 and text 24, the
		// baseline is 38 - (36 - 24) / 2 - 2 = 30, which roughly centres the text in the bar.
		canvas.drawText(text, end + 2, bottom - (bottom - top - paint.getTextSize()) / 2 - 2, paint);
	}
}

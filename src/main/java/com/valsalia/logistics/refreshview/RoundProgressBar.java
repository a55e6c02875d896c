/*
 * Draws a ring view whose look is read once from the styled XML attributes in the constructor, and
 * whose state changes through setters that each ask for a redraw. onDraw works inside the top-left
 * square whose side is min(width, height). It draws the grey track circle first, then the progress
 * arc or sector starting at twelve o'clock, then, if enabled, the centred percentage. One Paint is
 * reused for all three stages, so each stage sets its own style, width and colour before drawing.
 */
package com.valsalia.logistics.refreshview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valsalia.R;

/**
 * A ring whose coloured arc shows progress out of max, with the percentage in its middle. Its
 * look comes from the RoundProgressBar attributes; style STROKE (0) draws an arc, FILL (1) a
 * filled sector.
 */
public class RoundProgressBar extends View {

	/**
	 * Default of the style attribute; every other value takes the filled-sector branch in onDraw.
	 */
	private static final int STROKE = 0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private double progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.DKGRAY);
		// The fallbacks 15 and 5 are used as raw pixels, because getDimension returns the default
		// unchanged when the attribute is absent.
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		// The TypedArray must be recycled once all values are read, so every read has to come
		// before this call.
		a.recycle();
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	/**
	 * The new size is in pixels, and onDraw still caps it at 0.6 of the ring radius.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		invalidate();
	}

	public void setCricleProgressColor(int color) {
		roundProgressColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Using the smaller side keeps the ring inside the view: a 200x120 view gives centre 60
		// and a ring in its left 120x120 square. With roundWidth 5, the radius is 57.5, so the
		// outer edge of the stroke touches the bounds.
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		float radius = centre - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, centre, radius, paint);

		// Progress above max is clamped to a full circle. Example: max 100 and progress 25 give 90
		// degrees. Max 0 or less gives sweep 0 and avoids a division by zero.
		float sweep = max > 0 ? (float) (360 * Math.min(progress, max) / max) : 0;
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		paint.setColor(roundProgressColor);
		if (style == STROKE) {
			// Start angle -90 is twelve o'clock, and useCenter false draws only the outline arc;
			// the fill branch passes true so the arc closes to the centre as a wedge.
			canvas.drawArc(oval, -90, sweep, false, paint);
		} else {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(oval, -90, sweep, true, paint);
		}

		if (textIsDisplayable) {
			// Multiplying by 1000, rounding and dividing by 10.0 keeps one decimal: 33.333 of 100
			// becomes 33.3%. This text is not clamped, so 150 of 100 shows 150.0%. When max is 0,
			// the int 0 is promoted to double and the text reads 0.0%.
			String text = (max > 0 ? Math.round(progress * 1000 / max) / 10.0 : 0) + "%";
			paint.setStyle(Paint.Style.FILL);
			// Clears the ring's stroke width left on the shared paint before the text is drawn.
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			// Caps the text at 60% of the radius so it fits inside the ring: a radius of 57.5
			// allows at most 34.5 px.
			paint.setTextSize(Math.min(textSize, radius * 0.6f));
			// x centres the text by its measured width; putting the baseline half a text size
			// below the centre roughly centres it vertically.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + paint.getTextSize() / 2, paint);
		}
	}
}

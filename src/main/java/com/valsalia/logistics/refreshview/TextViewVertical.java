/*
 * Lays a TextView's text out as a column. onMeasure sizes the view to one glyph wide and one line
 * high per character. onDraw draws each character centred horizontally on its own row in place of
 * TextView's own layout. Both methods take the line height from the same font metrics, so the
 * measured and drawn heights agree.
 */
package com.valsalia.logistics.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text drawn top to bottom, one character under the other (the contract number on the side of a
 * contract-progress row).
 */
public class TextViewVertical extends TextView {

	public TextViewVertical(Context context) {
		super(context);
	}

	public TextViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The height depends on the number of characters, so a new text needs a new layout as well as
	 * a redraw.
	 */
	public void setText(String text) {
		super.setText(text);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
		// The width is taken from one wide CJK glyph plus the horizontal padding, not from the
		// widest character of the text.
		int width = (int) Math.ceil(getPaint().measureText("中")) + getPaddingLeft() + getPaddingRight();
		// Example: 5 characters with a line height of 20 and no padding measure 100 px tall.
		int height = lineHeight * getText().length() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		CharSequence text = getText();
		// Ascent is negative, so the first baseline sits one ascent below the top padding and the
		// first glyph starts right at the padding.
		float y = getPaddingTop() - fm.ascent;
		for (int i = 0; i < text.length(); i++) {
			String c = String.valueOf(text.charAt(i));
			float x = (getWidth() - paint.measureText(c)) / 2;
			canvas.drawText(c, x, y, paint);
			y += lineHeight;
		}
	}
}

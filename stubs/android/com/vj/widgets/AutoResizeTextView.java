/*
 * Stand-in for the AutoResizeTextView widget, which no registry serves: a TextView that shrinks
 * its text, down to a minimum size, until it fits its box less the vertical padding. The size
 * found for a text and box is remembered unless the size cache is turned off.
 */
package com.vj.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class AutoResizeTextView extends TextView {

    private final Map<String, Float> sizeCache = new HashMap<String, Float>();
    private boolean sizeCacheEnabled = true;
    private int verticalPadding;
    private float minTextSize = 8;
    private float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void enableSizeCache(boolean enable) {
        sizeCacheEnabled = enable;
        sizeCache.clear();
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        requestLayout();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom() - 2 * verticalPadding;
        if (width > 0 && height > 0) {
            float size = fittingSize(getText().toString(), width, height);
            if (size != getTextSize()) {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    private float fittingSize(String text, int width, int height) {
        String key = text + "|" + width + "x" + height;
        Float cached = sizeCacheEnabled ? sizeCache.get(key) : null;
        if (cached != null) {
            return cached;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize && !fits(paint, text, size, width, height)) {
            size -= 1;
        }
        size = Math.max(size, minTextSize);
        if (sizeCacheEnabled) {
            sizeCache.put(key, size);
        }
        return size;
    }

    private boolean fits(TextPaint paint, String text, float size, int width, int height) {
        paint.setTextSize(size);
        if (getMaxLines() == 1) {
            return paint.measureText(text) <= width && paint.getFontSpacing() <= height;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        return layout.getHeight() <= height;
    }
}

// Stand-in for the RangeSeekBar library (not served): only the members this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    final SeekBar left = new SeekBar();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float dp = getResources().getDisplayMetrics().density;
    final float min, max;
    OnRangeChangedListener listener;

    public RangeSeekBar(Context context) { this(context, null); }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        String ns = "http://schemas.android.com/apk/res/android";
        // Bounds come from the android namespace min and max attributes here, falling back to 0
        // and 100, whereas the library itself reads its own rsb_min and rsb_max attributes.
        min = attrs == null ? 0 : attrs.getAttributeIntValue(ns, "min", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue(ns, "max", 100);
        left.value = min;
        paint.setTextSize(14 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) { listener = l; }

    public SeekBar getLeftSeekBar() { return left; }

    public void setProgress(float value) { set(value, false); }

    private void set(float value, boolean fromUser) {
        left.value = Math.max(min, Math.min(max, value));
        if (listener != null) listener.onRangeChanged(this, left.value, max, fromUser);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int a = e.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN && listener != null) listener.a(this, true);
        if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE) {
            float f = getWidth() == 0 ? 0 : e.getX() / getWidth();
            set(min + (max - min) * Math.max(0, Math.min(1, f)), true);
        } else if ((a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.b(this, true);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), resolveSize((int) (60 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas c) {
        float w = getWidth(), y = getHeight() / 2f;
        float x = max > min ? (left.value - min) / (max - min) * w : 0;
        paint.setStrokeWidth(4 * dp);
        paint.setColor(0xFFBBBBBB);
        c.drawLine(0, y, w, y, paint);
        paint.setColor(0xFF2196F3);
        c.drawCircle(x, y, 10 * dp, paint);
        if (left.text != null) {
            paint.setColor(0xFF333333);
            c.drawText(left.text, x, y - 14 * dp, paint);
        }
    }
}

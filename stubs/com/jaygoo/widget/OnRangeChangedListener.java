// Stand-in for the RangeSeekBar library (not served): only the members this app calls.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void a(RangeSeekBar view, boolean isLeft);

    void b(RangeSeekBar view, boolean isLeft);

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}

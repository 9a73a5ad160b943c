// Stand-in for the RangeSeekBar library (not served): only the members this app calls.
package com.jaygoo.widget;

public class SeekBar {
    float value;
    String text;

    public float r() { return value; }

    public void J(String text) { this.text = text; }
}

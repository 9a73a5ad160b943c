// Stand-in for the pickmedialib picker library (not served), over the system picker.
package com.quexin.pickmedialib;

import java.util.Locale;

public class j_2 {
    public static String k(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

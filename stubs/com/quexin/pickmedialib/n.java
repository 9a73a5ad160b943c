// Stand-in for the pickmedialib picker library (not served), over the system picker.
package com.quexin.pickmedialib;

import java.util.List;

public class n {
    final int type;
    final List<i_2> items;
    final boolean picked;

    public n(int type, List<i_2> items, boolean picked) {
        this.type = type;
        this.items = items;
        this.picked = picked;
    }

    public boolean d() { return picked; }

    public int b() { return type; }

    public List<i_2> c() { return items; }
}

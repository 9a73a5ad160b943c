// Stand-in for the pickmedialib picker library (not served), over the system picker.
package com.quexin.pickmedialib;

public class m {
    String mime = "image/*";
    int max = 1;
    int type;

    public void j() { mime = "image/*"; }

    public void l() { mime = "video/*"; }

    public void d() { mime = "audio/*"; }

    public void i(int max) { this.max = max; }

    public void k(int type) { this.type = type; }
}

// Stand-in for the pickmedialib picker library (not served), over the system picker.
package com.quexin.pickmedialib;

import android.net.Uri;

public class i_2 {
    private final Uri uri;

    public i_2(Uri uri) { this.uri = uri; }

    public String f() {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}

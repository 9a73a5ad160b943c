/*
 * Wraps a plain-text ACTION_SEND intent in a chooser titled 分享 and starts it from the given
 * context, so the user picks the receiving app.
 */
package melnovia.kqowe.saomiao.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends text out of the app through the system's share chooser.
 */
public class ShareUtils {

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}

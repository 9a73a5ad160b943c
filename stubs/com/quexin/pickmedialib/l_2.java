// Stand-in for the pickmedialib picker library (not served), over the system picker.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import java.util.ArrayList;
import java.util.List;

public class l_2 extends ActivityResultContract<m, n> {
    private m req = new m();

    @Override
    public Intent createIntent(Context context, m input) {
        req = input;
        Intent it = new Intent(Intent.ACTION_GET_CONTENT).setType(input.mime).addCategory(Intent.CATEGORY_OPENABLE);
        if (input.max > 1) it.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return it;
    }

    @Override
    public n parseResult(int resultCode, Intent intent) {
        List<i_2> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            int count = clip == null ? 0 : Math.min(clip.getItemCount(), req.max);
            for (int k = 0; k < count; k++) items.add(new i_2(clip.getItemAt(k).getUri()));
            if (clip == null && intent.getData() != null) items.add(new i_2(intent.getData()));
        }
        return new n(req.type, items, !items.isEmpty());
    }
}

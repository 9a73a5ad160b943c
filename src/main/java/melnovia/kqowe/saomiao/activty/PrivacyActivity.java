/*
 * Shows one of two text pages, chosen by the int extra type. 0, or a missing extra, gives the
 * privacy title and text; any other value gives the agreement's.
 */
package melnovia.kqowe.saomiao.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.ad.BaseActivity;

/**
 * A text page: type 0 the privacy policy, type 1 the user agreement.
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Puts the type under the same key that initViews reads back.
     */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // Every value other than 0 counts as the agreement, so 1, 2 or -1 all show it.
        boolean privacy = getIntent().getIntExtra("type", 0) == 0;
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(privacy ? R.string.privacy_title : R.string.agreement_title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.content)).setText(privacy ? R.string.privacy_text : R.string.agreement_text);
    }
}

/*
 * On submit, reads the text box. A blank text only shows a message; otherwise the trimmed text
 * goes to the share chooser and the screen closes.
 */
package melnovia.kqowe.saomiao.activty;

import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.ad.BaseActivity;
import melnovia.kqowe.saomiao.util.ShareUtils;

/**
 * Feedback: the text written is sent out through the system's send intent.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        EditText content = findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Trimming first means text made only of spaces counts as empty.
            String text = content.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            ShareUtils.share(this, text);
            // finish runs right after the chooser starts, so leaving the chooser returns to the
            // screen below this one.
            finish();
        });
    }
}

/*
 * Settings tab that titles its top bar and opens feedback or one of two privacy pages, depending
 * on which row was tapped.
 */
package melnovia.kqowe.saomiao.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.activty.FeedbackActivity;
import melnovia.kqowe.saomiao.activty.PrivacyActivity;
import melnovia.kqowe.saomiao.base.BaseFragment;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initData() {
        topBar.setTitle("我的");
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View view) {
        // Only the three ids listed in @OnClick reach this switch. layoutPrivacy passes 0 and
        // policy passes 1 to PrivacyActivity.start, so swapping the two cases swaps which page
        // opens.
        switch (view.getId()) {
            case R.id.feedback:

                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;

            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
        }
    }

}

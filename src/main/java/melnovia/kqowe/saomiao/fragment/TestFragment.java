/*
 * Wires four buttons that each launch launcher with a freshly built m, and shows a tip in the top
 * bar built from the returned n. Views are looked up by id through findViewCached, which stores
 * findViewById results in viewCache until onDestroyView clears it. The launcher is registered in
 * onAttach, before the buttons are wired; each click still checks it for null before launching.
 */
package melnovia.kqowe.saomiao.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.l_2;
import com.quexin.pickmedialib.m;
import com.quexin.pickmedialib.n;

import java.util.HashMap;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.ViewIds;
import melnovia.kqowe.saomiao.base.BaseFragment;

public final class TestFragment extends BaseFragment {

    /**
     * Maps view ids to views of the current view hierarchy; entries must be dropped when that
     * hierarchy is destroyed.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Registered anew on each onAttach; the click handlers skip launching while it is null.
     */
    private ActivityResultLauncher<m> launcher;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(ViewIds.TOP_BAR)).setTitle(R.string.app_name);
        findViewCached(ViewIds.pickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (launcher != null) {
                    // A new m is built for every click, so calls made for one button never carry
                    // over to another.
                    m options = new m();
                    options.j();
                    options.k(1);
                    launcher.launch(options);
                }
            }
        });
        findViewCached(ViewIds.pickImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (launcher != null) {
                    m options = new m();
                    options.j();
                    // The three multi-item buttons share this pattern with i(9); they differ only
                    // in the first call (j, l or d) and the argument to k.
                    options.i(9);
                    options.k(2);
                    launcher.launch(options);
                }
            }
        });
        findViewCached(ViewIds.pickVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (launcher != null) {
                    m options = new m();
                    options.l();
                    options.i(9);
                    options.k(3);
                    launcher.launch(options);
                }
            }
        });
        findViewCached(ViewIds.pickAudios).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (launcher != null) {
                    m options = new m();
                    options.d();
                    options.i(9);
                    options.k(4);
                    launcher.launch(options);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the super call, so lookups after the view is recreated find views of the
        // new hierarchy, not the destroyed one.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View findViewCached(int viewId) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            // With no root view, null is returned and nothing is cached, so a later call can still
            // succeed.
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            // A null findViewById result is stored too, but get returns null for it again, so that
            // id is searched on every call.
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // registerForActivityResult must be called before the fragment is started, which onAttach
        // satisfies.
        this.launcher = this.registerForActivityResult(new l_2(), new ActivityResultCallback<n>() {
            @Override
            public void onActivityResult(n result) {
                // Nothing is shown unless result.d() is true, and values of result.b() other than
                // 1 to 4 are ignored.
                if (result.d()) {
                    String tip;
                    switch (result.b()) {
                        case 1:
                            // Case 1 reads index 0 of result.c(), so that result must hold at
                            // least one element here.
                            showTip(findViewCached(ViewIds.TOP_BAR), result.c().get(0).f());
                            break;
                        case 2:
                            // Cases 2 to 4 show a count message built from result.c().size().
                            tip = "选择了" + result.c().size() + "张图片";
                            showTip(findViewCached(ViewIds.TOP_BAR), tip);
                            break;
                        case 3:
                            tip = "选择了" + result.c().size() + "个视频";
                            showTip(findViewCached(ViewIds.TOP_BAR), tip);
                            break;
                        case 4:
                            tip = "选择了" + result.c().size() + "个音频";
                            showTip(findViewCached(ViewIds.TOP_BAR), tip);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }
}

/*
 * Builds the bottom bar at run time, one equal-width title per tab, and switches the container
 * between six tab fragments. selectTab colours the chosen title and hides every added fragment. It
 * then shows the chosen fragment, adding it on its first selection, and commits at once. TITLES,
 * tabs and tabViews are matched by index, so they must keep the same length and order.
 */
package melnovia.kqowe.saomiao;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import melnovia.kqowe.saomiao.fragment.HomeFrament;
import melnovia.kqowe.saomiao.fragment.SettingFragment;
import melnovia.kqowe.saomiao.fragment.Tab2Frament;
import melnovia.kqowe.saomiao.fragment.Tab3Frament;
import melnovia.kqowe.saomiao.fragment.Tab4Fragment;
import melnovia.kqowe.saomiao.fragment.TestFragment;

/**
 * The launcher: the tabs' fragments over a bottom tab bar. A tab's fragment is added on its first
 * selection and then hidden and shown, so it keeps running while another tab is open.
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] TITLES = {"扫描", "分贝", "音乐", "语录", "我的", "选择"};

    /**
     * Each fragment is made once per activity, so after its first add isAdded stays true and later
     * selections only hide and show it.
     */
    private final Fragment[] tabs = {new HomeFrament(), new Tab2Frament(), new Tab3Frament(),
            new Tab4Fragment(), new SettingFragment(), new TestFragment()};
    private final TextView[] tabViews = new TextView[TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout tabBar = findViewById(R.id.tabBar);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            tabViews[i] = new TextView(this);
            tabViews[i].setText(TITLES[i]);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setOnClickListener(v -> selectTab(index));
            // Width 0 with weight 1 and height -1 (match parent) gives each of the six titles an
            // equal share of the bar.
            tabBar.addView(tabViews[i], new LinearLayout.LayoutParams(0, -1, 1));
        }
        // Tab 0 is added during onCreate, so the container is filled before the screen first
        // shows.
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabViews[i].setTextColor(i == index ? Color.rgb(25, 118, 210) : Color.DKGRAY);
            if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.container, tabs[index]);
        }
        // commitNow applies the transaction before returning, so the next tap already sees isAdded
        // true for this fragment.
        transaction.commitNow();
    }
}

package melnovia.kqowe.saomiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melnovia.kqowe.saomiao.fragment.HomeFrament;
import melnovia.kqowe.saomiao.fragment.SettingFragment;
import melnovia.kqowe.saomiao.fragment.Tab2Frament;
import melnovia.kqowe.saomiao.fragment.Tab3Frament;
import melnovia.kqowe.saomiao.fragment.Tab4Fragment;
import melnovia.kqowe.saomiao.fragment.TestFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher and selects a tab of its bottom bar. */
    static MainActivity openTab(int index) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(index).performClick();
        return activity;
    }

    /** The texts of the shown views under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void startsOnHomeAndEachTabOpensItsFragment() {
        MainActivity activity = openTab(0);
        System.out.println("MainActivity shows: " + texts(activity.getWindow().getDecorView()));
        assertTrue(texts(activity.findViewById(R.id.container)).contains("开始扫描"));
        Class<?>[] fragments = {HomeFrament.class, Tab2Frament.class, Tab3Frament.class,
                Tab4Fragment.class, SettingFragment.class, TestFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(i).performClick();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown.add(fragment);
                }
            }
            assertEquals(1, shown.size());
            assertEquals(fragments[i], shown.get(0).getClass());
        }
    }
}

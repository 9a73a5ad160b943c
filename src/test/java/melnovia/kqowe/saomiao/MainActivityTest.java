/*
 * Drives the app under Robolectric through the launcher's tab bar. It checks that each tab shows
 * its fragment and that the home tab reports the Wi-Fi name and opens the camera. It also checks
 * that the sound meter turns microphone levels into dB readings and stops reading them, that
 * feedback and both text pages open from settings, and that the picker reports its results.
 * Helpers start the launcher on a tab, collect shown texts, grant permissions, advance the main
 * looper and follow started activities. ShadowMicrophone replaces MediaRecorder, feeding queued
 * amplitudes and failing to start while busy.
 */
package melnovia.kqowe.saomiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import melnovia.kqowe.saomiao.activty.CameraActivity;
import melnovia.kqowe.saomiao.activty.FeedbackActivity;
import melnovia.kqowe.saomiao.activty.PrivacyActivity;
import melnovia.kqowe.saomiao.fragment.HomeFrament;
import melnovia.kqowe.saomiao.fragment.SettingFragment;
import melnovia.kqowe.saomiao.fragment.Tab2Frament;
import melnovia.kqowe.saomiao.fragment.Tab3Frament;
import melnovia.kqowe.saomiao.fragment.Tab4Fragment;
import melnovia.kqowe.saomiao.fragment.TestFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher, selects a tab of its bottom bar and answers the tab's view. */
    static View openTab(int index) {
        // setup runs create, start and resume, so tab 0 has already been added when the click
        // happens.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(index).performClick();
        // Drops activities started while opening, so follow later sees only those the test itself
        // triggers.
        shadowOf(activity).clearNextStartedActivities();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Every call starts a new launcher, so the fragment added last is the one just selected.
        return fragments.get(fragments.size() - 1).requireView();
    }

    /** The texts of the shown views under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so a text inside a hidden tab is skipped even though
        // its group is still walked.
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
        MainActivity activity = (MainActivity) openTab(0).getContext();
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
            // Exactly one visible fragment after each tap shows that selectTab hid every other
            // added tab.
            assertEquals(1, shown.size());
            assertEquals(fragments[i], shown.get(0).getClass());
        }
    }

    /** The microphone: each read of the recorder's amplitude takes the next queued level. */
    @Implements(MediaRecorder.class)
    public static class ShadowMicrophone extends ShadowMediaRecorder {
        /**
         * Each getMaxAmplitude read takes one level from this queue, and answers 0 once it is
         * empty.
         */
        static final Deque<Integer> LEVELS = new ArrayDeque<>();
        static boolean busy;

        @Implementation
        protected void start() {
            if (busy) {
                // Throwing from start makes AudioRecorder's startRecording catch the failure and
                // answer false.
                throw new IllegalStateException("microphone in use");
            }
            super.start();
        }

        @Implementation
        protected int getMaxAmplitude() {
            return LEVELS.isEmpty() ? 0 : LEVELS.poll();
        }
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static void idle(long millis) {
        // Runs main-looper tasks that fall due within that many milliseconds of fake time; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(View root) {
        return ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    /** Starts the activity that the app started last, checking that it is of that type. */
    static <T extends Activity> T follow(Class<T> type) {
        // Takes the oldest unread started activity from the application's record and removes it
        // from the record.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity with the very intent that was started, so its extras reach
        // initViews.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void homeShowsWifiNameEverySecondAndStartOpensCamera() {
        // Granted before the tab opens, so a permission check passes without a dialog.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = Shadow.newInstanceOf(WifiInfo.class);
        shadowOf(info).setSSID("Office");
        shadowOf(wifi).setConnectionInfo(info);
        View home = openTab(0);
        idle(0);
        assertEquals("当前WIFI：Office", text(home, R.id.wifiName));
        // A fresh WifiInfo carries no network name; after 1000 ms the label shows the fallback
        // text, so it is read again on a timer.
        shadowOf(wifi).setConnectionInfo(Shadow.newInstanceOf(WifiInfo.class));
        idle(1000);
        assertEquals("当前WIFI：未知网络", text(home, R.id.wifiName));

        home.findViewById(R.id.start).performClick();
        // Lets posted work run before the started activity is checked.
        idle(0);
        follow(CameraActivity.class);
    }

    @Test
    @Config(shadows = ShadowMicrophone.class)
    public void soundMeterShowsLevelMinMaxMidpointAndStops() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        View meter = openTab(1);
        meter.findViewById(R.id.start).performClick();
        idle(0);
        assertEquals("结束测试", text(meter, R.id.start));
        // Queues one level per 100 ms of fake time.
        for (int level : new int[] {100, 10000, 1000}) {
            ShadowMicrophone.LEVELS.add(level);
            idle(100);
        }
        // The expected values match 20·log10 of each amplitude: 100, 10000 and 1000 give 40, 80
        // and 60. The reading is the last value, min and max are the extremes, and avg is (40 +
        // 80) / 2 = 60.
        assertEquals("60DB", text(meter, R.id.hz));
        assertEquals("40", text(meter, R.id.min));
        assertEquals("80", text(meter, R.id.max));
        assertEquals("60", text(meter, R.id.avg));

        meter.findViewById(R.id.start).performClick();
        idle(0);
        assertEquals("开始测试", text(meter, R.id.start));
        // A loud level queued after stopping must stay unread, so the reading keeps 60DB after 300
        // ms.
        ShadowMicrophone.LEVELS.add(100000);
        idle(300);
        assertEquals("60DB", text(meter, R.id.hz));

        meter.findViewById(R.id.start).performClick();
        idle(0);
        MainActivity activity = (MainActivity) meter.getContext();
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(1);
        // Removes the tab while it is measuring, to check that reading ends with its view.
        activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        idle(300);
        // The level is still queued, so nothing read the recorder after the tab was removed.
        assertEquals(Integer.valueOf(100000), ShadowMicrophone.LEVELS.poll());
    }

    @Test
    @Config(shadows = ShadowMicrophone.class)
    public void soundMeterToastsWhenTheRecorderCannotStart() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // busy makes the shadow's start throw, so the meter cannot start recording.
        ShadowMicrophone.busy = true;
        View meter = openTab(1);
        meter.findViewById(R.id.start).performClick();
        idle(0);
        // Reset before the assertions, so the static flag is cleared for later tests even when an
        // assertion fails.
        ShadowMicrophone.busy = false;
        assertEquals("启动录音失败", ShadowToast.getTextOfLatestToast());
        assertEquals("开始测试", text(meter, R.id.start));
    }

    @Test
    public void settingsOpenFeedbackAndBothTextPages() {
        // Opens tab 3 on its own launcher only to check its title.
        assertEquals("语录", title(openTab(3)));
        View settings = openTab(4);
        assertEquals("我的", title(settings));

        settings.findViewById(R.id.feedback).performClick();
        Activity feedback = follow(FeedbackActivity.class);
        feedback.findViewById(R.id.submit).performClick();
        // A blank submission starts nothing and only shows the message.
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.content)).setText("很好用");
        feedback.findViewById(R.id.submit).performClick();
        // The chooser carries the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent sent = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("很好用", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());

        // layoutPrivacy opens the type 0 page and policy the type 1 page, as the titles show.
        settings.findViewById(R.id.layoutPrivacy).performClick();
        assertEquals("隐私政策", title(follow(PrivacyActivity.class).getWindow().getDecorView()));
        settings.findViewById(R.id.policy).performClick();
        assertEquals("用户协议", title(follow(PrivacyActivity.class).getWindow().getDecorView()));
    }

    @Test
    public void pickerShowsWhatWasPickedAndNothingOnCancel() {
        View picker = openTab(5);
        Activity activity = (Activity) picker.getContext();
        picker.findViewById(R.id.pickImage).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<String> before = texts(activity.getWindow().getDecorView());
        // A cancelled pick must leave every shown text as it was.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle(0);
        assertEquals(before, texts(activity.getWindow().getDecorView()));

        picker.findViewById(R.id.pickImages).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // One item from newRawUri plus two added gives three items, so the expected text is
        // 选择了3张图片.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/3")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, picked);
        idle(0);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("选择了3张图片"));
    }
}

/*
 * Runs the template shared by the app's screens. onCreate stores the context, sets
 * getLayoutResId's layout and only then calls initViews, so findViewById works inside initViews.
 * Back presses all go through handleBackPress, which subclasses may override; the ad hooks are
 * empty.
 */
package melnovia.kqowe.saomiao.ad;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: it sets the layout and calls initViews. The app links no ad network,
 * so the ad hooks show nothing.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself, set in onCreate before initViews runs.
     */
    protected Context mContext;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResId());
        initViews();
    }

    /**
     * Whether the screen may be closed by a swipe. The app has no swipe-back, so nothing reads it.
     */
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Where a banner ad would go. With no ad network the container stays empty.
     */
    protected void setupAdContainer(FrameLayout container) {
    }

    /**
     * Ad hook called before playback starts. With no ad network it does nothing.
     */
    protected void applyStatus(String status) {
    }

    /**
     * Ad hook called once a song is prepared. With no ad network it does nothing.
     */
    protected void invokeBaseSetup() {
    }

    @Override
    public void onBackPressed() {
        // Back-key presses and top-bar buttons that call onBackPressed all land here. A subclass
        // overriding handleBackPress can therefore intercept both, while the default still closes
        // the screen.
        handleBackPress();
    }

    /**
     * Back from the key or a top bar button. Screens override it to close their panels first.
     */
    protected void handleBackPress() {
        super.onBackPressed();
    }
}

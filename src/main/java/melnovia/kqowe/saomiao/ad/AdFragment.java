/*
 * Gives tabs one route from a tap to its action: the tab calls showAd, which here calls
 * afterLayout straight away on the same thread.
 */
package melnovia.kqowe.saomiao.ad;

import melnovia.kqowe.saomiao.base.BaseFragment;

/**
 * A tab that shows an ad before it acts on a tap. The app links no ad network, so showAd goes on
 * to afterLayout at once.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        afterLayout();
    }

    /**
     * Runs after the ad has closed; the tab carries out the tap it recorded.
     */
    protected abstract void afterLayout();
}

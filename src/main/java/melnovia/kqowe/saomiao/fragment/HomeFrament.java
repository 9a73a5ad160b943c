/*
 * Shows the current Wi-Fi network name, refreshed every second once fine-location permission is
 * granted, and sends the start button to the camera screen. A tap on start only stores the view in
 * clickedView and calls showAd. The camera flow starts later: afterLayout's posted runnable finds
 * that stored view, asks for camera permission and starts CameraActivity. The SSID poller runs on
 * handler, which is bound to the looper of the thread that creates the fragment, and onDestroy
 * removes it.
 */
package melnovia.kqowe.saomiao.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.activty.CameraActivity;
import melnovia.kqowe.saomiao.ad.AdFragment;
import melnovia.kqowe.saomiao.util.PermissionUtils;
import melnovia.kqowe.saomiao.util.WifiUtils;

public class HomeFrament extends AdFragment {
    @OnClick(R.id.start)
    public void onClick(View view) {
        // Stored before showAd; afterLayout's runnable acts only while this is non-null and clears
        // it afterwards, so one tap leads to at most one camera request.
        clickedView = view;
        showAd();
    }

    @BindView(R.id.wifiName)
    TextView wifiName;
    private Handler handler = new Handler();
    private Runnable ssidPoller;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_ui;
    }

    private View clickedView;
    @Override
    protected void initData() {
        // 这里只做定时刷新Wifi名称
        ssidPoller = new Runnable() {
            @Override
            public void run() {
                String currentSsid = WifiUtils.getSsid(getContext());
                Log.d("TAG", "currentSsid: " + currentSsid);
                // A null SSID shows the unknown-network label instead of the text "null".
                if (currentSsid == null) {
                    wifiName.setText("当前WIFI：未知网络");
                } else {
                    wifiName.setText("当前WIFI：" + currentSsid);
                }
                // Reschedules itself, giving a 1000 ms polling loop that lasts until onDestroy
                // removes the callback; each extra post of ssidPoller would add a second, parallel
                // chain.
                handler.postDelayed(ssidPoller, 1000);
            }
        };
        // 进入Fragment时只申请定位权限
        PermissionUtils.request(requireActivity(), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // Polling starts only after location permission is granted; if it is denied, the
                // poller never runs and wifiName is never updated.
                handler.post(ssidPoller);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void afterLayout() {
        wifiName.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView != null) {
                    // 点击扫描时申请相机权限
                    PermissionUtils.request(requireActivity(), new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(getContext(), CameraActivity.class));
                        }
                    }, Manifest.permission.CAMERA);
                }
                // Cleared whether or not a tap was pending, so a later afterLayout does not reopen
                // the camera for the same tap.
                clickedView = null;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending run; without this the poller would keep writing to wifiName after
            // the fragment is destroyed.
            handler.removeCallbacks(ssidPoller);
        }
    }
}

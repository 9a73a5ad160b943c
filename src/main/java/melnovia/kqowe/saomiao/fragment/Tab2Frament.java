/*
 * Measures sound level from the microphone. A tap on start stores the click and shows an ad.
 * afterLayout's posted runnable then requests RECORD_AUDIO and MANAGE_EXTERNAL_STORAGE, and either
 * stops a running recording or starts recording to temp.amr. While recording, sampleHandler reads
 * recorder.getMaxAmplitude every 100 ms, converts it to decibels as 20·log10(amplitude), and
 * updates the current, minimum, maximum and average readouts. The recording flag gates the
 * sampling loop, and minDb and maxDb persist across start and stop cycles.
 */
package melnovia.kqowe.saomiao.fragment;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.ad.AdFragment;
import melnovia.kqowe.saomiao.util.AudioFiles;
import melnovia.kqowe.saomiao.util.AudioRecorder;
import melnovia.kqowe.saomiao.util.PermissionUtils;
import melnovia.kqowe.saomiao.util.SoundLevel;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.min)
    TextView tv_min;
    @BindView(R.id.max)
    TextView tv_max;
    @BindView(R.id.avg)
    TextView avg;
    @BindView(R.id.start)
    TextView startBtn;
    @BindView(R.id.hz)
    TextView num;

    private float minDb = 0;
    private float maxDb = 0;
    private float avgDb = 0;

    float amplitude = 10000f;

    /**
     * A null file means creation failed: only a toast is shown and recording stays false.
     */
    private void startRecordingToTempFile() {
        File file = AudioFiles.createFile("temp.amr");
        if (file != null) {
            Log.v("Tag", "file = " + file.getAbsolutePath());
            beginRecording(file);
        } else {
            Toast.makeText(getContext(), "启动录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    private Handler sampleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message being handled is already dequeued, so this is true only if another
            // sampling message is queued; in that case this run does nothing and duplicate chains
            // collapse to one. Once recording is false, nothing is resent and the loop ends.
            if (!hasMessages(SAMPLING_MSG) && recording) {
                amplitude = recorder.getMaxAmplitude();
                // Only amplitudes strictly between 0 and 1,000,000 are shown, which avoids
                // log10(0). For example, 1000 gives 20·3 = 60 dB and 10000 gives 80 dB.
                if (amplitude > 0 && amplitude < 1000000) {
                    SoundLevel.setDbCount((float) Math.log10(amplitude) * 20);  //获取分贝值
                    num.setText(String.valueOf((int) SoundLevel.dbCount) + "DB");
                    // Zero doubles as "no reading yet" for min and max, so a 0 dB reading
                    // (amplitude 1) is replaced by the next sample.
                    if (minDb == 0 || minDb > SoundLevel.dbCount) {
                        minDb = SoundLevel.dbCount;
                        Log.d("TAG", "minCount: " + minDb);
                        tv_min.setText(String.valueOf((int)minDb));
                    }
                    if (maxDb == 0 || maxDb < SoundLevel.dbCount) {
                        maxDb = SoundLevel.dbCount;
                        Log.d("TAG", "maxCount: " + maxDb);
                        tv_max.setText(String.valueOf((int)maxDb));
                    }
                    // This is the midpoint of min and max, not a mean of samples: min 40 and max
                    // 80 show 60.
                    avgDb = (maxDb + minDb) / 2;
                    avg.setText(String.valueOf((int) avgDb));
                }
                // Resent even when the amplitude was out of range, so a silent sample does not end
                // the loop.
                sampleHandler.sendEmptyMessageDelayed(SAMPLING_MSG, SAMPLING_DURATION);
            }
        }
    };

    /**
     * What-code that tags sampling messages, so hasMessages and removeMessages touch only them.
     */
    private static final int SAMPLING_MSG = 4097;
    // 声音采样的间隔时长，单位毫秒
    private static final int SAMPLING_DURATION = 100;
    private AudioRecorder recorder;
    private boolean recording;

    private void startSampling() {
        sampleHandler.sendEmptyMessageDelayed(SAMPLING_MSG, SAMPLING_DURATION);
    }

    public void beginRecording(File outputFile) {
        try {
            recorder.setOutputFile(outputFile);
            // The first sampling message arrives only after SAMPLING_DURATION, and handleMessage
            // ignores it unless recording is true by then.
            if (recorder.startRecording()) {
                startSampling();
                recording = true;
                startBtn.setText("结束测试");
                Log.d("TAG", "maxCount: " + maxDb);
                return;
            }
            Toast.makeText(getActivity(), "启动录音失败", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception from setOutputFile or startRecording lands here with recording still
            // false, so the button label is unchanged.
            Toast.makeText(getActivity(), "录音机已被占用或录音权限被禁止", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        // Stops the recorder and the sampling loop before the views they write to are unbound.
        if (recording) {
            recording = false;
            recorder.stopRecording();
            sampleHandler.removeMessages(SAMPLING_MSG);
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initData() {
        // One recorder per initData, reused across every start and stop cycle.
        recorder = new AudioRecorder();
    }

    private View clickedView;

    @Override
    protected void afterLayout() {
        tv_max.post(new Runnable() {
            @Override
            public void run() {
                // Acts only on a pending tap on start; clickedView is cleared at the end either
                // way, so one tap gives one toggle.
                if (clickedView != null && clickedView.getId() == R.id.start) {
                    PermissionUtils.request(activity, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Toggle off: stops the recorder and removes queued sampling messages.
                            // minDb, maxDb and avgDb are kept, so the next run continues from the
                            // previous extremes.
                            if(recording && recorder != null){
                                recording = false;
                                recorder.stopRecording();
                                sampleHandler.removeMessages(SAMPLING_MSG);
                                startBtn.setText("开始测试");
                                return;
                            }
                            startRecordingToTempFile();
                        }
                    }, Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                }
                clickedView = null;
            }
        });
    }

    @OnClick(R.id.start)
    public void onClick(View view) {
        clickedView = view;
        showAd();
    }
}

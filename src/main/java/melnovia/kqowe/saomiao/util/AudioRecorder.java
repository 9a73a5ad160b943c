/*
 * Wraps one MediaRecorder: startRecording builds and starts it on the microphone into the file set
 * beforehand. getMaxAmplitude samples its loudness, and stopRecording stops and releases it.
 * recorder is non-null only between a successful start and the stop.
 */
package melnovia.kqowe.saomiao.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone to an AMR file and reports its loudness.
 */
public class AudioRecorder {

    private File outputFile;
    private MediaRecorder recorder;

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Starts recording to the output file and answers whether it started.
     */
    public boolean startRecording() {
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            return false;
        }
    }

    /** The largest amplitude since the last call, 0 when not recording. */
    public int getMaxAmplitude() {
        // The platform resets its peak on every read, so polling at a fixed rate gives the peak of
        // each interval.
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}

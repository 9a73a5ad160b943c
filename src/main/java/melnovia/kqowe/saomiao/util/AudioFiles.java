/*
 * Places a named file in an audio folder under the app's files directory, making the folder when
 * it is missing. Only the folder is made, never the file itself.
 */
package melnovia.kqowe.saomiao.util;

import java.io.File;

import melnovia.kqowe.saomiao.App;

/**
 * Files for recordings, in the app's own storage.
 */
public class AudioFiles {

    /**
     * A file of that name in the audio folder, made when missing; null when it can't be made.
     */
    public static File createFile(String name) {
        File dir = new File(App.getContext().getFilesDir(), "audio");
        return dir.isDirectory() || dir.mkdirs() ? new File(dir, name) : null;
    }
}

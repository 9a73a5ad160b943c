/*
 * Holds a public static dB value that any code may set or read directly.
 */
package melnovia.kqowe.saomiao.util;

/**
 * The last sound level measured, in dB.
 */
public class SoundLevel {

    public static float dbCount;

    public static void setDbCount(float dbCount) {
        SoundLevel.dbCount = dbCount;
    }
}

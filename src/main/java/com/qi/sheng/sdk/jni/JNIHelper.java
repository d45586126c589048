/*
 * Exposes static native methods over sample, feature and report arrays; their logic lives in the
 * native library loaded here.
 */
package com.qi.sheng.sdk.jni;

public class JNIHelper {
    static {
        // This runs once, when the class initializes, so every native call needs this load to have
        // succeeded.
        System.loadLibrary("qisheng-lib");
    }
    public static native double[] cosa(short[] samples);

    public static native int cosb(double[] features);

    public static native double[][][][] cosc(byte[] data);

    public static native int cosd(double[] amplitudes, double[] snoreFlags);

    public static native int cose(double[] levels, double[] snoreFlags);

    public static native double[] cosf(double[] x, double[] y, double[] z, int count);

    public static native double[] cosg(double[] sleepReport, int count);
}

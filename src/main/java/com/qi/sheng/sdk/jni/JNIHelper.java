package com.qi.sheng.sdk.jni;

public class JNIHelper {
    static {
        // Loads the native library once when the class is first used; every method below is
        // native, so calling any of them fails if the library cannot be loaded.
        System.loadLibrary("qisheng-lib");
    }
    public static native double[] cosa(short[] samples);

    public static native int cosb(double[] values);

    public static native double[][][][] cosc(byte[] data);

    public static native int cosd(double[] first, double[] second);

    public static native int cose(double[] first, double[] second);

    public static native double[] cosf(double[] first, double[] second, double[] third, int count);

    public static native double[] cosg(double[] values, int count);
}

/*
 * Gives lazy single-instance access to native echo-cancelling functions, initialised once with
 * AcemInit(8000, 320, 30).
 */
package com.stream;

public class HsumRtc {
    /**
     * aecm回声背景消除降噪
     */
    public static boolean useWebRtc2 = false;
    public static boolean aecmEnabled;

    /**
     * Loads one of two native libraries, so useWebRtc2 has effect only if it is set before the
     * first getInstance call.
     */
    private HsumRtc() {
        if(!useWebRtc2)
            System.loadLibrary("HsumRtc");
        else
            System.loadLibrary("WebRtc2");
    }

    private static volatile HsumRtc instance;

    public static HsumRtc getInstance() {
        if(instance == null) {
            synchronized (HsumRtc.class) {
                // The second check inside the lock stops two threads from both creating an
                // instance; the volatile field is published only after AcemInit has run.
                if(instance == null) {
                    HsumRtc rtc = new HsumRtc();
                    rtc.AcemInit(8000, 320, 30);
                    instance = rtc;
                }
            }
        }
        return instance;
    }

    public static void release(HsumRtc hsumRtc) {
    }

    public native int TestAcem();
    public native int AecmProcess(byte[] ref_buffer, byte[] in_buffer);
    public native int AcemInit(int samplerate, int delay, int audiobuffer_size);
    public native int AcemCompareData(byte[] buffer);
    public native int AcemDestory();
}

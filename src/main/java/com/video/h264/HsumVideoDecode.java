/*
 * Wraps a native H.264 decoder behind the VideoPlayer interface, and also offers a check of
 * /proc/cpuinfo for an ARMv6 CPU. create picks a native decoder type from the requested type and
 * the player's encryption state, then initDecoder stores the native handle that every later call
 * passes to the library. Data goes in through decodeFrameWithBuffer or feedData, and copyYuv or
 * convertToRgb copy the picture into the caller's heap buffer. Sizes are reported through one of
 * two reused DecodedFrame objects. Most instance methods are synchronized on the instance, so
 * calls on one decoder do not overlap on its handle.
 */
package com.video.h264;

import android.os.Handler;

import app.player.PlayerController;
import app.player.codec.DecodeSupport;
import app.video.frame.DecodedFrame;
import app.video.frame.VideoPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.regex.Pattern;

public class HsumVideoDecode implements VideoPlayer {
    public static boolean libraryLoaded = false;
    /**
     * Thread-count hint; a value of 0 makes initDecoder replace it with the result of getCpuCount.
     */
    public  int threadCount = 2;

    /**
     * Reads /proc/cpuinfo as "key: value" lines and returns true only when cpuarch ends as ARM and
     * cpuno as 6. Any exception, including a NumberFormatException while parsing, is printed, and
     * whatever was gathered before it is still used.
     */
    public static boolean isArmV6Cpu() {
        String cpuarch = null;
        int cpuno = 0;
        try {
            FileInputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);
            String nameProcessor = "Processor";
            String nameFeature = "Features";
            String nameModel = "model name";
            String nameCpuFamily = "cpu family";
            try {
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    // A line with no colon, or with more than one, does not split into two parts
                    // and is skipped.
                    String[] pair = line.split(":");
                    if (pair.length != 2)
                        continue;
                    String key = pair[0].trim();
                    String val = pair[1].trim();
                    // This key match is case-sensitive, unlike the others. For "ARMv6-compatible
                    // processor rev 7 (v6l)", scanning starts just past "ARMv", collects "6",
                    // stops at '-', and cpuno becomes 6.
                    if (key.compareTo(nameProcessor) == 0) {
                        cpuarch = "ARM";
                        String archno = "";
                        int i, startarchnoindex = val.indexOf("ARMv") + 4;
                        for (i = startarchnoindex; i < val.length(); i++) {
                            String itemchar = "" + val.charAt(i);
                            if (itemchar.matches("\\d")) {
                                archno += itemchar;
                            } else {
                                break;
                            }
                        }
                        String cpuName = "Cpu Name is " + val;
                        if (archno.length() != 0)
                            cpuno = Integer.parseInt(archno);
                    } else if (key.compareToIgnoreCase(nameFeature) == 0) {
                        val.contains("neon");
                    } else if (key.compareToIgnoreCase(nameModel) == 0) {
                        if (val.contains("Intel")) {
                            cpuarch = "INTEL";
                        }
                    } else if (key.compareToIgnoreCase(nameCpuFamily) == 0) {
                        // A later "cpu family" line overwrites cpuno, so whichever numeric line
                        // comes last decides.
                        cpuno = Integer.parseInt(val);
                    }
                }
            } finally {
                br.close();
                ir.close();
                is.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cpuarch != null) {
            String cpuname = "cpuname is " + cpuarch + " NO. is "+ cpuno;
            // cpuarch holds the value from whichever Processor line or Intel model-name line came
            // last; INTEL always yields false here.
            if ("ARM".equals(cpuarch) && cpuno == 6) {
                return true;
            }
        }
        return false;
    }

    public static native int yuv420PDecodeToRGB565(byte[] pYuvBuffer, byte[] bufOut, int nWidth,
                                                   int nHeight);

    public static native void load_ffmpeg(String path);

    public static native int L264Decode_DecodeFrame(long handle, byte[] bufIn, int lenIn,
                                                    byte[] bufOut, int lenOut, int fullsize);

    public static native int L264Decode_End(long handle);

    public static native void L264GetYUV(long handle, byte[] bufOut);

    public static native int L264Decode_DecodeFrameEx(long handle, byte[] bufIn, int lenIn);

    public static native void YUV2BGR32(long handle, byte[] bufOut);

    public static native void YUV2RGB32(long handle, byte[] bufOut);

    public static native void YUV2RGB888(long handle, byte[] bufOut);

    public static native void YUV2BGR888(long handle, byte[] bufOut);

    public static native void YUV2RGB555(long handle, byte[] bufOut);

    public static native void YUV2RGB565(long handle, byte[] bufOut);

    public static native void YUV2RGB444(long handle, byte[] bufOut);

    /**
     * As a static synchronized method it locks the class, so initialisations from separate decoder
     * instances run one at a time.
     */
    public static synchronized native long L264Decode_InitExEx(int type,int position);

    public static native long L264Decode_InitEx(int type);

    public static native void openFFmpegLog(int nLevel);

    public static native long L264Decode_Init();

    public static native int L264YUV2RGB(long handle, byte[] bufOut, int color);

    public static native int GetPictureWidth(long handle);

    public static native int GetPictureHeight(long handle);

    public static native int GetPictureNum(long handle);

    public static native int GetPictureType(long handle);

    static {
        // Hsumffmpeg is loaded first, then HsumVideoDecode. On failure the error is printed,
        // libraryLoaded stays false, and native calls throw UnsatisfiedLinkError.
        if (!libraryLoaded) {
            try {
                System.loadLibrary("Hsumffmpeg");
                System.loadLibrary("HsumVideoDecode");
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                libraryLoaded = false;
            }
        }
    }

    /**
     * -1 means no native decoder. copyYuv and convertToRgb check for it and return zeroed frames;
     * the other calls pass it to the library as is.
     */
    private long handle = -1;

    /**
     * Type 2 is treated as 3. For type 0 or 4 with an encrypted player, the native type becomes 5
     * or 6 when DecodeSupport accepts it. Otherwise the plain type is used and encryption is
     * switched off on the player. Types outside 0 to 4 get no initDecoder call, which leaves the
     * handle at -1.
     */
    public static HsumVideoDecode create(final PlayerController player, int type, Handler postHandler) {
        if (type == 2) {
            type = 3;
        }
        HsumVideoDecode code = new HsumVideoDecode();
        player.isLocal();
        if (player.isLogFrames()) {
            code.setFFmpegLogEnabled(true);
        }
        if (type == 0) {
            if (player.isEncrypted()) {
                // Type 5 is used when DecodeSupport allows it, type 0 otherwise.
                if (DecodeSupport.isAvailable(true)) {
                    code.initDecoder(5);
                    if (player.encryptionInfo != null) {
                        // Posting makes onDecoderSelected run on postHandler's thread after create
                        // has returned, not on the calling thread.
                        postHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.encryptionInfo.onDecoderSelected(5, true);
                            }
                        });
                    }
                } else {
                    code.initDecoder(0);
                    if (player.encryptionInfo != null) {
                        postHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reports type 5 with false, matching the fallback to type 0.
                                player.encryptionInfo.onDecoderSelected(5, false);
                            }
                        });
                    }
                    player.setEncryption(false,null);
                }
            } else {
                code.initDecoder(0);
            }
        } else if (type == 4) {
            int initResult = 0;
            if (player.isEncrypted()) {
                // Type 6 is used when DecodeSupport allows it, type 4 otherwise.
                if (DecodeSupport.isAvailable(false)) {
                    initResult = code.initDecoder(6);
                    if (player.encryptionInfo != null) {
                        postHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.encryptionInfo.onDecoderSelected(6, true);
                            }
                        });
                    }
                } else {
                    player.setEncryption(false,null);
                    if (player.encryptionInfo != null) {
                        postHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.encryptionInfo.onDecoderSelected(6, false);
                            }
                        });
                    }
                    initResult = code.initDecoder(4);
                }
            } else {
                initResult = code.initDecoder(4);
            }
            // Only this branch checks the init result. A failed type 4 or 6 init makes create
            // return null, while the other types return the object whatever initDecoder returned.
            if (initResult == -1) {
                code = null;
            }

        } else if (type == 3) {
            code.initDecoder(3);
        } else if (type == 1) {
            code.initDecoder(1);
        }
        return code;
    }

    @Override
    public synchronized void release() {
        HsumVideoDecode.L264Decode_End(handle);
    }

    @Override
    public void setFFmpegLogEnabled(boolean enabled) {
        openFFmpegLog(enabled ? 1 : 0);
    }

    /**
     * Falls back to L264Decode_Init when InitEx is not linked in the loaded library, and returns 0
     * in both cases.
     */
    @Override
    public synchronized int initDecoder() {
        try {
            if(threadCount == 0){
                threadCount=getCpuCount();
            }
            String tip = "CPU Count: " + threadCount;
            handle = L264Decode_InitEx(1);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            handle = L264Decode_Init();
        }
        return 0;
    }

    @Override
    public synchronized int getVideoHeight() {
        return GetPictureHeight(handle);
    }


    @Override
    public synchronized int initDecoder(int type) {
        try {
            if(threadCount == 0){
                threadCount=getCpuCount();
            }
            handle = L264Decode_InitExEx(PlayerController.mediaType, type);
            String tip = "L264Decode_InitExEx finish:"+ type;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            handle = L264Decode_Init();
            return -1;
        }
        return handle == -1L ? -1 : 0;
    }

    @Override
    public synchronized DecodedFrame copyYuv(ByteBuffer frameData) {
        if (-1L == handle) {
            yuvFrame.width = 0;
            yuvFrame.height = 0;
            yuvFrame.size = 0;
            return yuvFrame;
        }
        L264GetYUV(handle, frameData.array());
        yuvFrame.width = getVideoWidth();
        yuvFrame.height = getVideoHeight();
        yuvFrame.size = yuvFrame.width * yuvFrame.height* 3/2;
        return yuvFrame;
    }

    @Override
    public void setThreadCount(int count) {
        threadCount = count;
    }

    @Override
    public synchronized DecodedFrame decodeFrameWithBuffer(ByteBuffer inData, int lenIn,
                                                           ByteBuffer outData, int lenOut) {
        // The last argument, fullsize, is passed as 0. A positive result is the decoded size and
        // fills in the picture dimensions; zero or a negative result zeroes the frame.
        int decodedSize = L264Decode_DecodeFrame(handle, inData.array(), lenIn, outData.array(),
                lenOut, 0);
        if (decodedSize > 0) {
            decodedFrame.size = decodedSize;
            decodedFrame.width = GetPictureWidth(handle);
            decodedFrame.height = GetPictureHeight(handle);
        } else {
            decodedFrame.size = 0;
            decodedFrame.width = 0;
            decodedFrame.height = 0;
        }
        return decodedFrame;
    }

    @Override
    public synchronized int feedData(ByteBuffer inData, int lenIn) {
        // This call has no output buffer, so the picture is reached only through copyYuv or
        // convertToRgb on the same handle; the native status is returned as is.
        return L264Decode_DecodeFrameEx(handle, inData.array(), lenIn);
    }

    @Override
    public synchronized DecodedFrame convertToRgb(ByteBuffer frameData, int color) {
        if (handle == -1L) {
            decodedFrame.width = 0;
            decodedFrame.height = 0;
            decodedFrame.size = 0;
            return decodedFrame;
        }
        L264YUV2RGB(handle, frameData.array(), color);

        decodedFrame.width = getVideoWidth();
        decodedFrame.height = getVideoHeight();
        // The size assumes 2 bytes per pixel whatever color is passed, so 640x480 gives 614,400.
        decodedFrame.size = decodedFrame.width * decodedFrame.height * 2;
        return decodedFrame;
    }

    @Override
    public synchronized int getVideoWidth() {
        return GetPictureWidth(handle);
    }

    /**
     * Reused for every decodeFrameWithBuffer and convertToRgb result, so a caller holding it sees
     * it overwritten by the next call. yuvFrame is separate and serves copyYuv only.
     */
    private DecodedFrame decodedFrame = new DecodedFrame();
    private DecodedFrame yuvFrame = new DecodedFrame();

    /**
     * Counts entries in /sys/devices/system/cpu named "cpu" plus exactly one digit, so cpu0 to
     * cpu7 give 8. If listFiles returns null, the NullPointerException is caught and 1 is
     * returned.
     */
    private int getCpuCount() {
        try {
            class CpuCoreFilter implements FileFilter {
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuCoreFilter());
            String tip = "CPU Count: " + files.length;
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}

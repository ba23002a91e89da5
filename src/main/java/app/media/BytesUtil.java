/*
 * Static helpers that read little-endian integers out of byte arrays, copy sub-ranges, turn ints
 * and shorts into byte arrays in either byte order, and swap an int's byte order. Alongside them
 * are small Android helpers for closing an activity from a dialog button, checking the external
 * storage state and formatting a millisecond count as minutes and seconds.
 */
package app.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;

public class BytesUtil {
    /***
     * byte[]强制转换char (原byte[]数组的元素只能是1byte)
     */
    public static char charAt(byte[] b, int index, int len) {
        // The signed byte is cast straight to char, so 0xFF becomes the char 0xFFFF rather than
        // 0x00FF; len is not read.
        return (char) b[index];
    }

    /***
     * byte[]强制转换byte (原byte[]数组的元素只能是1byte)
     */
    public static byte byteAt(byte[] b, int index, int len) {
        return b[index];
    }

    /***
     * byte[]强制转换int (原byte[]数组的元素只能是4byte)
     */
    public static int bytesToIntAt(byte[] bytes, int startIndex, int len) {
        int retVal = 0;
        // Byte j of the range lands at bit 8*j, so the first byte is the lowest: {0x01, 0x02} with
        // len 2 gives 0x0201 = 513. With len above 4 the shift wraps, because Java masks int shift
        // distances to five bits.
        for (int i = startIndex, j = 0; i < startIndex + len; i++, j++) {
            retVal += (bytes[i] & 0xff) << j * 8;
        }
        return retVal;
    }

    /***
     * byte[]强制转换short (低字节在前)
     */
    public static short bytesToShortAt(byte[] bytes, int startIndex, int len) {
        short retVal = 0;
        for (int i = startIndex, j = 0; i < startIndex + len; i++, j++) {
            // Same little-endian sum, but the compound += narrows back to short on each step:
            // {0x34, 0x12} gives 0x1234, while {0xFF, 0xFF} gives -1.
            retVal += (bytes[i] & 0xff) << j * 8;
        }
        return retVal;
    }

    /**
     * 将低字节数组转换为int
     *
     * @param b 字节数组
     * @return 生成的int值
     */
    public static int bytesToIntLe(byte[] b) {
        // Needs at least four bytes, with b[0] least significant, so {0x44, 0x33, 0x22, 0x11}
        // gives 0x11223344.
        return (((b[3] & 0xff) << 24) | ((b[2] & 0xff) << 16)
                | ((b[1] & 0xff) << 8) | ((b[0] & 0xff) << 0));
    }

    /**
     * 复制byte[]中指定范围的数据
     */
    public static byte[] copyRange(byte[] b, int index, int len) {
        // Throws if index + len runs past the end of b, and a negative len fails at allocation.
        byte[] retBytes = new byte[len];
        for (int i = index, j = 0; i < index + len; i++, j++) {
            retBytes[j] = b[i];
        }
        return retBytes;
    }

    /**
     * 将int转为低字节在前，高字节在后的byte数组
     *
     * @param n int
     * @return byte[]
     */
    public static byte[] intToLeBytes(int n) {
        byte[] b = new byte[4];
        // b is filled most significant byte first and then returned reversed, so 0x11223344 comes
        // out as {0x44, 0x33, 0x22, 0x11}.
        b[3] = (byte) (n & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[0] = (byte) (n >> 24 & 0xff);
        return new byte[]{b[3], b[2], b[1], b[0]};
    }

    /**
     * 将int转为高字节在前，低字节在后的byte数组
     *
     * @param n int
     * @return byte[]
     */
    public static byte[] intToBeBytes(int n) {
        byte[] b = new byte[4];
        // Returned as filled, most significant byte first: 0x11223344 gives {0x11, 0x22, 0x33,
        // 0x44}.
        b[3] = (byte) (n & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[0] = (byte) (n >> 24 & 0xff);
        return b;
    }

    /**
     * 将short转为低字节在前，高字节在后的byte数组
     *
     * @param s short
     * @return bytes[]
     */
    public static byte[] shortToLeBytes(short s) {
        byte[] b = new byte[2];
        // 0x1234 gives {0x34, 0x12}. For a negative short the shift sign-extends, but the mask
        // keeps only the low byte.
        b[1] = (byte) (s & 0xff);
        b[0] = (byte) ((s >> 8) & 0xff);
        return new byte[]{b[1], b[0]};
    }

    // 交换int的字节顺序
    public static int swapIntEndian(int n) {

        byte[] src = new byte[4];
        // src holds the bytes lowest first, and they are then reassembled with src[0] on top, so
        // 0x11223344 becomes 0x44332211.
        src[0] = (byte) (n & 0xff);
        src[1] = (byte) (n >> 8 & 0xff);
        src[2] = (byte) (n >> 16 & 0xff);
        src[3] = (byte) (n >> 24 & 0xff);

        return ((src[0] & 0xFF) << 24) + ((src[1] & 0xFF) << 16)
                + ((src[2] & 0xFF) << 8) + (src[3] & 0xFF);
    }

    /**
     * 通用点击消失事件
     */
    public static class FinishOnClickListener implements
            DialogInterface.OnClickListener {
        /**
         * The activity to close. Every button of the dialog closes it, since the button index is
         * ignored.
         */
        private Activity activity;

        public FinishOnClickListener(Activity paramActivity) {
            activity = paramActivity;
        }

        @Override
        public void onClick(DialogInterface paramDialogInterface,
                            int paramInt) {
            finishActivity(activity);
        }
    }

    /**
     * finishActivity
     */
    public static void finishActivity(Activity paramActivity) {
        paramActivity.finish();
    }

    /*sd卡是否被挂载*/
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts, so read-only media returns false.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    public static String formatMinutesSeconds(int time) {
        // time is in milliseconds. Only minutes and seconds are returned, and minutes are not
        // reduced modulo 60, so 125000 gives 02:05 and 3725000 gives 62:05.
        int hours = time / (1000 * 60 * 60);
        int minutes = time / (1000 * 60);
        int seconds = ((time % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        String hs = hours < 10 ? "0" + hours : String.valueOf(hours);
        String ms = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String ss = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

        return ms + ":" + ss;
    }
}

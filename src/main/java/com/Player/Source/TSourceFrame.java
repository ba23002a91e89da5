/*
 * Frame read by the capture and decode threads: iData with iLen bytes, iPTS, EncodeType, and video
 * width and height.
 */
package com.Player.Source;

public class TSourceFrame {
    public byte[] iData;
    public int iLen;
    public int iPTS;
    public int EncodeType;
    public int Framekind;
    public int iFrameFlag;
    public int iStatue;
    public int iVideoWidth;
    public int iVideoHeight;
    public int iVideoFrameRate;
    public int iAudioSampleRate;
}

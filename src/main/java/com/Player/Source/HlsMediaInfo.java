/*
 * Holds iRet, iMediaTime, video and audio presence flags, and codec ids and rates.
 */
package com.Player.Source;

public class HlsMediaInfo {
    public int iRet;
    public int iMediaTime;
    public boolean bHaveVideo;
    public boolean bHaveAudio;
    public int iVideoCodecId;
    public int iVideoFrameRate;
    public int iAudioCodecId;
    public int iAudioSampleRate;
}

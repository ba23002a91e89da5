/*
 * Records one stream's audio and video frames into timestamped temporary files and then turns them
 * into an mp4. prepareFiles opens the files, setStreamInfo supplies the values for the audio
 * header, the write methods append frames, and finishSync or finishAsync closes the streams and
 * passes the file paths to HsumToMp4. When PlayerController.defaultAutoPlay is false, the ts write
 * methods also append per-frame timestamps to two extra files. The public fields hold the state
 * shared across these calls: the file paths and streams, frameCount, frameRate and the needHeader
 * flag, which the finish methods set back to true.
 */
package media.mp4;

import android.content.Context;
import android.text.TextUtils;

import com.video.h264.HsumToMp4;

import app.media.Logger;
import app.player.PlayerController;
import app.player.util.AppSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp4Muxer2 {

    /**
     * The paths are set by prepareFiles. The two ts paths are only assigned when
     * PlayerController.defaultAutoPlay is false.
     */
    public String tmpVideoPath, tmpAudioPath, videoTsPath, audioTsPath;

    /**
     * The streams are opened in append mode by prepareFiles and closed by the finish methods. A
     * write method does nothing to a stream that is null.
     */
    public FileOutputStream audioOut = null, videoOut = null, videoTsOut = null, audioTsOut = null;
    /**
     * frameCount is increased only by the video write methods. The audio header copies its value
     * when the first audio frame arrives.
     */
    public int frameCount, codecType, sampleRate, channelCount;
    public String mp4Path;
    /**
     * True until the first audio frame of a recording writes the 44-byte header. The finish
     * methods set it back to true for the next recording.
     */
    public boolean needHeader = true;
    /**
     * The video frame writers overwrite this with each frame's fps. The finish methods pass it to
     * HsumToMp4 or to ffmpeg.
     */
    public int frameRate = 15;
    /**
     * Saved by prepareFiles so that finishAsync can reopen files for the next recording from its
     * worker thread.
     */
    public Context context;

    public Mp4Muxer2() {
        // No file is opened here, so each write method is a no-op apart from counting until
        // prepareFiles has been called.
        tmpVideoPath = "";
        tmpAudioPath = "";
        videoTsPath = "";
        audioTsPath = "";
        audioOut = null;
        videoOut = null;
        videoTsOut = null;
        audioTsOut = null;
        frameCount = 0;
        codecType = 0;
        sampleRate = 0;
        channelCount = 0;
        needHeader = true;
        mp4Path = "";
        frameRate = 15;
    }

    /**
     * Closes the current streams on the caller thread, then muxes on a new thread and returns true
     * right away. It returns false only if closing a stream throws.
     */
    public boolean finishAsync(final String mp4File) {
        try {
            if (audioOut != null) {
                audioOut.close();
            }
            if (videoOut != null) {
                videoOut.close();
            }
            if (audioTsOut != null) {
                audioTsOut.close();
            }
            if (videoTsOut != null) {
                videoTsOut.close();
            }

            mp4Path = mp4File;
            new Thread(new Runnable() {

                @Override
                public synchronized void run() {
                    // Copies the paths first, because prepareFiles below replaces the fields with
                    // new file names.
                    String tmpVideo = tmpVideoPath;
                    String tmpAudio = tmpAudioPath;
                    String mp4 = mp4Path;
                    String videoTs = videoTsPath;
                    String audioTs = audioTsPath;

                    // start fresh temp files for the next recording while this one is muxed
                    prepareFiles(context);
                    needHeader = true;

                    File videoFile = new File(tmpVideo);
                    if (videoFile.exists()) {
                        if (PlayerController.defaultAutoPlay) {
                            // In this mode no timestamp files were created, so empty strings are
                            // passed instead of ts paths.
                            HsumToMp4.writemp4ExEx(tmpVideo, tmpAudio, "", "", mp4, frameRate);
                        } else {
                            HsumToMp4.writemp4Ex(tmpVideo, tmpAudio, videoTs, audioTs, mp4, frameRate);
                        }
                        String str = "tmpfile is " + tmpVideo + " mp4file is " + mp4;
                        // The temporary files are deleted right after HsumToMp4 returns, so this
                        // branch assumes the mp4 has been written by then.
                        deleteFiles(tmpVideo, tmpAudio, videoTs, audioTs);
                    } else {
                        String str = "but have not exists,tmpfile is " + tmpVideo + " mp4file is " + mp4;
                    }
                }
            }).start();
            this.frameCount = 0;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes the streams and converts the current files on the calling thread. It returns false
     * when the temporary video file is missing or any step throws; in those cases frameCount and
     * needHeader are not reset.
     */
    public boolean finishSync(String mp4File) {
        try {
            if (audioOut != null) {
                audioOut.close();
            }
            if (videoOut != null) {
                videoOut.close();
            }
            if (audioTsOut != null) {
                audioTsOut.close();
            }
            if (videoTsOut != null) {
                videoTsOut.close();
            }

            File videoFile = new File(tmpVideoPath);
            if (videoFile.exists()) {
                if (PlayerController.defaultAutoPlay) {
                    File taudio = new File(tmpAudioPath);
                    int fps = frameRate;
                    String[] command = null;
                    // There are three cases. An empty audio file is deleted and only the video is
                    // copied, with -r fps applied to the input. A non-empty audio file is
                    // stream-copied together with the video. With no audio file, -r fps is given
                    // both before the input and for the output.
                    if (taudio.exists()) {
                        if (taudio.length() == 0) {
                            taudio.delete();

                            command = new String[8];
                            command[0] = "ffmpeg";
                            command[1] = "-r";
                            // With fps 15 this gives: ffmpeg -r 15 -i <tmpVideoPath> -c copy
                            // <mp4File>.
                            command[2] = String.valueOf(fps);
                            command[3] = "-i";
                            command[4] = tmpVideoPath;
                            command[5] = "-c";
                            command[6] = "copy";
                            command[7] = mp4File;
                        } else {
                            command = new String[8];
                            command[0] = "ffmpeg";
                            command[1] = "-i";
                            command[2] = tmpVideoPath;
                            command[3] = "-i";
                            command[4] = tmpAudioPath;
                            command[5] = "-c";
                            command[6] = "copy";
                            command[7] = mp4File;
                        }
                    } else {
                        command = new String[10];
                        command[0] = "ffmpeg";
                        command[1] = "-r";
                        command[2] = String.valueOf(fps);
                        command[3] = "-i";
                        command[4] = tmpVideoPath;
                        command[5] = "-r";
                        command[6] = String.valueOf(fps);
                        command[7] = "-c";
                        command[8] = "copy";
                        command[9] = mp4File;
                    }
                    // The command is only queued here, and the temporary files stay on disk. They
                    // are deleted later by progressListener's onSuccess or onError through
                    // onTaskDone.
                    HsumToMp4.setCallback(progressListener);
                    HsumToMp4.enqueueCommand(command);
                } else {
                    // This call is followed at once by deleting the temporary files, including the
                    // timestamp files.
                    HsumToMp4.writemp4Ex(tmpVideoPath, tmpAudioPath, videoTsPath, audioTsPath, mp4File, frameRate);
                    deleteTempFiles();
                }
                String s = "tmpfile is " + tmpVideoPath + " mp4file is " + mp4File;
            } else {
                String s = "WriteMP4 but have not exists ,tmpfile is " + tmpVideoPath + " mp4file is " + mp4File;
                return false;
            }
            this.frameCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        this.needHeader = true;
        return true;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public String getTmpAudioPath() {
        return tmpAudioPath;
    }

    public String getAudioTsPath() {
        return audioTsPath;
    }

    public String getTmpVideoPath() {
        return tmpVideoPath;
    }

    public String getVideoTsPath() {
        return videoTsPath;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    /**
     * Always returns true. The values are only read when the first audio frame writes the header,
     * so this must be called before that frame.
     */
    public boolean setStreamInfo(int codecType, int sampleRate, int channelCount) {
        this.codecType = codecType;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        return true;
    }

    public boolean prepareFiles(Context context) {
        this.context = context;
        // All the files share one millisecond timestamp, which pairs the audio, video and
        // timestamp files of a single recording.
        long time = System.currentTimeMillis();
        tmpVideoPath = AppSettings.getDirectory(context) + "/tempvideo" + time + ".mp4";
        tmpAudioPath = AppSettings.getDirectory(context) + "/tempaudio" + time + ".mp4";
        // Timestamp files are only created when defaultAutoPlay is false, which is the mode that
        // passes them to writemp4Ex.
        if (!PlayerController.defaultAutoPlay) {
            videoTsPath = AppSettings.getDirectory(context) + "/tempvideots" + time + ".dat";
            audioTsPath = AppSettings.getDirectory(context) + "/tempaudiots" + time + ".dat";
            try {
                // An open that fails returns false at once. The streams opened after this point
                // keep whatever they held before.
                videoTsOut = new FileOutputStream(videoTsPath, true);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return false;
            }
            try {
                audioTsOut = new FileOutputStream(audioTsPath, true);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return false;
            }
        }
        frameCount = 0;

        try {
            videoOut = new FileOutputStream(tmpVideoPath, true);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }

        try {
            audioOut = new FileOutputStream(tmpAudioPath, true);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Writes the whole buffer. On the first call of a recording, a 44-byte header comes before the
     * data: an 8-byte tag, then six little-endian ints (0, 0, sampleRate, 1, this first frame's
     * length, frameCount), then 12 zero bytes. Any exception is caught and printed, so callers
     * never receive one despite the throws clause.
     */
    public void writeAudioFrame(byte[] buf) throws IOException {
        try {
            if (audioOut != null) {
                if (needHeader) {
                    byte[] codecTypeBytes = new byte[8];
                    byte[] reserveBytes = new byte[12];
                    // "audio" followed by a three-letter codec tag
                    codecTypeBytes[0] = 97;
                    codecTypeBytes[1] = 117;
                    codecTypeBytes[2] = 100;
                    codecTypeBytes[3] = 105;
                    codecTypeBytes[4] = 111;
                    // The codec type set by setStreamInfo picks the last three tag bytes. Any type
                    // other than 11, 14, 17 and 18 gets the same bytes as type 10.
                    if (this.codecType == 10) {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    } else if (this.codecType == 11) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 97;
                    } else if (this.codecType == 17) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 117;
                    } else if (this.codecType == 18) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 50;
                        codecTypeBytes[7] = 54;
                    } else if (this.codecType == 14) {
                        codecTypeBytes[5] = 97;
                        codecTypeBytes[6] = 97;
                        codecTypeBytes[7] = 99;
                    } else {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    }

                    audioOut.write(codecTypeBytes);
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(this.sampleRate));
                    audioOut.write(ByteUtils.intToBytesLe(1));
                    int n = buf.length;
                    audioOut.write(ByteUtils.intToBytesLe(n));
                    // Records how many video frames had been written before the first audio frame.
                    audioOut.write(ByteUtils.intToBytesLe(this.frameCount));
                    audioOut.write(reserveBytes);

                    this.needHeader = false;
                }

                audioOut.write(buf);
                audioOut.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like writeAudioFrame but writes only buf[0..length). The header's length field is
     * length, not buf.length.
     */
    public void writeAudioFrameWithLength(byte[] buf, int length) throws IOException {
        try {
            if (audioOut != null) {
                if (needHeader) {
                    byte[] codecTypeBytes = new byte[8];
                    byte[] reserveBytes = new byte[12];
                    // "audio" followed by a three-letter codec tag
                    codecTypeBytes[0] = 97;
                    codecTypeBytes[1] = 117;
                    codecTypeBytes[2] = 100;
                    codecTypeBytes[3] = 105;
                    codecTypeBytes[4] = 111;
                    if (this.codecType == 10) {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    } else if (this.codecType == 11) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 97;
                    } else if (this.codecType == 17) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 117;
                    } else if (this.codecType == 18) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 50;
                        codecTypeBytes[7] = 54;
                    } else if (this.codecType == 14) {
                        codecTypeBytes[5] = 97;
                        codecTypeBytes[6] = 97;
                        codecTypeBytes[7] = 99;
                    } else {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    }

                    audioOut.write(codecTypeBytes);
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(this.sampleRate));
                    audioOut.write(ByteUtils.intToBytesLe(1));
                    audioOut.write(ByteUtils.intToBytesLe(length));
                    audioOut.write(ByteUtils.intToBytesLe(this.frameCount));
                    audioOut.write(reserveBytes);

                    this.needHeader = false;
                }

                audioOut.write(buf, 0, length);
                audioOut.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like writeAudioFrameWithLength and also appends ts as a 4-byte little-endian int to
     * the audio timestamp file.
     */
    public void writeAudioFrameWithTs(byte[] buf, int length, int ts) throws IOException {
        try {
            if (audioOut != null) {
                if (needHeader) {
                    byte[] codecTypeBytes = new byte[8];
                    byte[] reserveBytes = new byte[12];
                    // "audio" followed by a three-letter codec tag
                    codecTypeBytes[0] = 97;
                    codecTypeBytes[1] = 117;
                    codecTypeBytes[2] = 100;
                    codecTypeBytes[3] = 105;
                    codecTypeBytes[4] = 111;
                    if (this.codecType == 10) {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    } else if (this.codecType == 11) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 97;
                    } else if (this.codecType == 17) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 117;
                    } else if (this.codecType == 18) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 50;
                        codecTypeBytes[7] = 54;
                    } else if (this.codecType == 14) {
                        codecTypeBytes[5] = 97;
                        codecTypeBytes[6] = 97;
                        codecTypeBytes[7] = 99;
                    } else {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    }

                    audioOut.write(codecTypeBytes);
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(this.sampleRate));
                    audioOut.write(ByteUtils.intToBytesLe(1));
                    audioOut.write(ByteUtils.intToBytesLe(length));
                    audioOut.write(ByteUtils.intToBytesLe(this.frameCount));
                    audioOut.write(reserveBytes);

                    this.needHeader = false;
                }

                audioOut.write(buf, 0, length);
                audioOut.flush();
            }

            // A ts of 0 or below is skipped, so the timestamp file can hold fewer entries than
            // there are frames.
            if (audioTsOut != null && ts > 0) {
                audioTsOut.write(ByteUtils.intToBytesLe(ts));
                audioTsOut.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like writeAudioFrameWithLength; ts is not used.
     */
    public void writeAudioFrameRaw(byte[] buf, int length, int ts) throws IOException {
        try {
            if (audioOut != null) {
                if (needHeader) {
                    byte[] codecTypeBytes = new byte[8];
                    byte[] reserveBytes = new byte[12];
                    // "audio" followed by a three-letter codec tag
                    codecTypeBytes[0] = 97;
                    codecTypeBytes[1] = 117;
                    codecTypeBytes[2] = 100;
                    codecTypeBytes[3] = 105;
                    codecTypeBytes[4] = 111;
                    if (this.codecType == 10) {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    } else if (this.codecType == 11) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 97;
                    } else if (this.codecType == 17) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 49;
                        codecTypeBytes[7] = 117;
                    } else if (this.codecType == 18) {
                        codecTypeBytes[5] = 55;
                        codecTypeBytes[6] = 50;
                        codecTypeBytes[7] = 54;
                    } else if (this.codecType == 14) {
                        codecTypeBytes[5] = 97;
                        codecTypeBytes[6] = 97;
                        codecTypeBytes[7] = 99;
                    } else {
                        codecTypeBytes[5] = 112;
                        codecTypeBytes[6] = 99;
                        codecTypeBytes[7] = 109;
                    }

                    audioOut.write(codecTypeBytes);
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(0));
                    audioOut.write(ByteUtils.intToBytesLe(this.sampleRate));
                    audioOut.write(ByteUtils.intToBytesLe(1));
                    audioOut.write(ByteUtils.intToBytesLe(length));
                    audioOut.write(ByteUtils.intToBytesLe(this.frameCount));
                    audioOut.write(reserveBytes);

                    this.needHeader = false;
                }

                audioOut.write(buf, 0, length);
                audioOut.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends the buffer with no header. frameCount grows even when no stream is open.
     */
    public void writeVideoRaw(byte[] buf) throws IOException {
        try {
            if (videoOut != null) {
                videoOut.write(buf);
                videoOut.flush();
            }
            this.frameCount++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * frameType 2 or 3 gets a 24-byte header before the data: a 4-byte tag, then frameType,
     * timeStamp and fps as little-endian ints, then 8 zero bytes. Any other type is written bare.
     * Each call stores fps as the frame rate and adds one to frameCount, even when videoOut is
     * null.
     */
    public void writeVideoFrame(byte[] buf, int timeStamp, int fps, int frameType) throws IOException {
        try {
            this.frameRate = fps;
            if (videoOut != null) {
                byte[] codecTypeBytes = new byte[4];
                byte[] reserveBytes = new byte[8];
                if (frameType == 2 || frameType == 3) {
                    // "mjpg" frame header
                    codecTypeBytes[0] = 109;
                    codecTypeBytes[1] = 106;
                    codecTypeBytes[2] = 112;
                    codecTypeBytes[3] = 103;
                    videoOut.write(codecTypeBytes);
                    videoOut.write(ByteUtils.intToBytesLe(frameType));
                    videoOut.write(ByteUtils.intToBytesLe(timeStamp));
                    videoOut.write(ByteUtils.intToBytesLe(fps));
                    videoOut.write(reserveBytes);
                }

                videoOut.write(buf);
                videoOut.flush();
            }
            this.frameCount++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like writeVideoFrame and also records ts in the video timestamp file.
     */
    public void writeVideoFrameWithTs(byte[] buf, int timeStamp, int fps, int frameType, int ts) throws IOException {
        try {
            this.frameRate = fps;
            if (videoOut != null) {
                byte[] codecTypeBytes = new byte[4];
                byte[] reserveBytes = new byte[8];
                if (frameType == 2 || frameType == 3) {
                    // "mjpg" frame header
                    codecTypeBytes[0] = 109;
                    codecTypeBytes[1] = 106;
                    codecTypeBytes[2] = 112;
                    codecTypeBytes[3] = 103;
                    videoOut.write(codecTypeBytes);
                    videoOut.write(ByteUtils.intToBytesLe(frameType));
                    videoOut.write(ByteUtils.intToBytesLe(timeStamp));
                    videoOut.write(ByteUtils.intToBytesLe(fps));
                    videoOut.write(reserveBytes);
                }

                videoOut.write(buf);
                videoOut.flush();
            }

            // As with audio, a ts of 0 or below adds no entry.
            if (videoTsOut != null && ts > 0) {
                videoTsOut.write(ByteUtils.intToBytesLe(ts));
                videoTsOut.flush();
            }
            this.frameCount++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like writeVideoFrame; ts is not used.
     */
    public void writeVideoFrameRaw(byte[] buf, int timeStamp, int fps, int frameType, int ts) throws IOException {
        try {
            this.frameRate = fps;
            if (videoOut != null) {
                byte[] codecTypeBytes = new byte[4];
                byte[] reserveBytes = new byte[8];
                if (frameType == 2 || frameType == 3) {
                    // "mjpg" frame header
                    codecTypeBytes[0] = 109;
                    codecTypeBytes[1] = 106;
                    codecTypeBytes[2] = 112;
                    codecTypeBytes[3] = 103;
                    videoOut.write(codecTypeBytes);
                    videoOut.write(ByteUtils.intToBytesLe(frameType));
                    videoOut.write(ByteUtils.intToBytesLe(timeStamp));
                    videoOut.write(ByteUtils.intToBytesLe(fps));
                    videoOut.write(reserveBytes);
                }

                videoOut.write(buf);
                videoOut.flush();
            }

            this.frameCount++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Skips null or empty paths and files that do not exist. The result of each delete is ignored.
     */
    private static void deleteFiles(String... paths) {
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Acts on the current path fields, so after a prepareFiles call it targets the newer files.
     */
    private void deleteTempFiles() {
        if (!TextUtils.isEmpty(tmpVideoPath)) {
            File file = new File(tmpVideoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(tmpAudioPath)) {
            File file = new File(tmpAudioPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(videoTsPath)) {
            File file = new File(videoTsPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(audioTsPath)) {
            File file = new File(audioTsPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Registered by finishSync before the ffmpeg command is queued. Both the success and the error
     * callback remove the temporary files; progress is only logged.
     */
    public HsumToMp4.FfmpegCallback progressListener = new HsumToMp4.FfmpegCallback() {
        @Override
        public void onProgress(float duration) {
            Logger.logRed("ffmpegExecute", "onProgress()=" + duration);
        }

        @Override
        public void onError() {
            Logger.logRed("ffmpegExecute", "onFailure()");
            onTaskDone(Mp4Muxer2.this);
        }

        @Override
        public void onSuccess() {
            Logger.logBlue("ffmpegExecute", "onSuccess()");
            onTaskDone(Mp4Muxer2.this);
        }
    };

    /**
     * Removes the files named by the muxer's path fields at the moment the callback fires.
     */
    public static void onTaskDone(Mp4Muxer2 muxer) {
        muxer.deleteTempFiles();
    }

}

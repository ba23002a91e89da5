package app.video.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Player.Source.TSourceFrame;

import app.media.FrameRateCounter;
import app.player.PlayerController;
import media.mp4.Mp4Muxer2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Playback state for one {@link ImageView}.
 * <p>
 * It starts the capture and data threads, writes received frames to MP4
 * recordings, saves the current bitmap as a JPEG snapshot and keeps simple
 * counters (play time, record frame count, per-second timer).
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class VideoRecorder
{

        public static int instanceCount;
        public boolean recording;
        /**
         * Per-second timer used when the connect type is 100.
         */
        private Timer timer;
        private FrameListener listener;
        /**
         * Controller containing configuration such as record directory,
         * timestamps, callback listeners, etc.
         */
        public PlayerController settings;
        /**
         * Target view used to paint decoded frames.  Set via
         * {@link #attach(PlayerController, ImageView)}.
         */
        public  ImageView view;
        public  int width = 352;
        public  int height = 288;
        public  FrameHandler renderer = null;
        public  int recordCount = 0;

        /**
         * Play time in milliseconds.
         */
        public  int playTime = 0;

        /**
         * Frame index.
         */
        public  int frameIndex = 0;

        /**
         * Muxer that produces MP4 files while recording.
         */
        public  Mp4Muxer2 muxer = null;

        /**
         * Audio track, released when playback starts.
         */
        private AudioTrack audioTrack = null;

        /**
         * Last timestamp.
         */
        public  long timestamp = 0;

        /**
         * Frame counter, reset on start.
         */
        public  int frameCount = 0;

        public  ByteBuffer buffer = null;

        public boolean running = true;

        /**
         * {@code true} while suppressing frames until the next key frame
         * arrives after a seek.
         */
        public boolean waitingKeyFrame = false;
        public int seconds;
public static int formatVersion = 2;
    /**
     * Writes the current recording to an MP4 file in the record directory
     * without waiting for it, and informs the media store.
     */
    public void saveRecording()
    {
        try
        {
            String fileName = "";
            if(muxer == null)
                return;
            String frameCountText = "" + this.muxer.getFrameCount();
            if (this.muxer.getFrameCount() <= 0)
               return;
            File fPath = new File(this.settings.recordDirectory);
            if (fPath != null && fPath.exists() == false)
                fPath.mkdirs();
            Date curDate = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String st = formatter.format(curDate);

            if (muxer != null)
            {
                if (this.muxer.getFrameCount() <= 0)
                {
                    return;
                }

                if (this.settings.frameRateCounter != null)
                {
                    int frameRate = this.settings.frameRateCounter.channel;
                    if (!TextUtils.isEmpty(this.settings.recordFileName))
                    {
                        fileName = this.settings.recordDirectory + this.settings.recordFileName + "_fps" + frameRate + this.settings.recordFileTag + ".mp4";
                    }
                    else
                    {
                        fileName = this.settings.recordDirectory + this.settings.fileName + st + "_fps" + frameRate + this.settings.recordFileTag + ".mp4";
                    }

                    this.muxer.setFrameRate(frameRate);
                }
                this.muxer.finishAsync(fileName);

            }

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(fileName));
            scanIntent.setData(uri);

            if (this.settings.context != null)
            {
                this.settings.context.sendBroadcast(scanIntent);
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the current playback position in milliseconds.
     * <p>
     * With a non-zero channel index and connect type 100 the value comes from
     * the per-second {@code seconds} counter.  Otherwise the value last set
     * with {@link #setPlayTime(int)} is returned, reset to zero once it
     * exceeds the playback speed value by more than 100000.
     *
     * @return elapsed playback time in milliseconds
     */
    public int getPlayTime()
    {
        if( this.settings.channelIndex != 0 && this.settings.streamCategory == 100)
        {
            return this.seconds*1000;
        }

       if(playTime-100000> this.settings.getPlaybackSpeed())
       {
           playTime = 0;
       }
        return playTime;
    }

    public int getHeight()
    {
        return this.height;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getRecordCount()
    {
        return recordCount;
    }

    /**
     * Prepares the object for a new session.
     * <p>
     * Clears the counters, releases any audio track, creates a fresh
     * {@link FrameHandler} bound to the current {@link #view}, and starts the
     * capture and data threads or lets the state listener start them.
     */
    public void startRecording()
    {
        this.frameCount = 0;
        this.timestamp = 0;
        this.recordCount = 0;
        this.settings.started = true;

        if(this.audioTrack != null)
        {
            this.audioTrack.release();
            this.audioTrack = null;
        }

        renderer = new FrameHandler(settings,view);
        this.renderer.setListener(listener);

        if (settings.getStateListener() == null)
        {
            CaptureThread captureThread = new CaptureThread(settings,this);
            captureThread.start();
            DataThread dataThread = new DataThread(this);
            dataThread.setCaptureThread(captureThread);
            dataThread.start();

        }
        else
        {
            settings.getStateListener().onFinished(settings,this);
            settings.getStateListener().onError(this);
        }

        int channelNo = this.settings.channelNo;

        startTimer();


    }
    public void releaseMemory()
    {
        Thread mthread = new Thread(new Runnable()
        {
            @Override
            public synchronized void run()
            {
                try
                {
                    System.gc();
                    Thread.sleep(100);
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        mthread.start();
    }

    /**
     * Updates the internal play‑time counter.
     *
     */
    public void setPlayTime(int playTime)
    {
        this.playTime = playTime;
    }

    /**
     * Connects this recorder to an {@link ImageView} and a
     * {@link PlayerController}.
     * <p>
     * If a view was already attached and the renderer holds a bitmap, that
     * bitmap is painted to the new view so the user sees the last rendered
     * frame without delay.
     *
     * @param controller the controller that drives playback state
     * @param view       the view that will display decoded frames
     */
    public void attach(PlayerController controller, ImageView view)
    {
        this.settings = controller;

        if (this.view != null && this.renderer!= null && this.renderer.bitmap != null)
        {
            synchronized (this.renderer.bitmap)
            {
                Bitmap bit = renderer.bitmap;
                if (bit.isRecycled() == false)
                    view.setImageBitmap(this.renderer.bitmap);
            }
        }
        this.view = view;
    }

    /**
     * Sets the PTZ flag when push‑to‑talk is enabled, then starts a
     * {@link StopTask}, or lets the state listener start it when one is set.
     */
    public void beginRecord()
    {
        if( this.settings.pptAudioEnabled) {
            this.settings.pptActive = true;
        }

        if (this.settings.getStateListener() == null) {
            StopTask stopTask = new StopTask(this.settings);
            stopTask.start();
        } else {
            this.settings.getStateListener().onStart(this.settings);
        }
    }


    /**
     * Stops the recording session and cleans up all associated resources.
     */
    public void stopRecord()
    {
        this.settings.started = false;
        this.playTime = 0;
        this.settings.recordingActive = false;
        stopRecording();
        waitForStop();
        releaseMemory();
        if(this.renderer != null && this.renderer.buffer != null)
        {
            synchronized(this.renderer.buffer)
            {
                this.renderer.buffer = null;
            }
        }
        stopTimer();
    }

    public void finishSession()
    {
        Thread mthread = new Thread(new Runnable()
        {
            @Override
            public synchronized void run()
            {
                try
                {
                    settings.stopPpt();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

        });
        mthread.start();
    }

    public void waitForStop()
    {
        try
        {
            this.settings.pptActive = false;
            while (this.settings.isAutoReconnect == false)
            {
                Thread.sleep(20);
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Stops the active MP4 recording session, finalises the file and triggers any
     * necessary UI callbacks.  The method synchronises on the recorder instance to
     * ensure that only one stop operation runs at a time.
     */
    public synchronized void stopRecording()
    {
        try
        {

            this.settings.setRecording(false);

            if (this.muxer == null)
                return;
            final File recordFile;
            String fileName="";
            String frameCountText = "" + this.muxer.getFrameCount();
            if (PlayerController.defaultAutoPlay)
            {
                if (this.muxer.getFrameCount() <= 0 )
                {
                    if (this.settings.context != null && this.settings.statusListener != null)
                    {
                        ((Activity) this.settings.context).runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                settings.statusListener.onRecordFinished(false, "");
                            }
                        });

                    }
                    this.recording = false;
                    muxer = null;
                    return;
                }
            }else
            {
                if(this.muxer.getFrameCount()<= this.settings.frameRateCounter.channel*2)
                {
                    if (this.settings.context != null && this.settings.statusListener != null)
                    {
                        ((Activity) this.settings.context).runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                settings.statusListener.onRecordFinished(false, "");
                            }
                        });

                    }
                    this.recording = false;
                    muxer = null;
                    return;
                }
            }

            if (this.settings.frameRateCounter != null)
            {
                this.settings.frameRateCounter.currentTime = System.currentTimeMillis();
            }
            int frameCount = this.settings.frameRateCounter.frameCount;
            long totalTime = this.settings.frameRateCounter.currentTime - this.settings.frameRateCounter.startTime;
            String resultMessage = "VideRecord Frames:" + frameCount + ",VideRecord time:" + totalTime;

            File fPath = new File(this.settings.recordDirectory);
            if (fPath != null && fPath.exists() == false)
                fPath.mkdirs();
            Date curDate = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String st = formatter.format(curDate);
            if (this.muxer != null)
            {
                if (this.settings.frameRateCounter != null)
                {
                    int frameRate = this.settings.frameRateCounter.channel;
                    if (!TextUtils.isEmpty(this.settings.recordFileName))
                    {
                        fileName = this.settings.recordDirectory + this.settings.recordFileName + "_fps" + frameRate  + this.settings.recordFileTag + ".mp4";
                    } else
                    {
                        fileName = this.settings.recordDirectory + this.settings.fileName + st + "_fps" + frameRate + this.settings.recordFileTag + ".mp4";
                    }
                    this.muxer.setFrameRate(frameRate);
                }

                if (this.muxer.getFrameCount() <= 0 )
                {
                    return;
                }
                // finish encoding
                this.muxer.finishSync(fileName);

                this.muxer = null;
            }
            this.settings.frameRateCounter = null;

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            recordFile = new File(fileName);
            Uri uri = Uri.fromFile(recordFile);
            scanIntent.setData(uri);

            if (this.settings.context != null)
            {
                this.settings.context.sendBroadcast(scanIntent);
                if (this.settings.statusListener != null)
                {
                    ((Activity) this.settings.context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            settings.statusListener.onRecordFinished(true, recordFile.getAbsolutePath());
                        }
                    });
                }
            }

            this.recording = false;
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Starts a per‑second timer for connections of type 100.
     * <p>
     * The counter is only advanced while the controller is not stopped.
     */
    public void startTimer()
    {
        if(this.settings.streamCategory != 100)
        {
            return;
        }
        seconds = 0;
        if(timer!=null)
        {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                if(settings.paused==false)
                    seconds++;
            }
        },0,1000);
    }

    /**
     * Cancels the per‑second timer and resets the counter.
     */
    public void stopTimer()
    {
        if(settings.streamCategory != 100)
        {
            return;
        }
        seconds = 0;
        if(timer!=null)
        {
            timer.cancel();
            timer = null;
        }

    }

    public int getFrameIndex()
    {
        return this.frameIndex;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * Passes a received frame to the MP4 recording.
     * <p>
     * Frames are skipped while seeking and afterwards until the next key
     * frame.  While {@link PlayerController#isPaused()} holds, a new
     * {@link Mp4Muxer2} is created at a key frame (frames of encode type 2 or
     * 3 count as key frames while no muxer exists) and frames are written
     * until the configured maximum is exceeded, at which point recording is
     * saved or stopped.  Otherwise a running recording is stopped.
     *
     * @param frameData the received frame
     * @throws IOException declared for frame handling
     */
    public void onFrame(TSourceFrame frameData)  throws IOException
    {

        if (this.settings.seeking)
        {
            this.waitingKeyFrame = true;
            return;
        }

        if (this.waitingKeyFrame == true)
        {
            if (frameData.Framekind == 1)
                this.waitingKeyFrame = false;
            else
                return;
        }

        if (this.settings.isRecording())
        {
            if (this.muxer == null)
            {
                if (frameData.EncodeType == 2 || frameData.EncodeType == 3)
                    frameData.Framekind = 1;
            }

            if (this.muxer == null && frameData.Framekind == 1)
            {
                this.muxer = new Mp4Muxer2();
                this.muxer.prepareFiles(this.settings.context);
            }

            if (this.muxer != null)
            {
                int maxDuration = this.settings.getStreamType;
                if (maxDuration < 1)
                    maxDuration = 5;

                this.settings.recordingActive = true;
                if (this.settings.frameRateCounter == null)
                {
                    this.settings.frameRateCounter = new FrameRateCounter();
                    this.settings.frameRateCounter.startTime = System.currentTimeMillis();
                }

                this.settings.frameRateCounter.frameCount++;
                this.settings.frameRateCounter.lastTime += frameData.iLen;
                this.settings.frameRateCounter.channel = frameData.iVideoFrameRate;
                if (PlayerController.defaultAutoPlay)
                {
                    this.muxer.writeVideoFrame(frameData.iData, frameData.iLen, frameData.iVideoFrameRate, frameData.EncodeType);
                } else
                {
                    this.muxer.writeVideoFrameWithTs(frameData.iData, frameData.iLen, frameData.iVideoFrameRate, frameData.EncodeType, frameData.iPTS);
                }

                int maxLength = maxDuration * this.settings.bufferMsOverride;
                if (this.muxer.getFrameCount() > maxLength)
                {
                    String resultMessage = "mp4make size is:" + this.muxer.getFrameCount() + ",超过最大录制时间停止";
                    if(this.settings.getVoiceStatus)
                        saveRecording();
                    else
                        stopRecording();
                } else
                {
                    this.recording = true;
                }

            }
        } else
        {
            if (this.muxer != null && this.muxer.getFrameCount() > 0)
            {
                String resultMessage = "mp4make size is:" + this.muxer.getFrameCount() + ",检测到录像停止了主动停止";
                this.settings.recordingActive = true;
                stopRecording();
                try
                {
                    Thread.sleep(10);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves the most recently decoded bitmap as a JPEG file in the configured
     * snapshot directory and informs the media store.
     * <p>
     * If the file already exists, it is overwritten.
     */
    public void saveSnapshot()
    {
        if (this.settings.isSnapshotting() == false)
            return;

        if (this.view == null || this.view.getVisibility() != View.VISIBLE)
            return;

        if (this.renderer == null || this.renderer.bitmap == null)
            return;

        try
        {
            File fPath = new File(this.settings.snapshotDir);
            if (fPath != null && fPath.exists() == false)
                fPath.mkdirs();

            if(this.settings.snapshotName.length()<2) {
                Date curDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String st = formatter.format(curDate);
                String filePath = this.settings.snapshotDir + this.settings.fileName + st + ".jpeg";
                File recordFile = new File(filePath);
                if (!recordFile.exists())
                    recordFile.createNewFile();

                // 指定输出文件
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(recordFile));
                try
                {
                    this.renderer.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                } finally
                {
                    bos.close();
                }

                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(recordFile);
                scanIntent.setData(uri);

                if (this.settings.context != null)
                {
                    this.settings.context.sendBroadcast(scanIntent);
                }
                Context mContext = this.settings.context;
                if (mContext != null) {
                    Uri uri1 = Uri.parse("file://" + filePath);
                    Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri1);
                    mContext.sendBroadcast(intent1);
                }
                if (this.settings.downloadHandler != null)
                {
                    ((Activity) this.settings.context).runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            settings.downloadHandler.onSnapshotSaved(true, recordFile.getAbsolutePath(), renderer.bitmap);
                        }
                    });
                }
            }else
            {
                String filePath = this.settings.snapshotDir + this.settings.snapshotName;
                File recordFile = new File(filePath);
                if (!recordFile.exists())
                    recordFile.createNewFile();

                // 指定输出文件
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(recordFile));
                try
                {
                    this.renderer.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                } finally
                {
                    bos.close();
                }

                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(recordFile);
                scanIntent.setData(uri);

                if (this.settings.context != null)
                {
                    this.settings.context.sendBroadcast(scanIntent);
                }
                Context mContext = this.settings.context;
                if (mContext != null) {
                    Uri uri1 = Uri.parse("file://" + filePath);
                    Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri1);
                    mContext.sendBroadcast(intent1);
                }
                if (this.settings.downloadHandler != null)
                {
                    ((Activity) this.settings.context).runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            settings.downloadHandler.onSnapshotSaved(true, recordFile.getAbsolutePath(), renderer.bitmap);
                        }
                    });
                }
            }


            this.settings.setSnapshotting(false);

        } catch (FileNotFoundException ex)
        {
            this.settings.setSnapshotting(false);
            ex.printStackTrace();
        } catch (IOException ex)
        {
            this.settings.setSnapshotting(false);
            ex.printStackTrace();
        }

    }

    /**
     * Replaces the internal frame index.
     *
     * @param frameIndex new index value
     */
    public void setFrameIndex(int frameIndex)
    {
        this.frameIndex = frameIndex;
    }

    /**
     * @param timestamp new timestamp value
     */
    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Sets the listener handed to the {@link FrameHandler} on start.
     */
    public void setListener(FrameListener listener)
    {
        this.listener = listener;
    }

    /**
     * Diagnostic helper that reads a raw G.711a file in blocks of 324 bytes
     * until its end.
     *
     */
    public int testAudioRead() throws Exception
    {
        File file=new File("/data/g711a.data");
            try
            {
                InputStream in = new FileInputStream(file);
                try
                {
                    ByteBuffer buf = ByteBuffer.allocate(324);
                    ((Buffer) buf).position(0);
                    int i = in.read(buf.array(),buf.position(),324);
                    while (i > 0)
                    {
                        ((Buffer) buf).position(0);
                        i = in.read(buf.array(),buf.position(),324);

                    }
                } finally
                {
                    in.close();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        return 0;
    }
    /**
     * Diagnostic helper that reads the first 10240 bytes of a test MP4 file
     * and measures the elapsed time.
     *
     */
    public int testVideoDecode() throws Exception
    {
        File file=new File("/data/test.mp4");
        try
        {
            InputStream in = new FileInputStream(file);
            try
            {
                ByteBuffer buf = ByteBuffer.allocate(10240);
                ((Buffer) buf).position(0);
                int i = in.read(buf.array(),buf.position(),10240);
                if (i > 0)
                {
                    ((Buffer) buf).position(0);
                    long ss = System.currentTimeMillis();
                    String costMessage = "Mpeg4Decode cost time is"+(System.currentTimeMillis()-ss);
                    return 0;
                }
            } finally
            {
                in.close();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

}

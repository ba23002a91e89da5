/*
 * Reads 16-bit mono microphone PCM at the settings' sample rate and passes each non-empty read to
 * sendCommand, with audioType and channelTag, for as long as pptActive stays set. Building the
 * task turns auto-reconnect off, and the finally block turns it on again after the recorder is
 * released.
 */
package app.video.frame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.player.PlayerController;

/**
 * Talk: records the microphone while the player's talk is active and sends the sound to the
 * device; {@link VideoRecorder#waitForStop()} waits until it has stopped.
 */
public class StopTask extends Thread {
    private final PlayerController settings;

    public StopTask(PlayerController settings) {
        this.settings = settings;
        settings.isAutoReconnect = false;
    }

    @Override
    public void run() {
        AudioRecord record = null;
        try {
            // The recorder buffer is the larger of the platform minimum and audioBufferSize; each
            // read asks for exactly audioBufferSize bytes.
            int size = Math.max(AudioRecord.getMinBufferSize(settings.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), settings.audioBufferSize);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, settings.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            byte[] buffer = new byte[settings.audioBufferSize];
            while (settings.pptActive) {
                int length = record.read(buffer, 0, buffer.length);
                if (length > 0) {
                    settings.sendCommand(settings.audioType, settings.channelTag, buffer, length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (record != null) {
                record.release();
            }
            settings.isAutoReconnect = true;
        }
    }
}

/*
 * Reports per-window changes by index: play state with rate text, device name and page count, plus
 * recording, PTZ, running, mute, elapsed seconds, talk and light.
 */
package media.player.widget;

public interface StateChangeListener {
    public void onStateChanged(int index, int state, String playInfo, String deviceName, int pageNums);

    public void onRecordChanged(int index, boolean isRecording);

    public void onPtzChanged(int index, boolean isPtzCreate);

    public void onRunningChanged(int index, boolean isRunning);

    public void onMuteChanged(int index, boolean isMute);

    public void onTimeChanged(int index, int timeSeconds);

    public void onPptChanged(int index, boolean isPPT);

    public void onLightChanged(int index, boolean hasLight);

    public void onFinished();
}

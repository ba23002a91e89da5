/*
 * Callbacks for a play window, named by its index: resume, errors with device name and id, and
 * changes to recording, audio, video, replay and frame count.
 */
package media.player.widget;

public interface PlayStateListener {
    public void onResumePlay(int index, boolean isResumePlay);

    public void onError(int index, int nError, String name, String devId, int type);

    public void onRecordChanged(int index, boolean isRecording);

    public void onAudioChanged(int index, boolean isAudio);

    public void onVideoChanged(int index, boolean isVideo);

    public void onReplayChanged(int index, boolean isResplay);

    public void onFrameCountChanged(int index, int frames);
}

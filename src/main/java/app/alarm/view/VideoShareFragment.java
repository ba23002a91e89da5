/*
 * Shows saved videos from the video directory in the shared media screen and lets the user share
 * or preview them. Status events are accepted only when their value is 1. Sharing sends exactly
 * one checked video to another app, and preview opens the player with the node id taken from the
 * video's parent folder name.
 */
package app.alarm.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MultiMediaBean;
import com.rensatra.app.ui.home.Activity_0604_MediaFragment;
import com.rensatra.app.ui.play.Activity_0604_VideoPlayActivity;

import app.device.PlayNodeUtils;
import app.event.StatusCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoShareFragment extends Activity_0604_MediaFragment {


    /**
     * Returns the second-to-last path segment; for "a/b/c.mp4" it returns "b". A path with no
     * slash gives a one-element array, so index -1 throws and "" is returned.
     */
    private String extractFolderName(String path) {
        try {
            String[] strs = path.split("/");
            String folder = strs[strs.length - 2];
            return folder;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean isEventAccepted(StatusCode status) {
        return status.getValue() == 1;
    }

    @Override
    public String getBaseDir() {
        return PlayNodeUtils.getVideoPath();
    }

    @Override
    public void shareMedia(List<Class_0604_MultiMediaBean> mediaBeanList) {
        ArrayList<Uri> uris = new ArrayList<>();

        for (Class_0604_MultiMediaBean bean : mediaBeanList) {
            if (bean.isChecked()) {
                File folder = new File(bean.getPath());
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", folder);
                } else {
                    uri = Uri.fromFile(folder);
                }
                uris.add(uri);
            }
        }

        // Nothing checked means nothing to share; more than one checked video shows a toast and
        // shares nothing.
        if (uris.size() == 0) {
            return;
        }

        if (uris.size() > 1) {
            showToast(R.string.share_string_video_must_1);
            return;
        }

        Uri uri = uris.get(0);

        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("video/*");
        it.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(it);

    }

    @Override
    public void previewMedia(List<Class_0604_MultiMediaBean> data, int position) {
        // The folder that holds the video names the node the video belongs to.
        String nodeId = extractFolderName(data.get(position).getPath());
        Activity_0604_VideoPlayActivity.launch(getActivity(), nodeId, data.get(position).getPath());
    }
}

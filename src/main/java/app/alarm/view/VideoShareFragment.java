package app.alarm.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.app.rjeye.R;
import com.libs.play.MultiMediaBean;
import com.rensatra.app.ui.home.MediaFragment;
import com.rensatra.app.ui.play.VideoPlayActivity;

import app.device.PlayNodeUtils;
import app.event.StatusCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoShareFragment extends MediaFragment {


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
    public boolean isSelectable(StatusCode status) {
        return status.getValue() == 1;
    }

    @Override
    public String getRootPath() {
        return PlayNodeUtils.getVideoPath();
    }

    @Override
    public void onShare(List<MultiMediaBean> mediaBeanList) {
        ArrayList<Uri> uris = new ArrayList<>();

        for (MultiMediaBean bean : mediaBeanList) {
            if (bean.isSelected()) {
                File folder = new File(bean.getPath());
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(m(), m().getPackageName() + ".FileProvider", folder);
                } else {
                    uri = Uri.parse(folder.getPath());
                }
                uris.add(uri);
            }
        }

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

        i2(it);

    }

    @Override
    public void onItemClick(List<MultiMediaBean> data, int position) {
        String nodeId = extractFolderName(data.get(position).getPath());
        VideoPlayActivity.launch(m(), nodeId, data.get(position).getPath());
    }
}

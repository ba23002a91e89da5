/*
 * Turns the shared media page into the snapshot album: it lists the snapshot folder, accepts only
 * status events whose value is 0, shares the checked pictures through a multi-item send intent,
 * and opens the picture viewer positioned on the tapped picture.
 */
package app.alarm.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.libs.play.Class_0604_MultiMediaBean;
import com.rensatra.app.ui.Activity_0604_MediaDetailsActivity;
import com.rensatra.app.ui.home.Activity_0604_MediaFragment;

import app.device.PlayNodeUtils;
import app.event.Index;
import app.event.StatusCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumPage extends Activity_0604_MediaFragment {

    @Override
    public boolean isEventAccepted(StatusCode status) {
        // Any status value other than 0 is rejected.
        return status.getValue() == 0;
    }

    @Override
    public String getBaseDir() {
        return PlayNodeUtils.getSnapPath();
    }

    @Override
    public void shareMedia(List<Class_0604_MultiMediaBean> mediaBeanList) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Class_0604_MultiMediaBean bean : mediaBeanList) {
            if (bean.isChecked()) {
                File file = new File(bean.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, the URI comes from a FileProvider whose authority is the
                    // package name plus ".FileProvider", so the manifest must declare a provider
                    // with that authority.
                    uris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", file));
                } else {
                    uris.add(Uri.fromFile(file));
                }
            }
        }
        // With nothing checked, no share screen is opened.
        if (uris.size() == 0) {
            return;
        }
        Intent it = new Intent(Intent.ACTION_SEND_MULTIPLE);
        it.setType("image/*");
        it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(it);
    }

    /** Opens the viewer over the file rows only (date headers left out). */
    @Override
    public void previewMedia(List<Class_0604_MultiMediaBean> data, int position) {
        ArrayList<Class_0604_MultiMediaBean> beans = new ArrayList<>();
        for (Class_0604_MultiMediaBean bean : data) {
            if (TextUtils.isEmpty(bean.getTitle())) {
                beans.add(bean);
            }
        }
        // indexOf maps the tapped row of the full list onto the filtered list: for rows [header,
        // a, b, header, c] and position 4, c is at index 2. A tapped header is not in the filtered
        // list, so the index passed is -1.
        Activity_0604_MediaDetailsActivity.launch(getActivity(), beans, beans.indexOf(data.get(position)));
    }

    /** The viewer posts an Index after deleting a file: list the folder again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaDeleted(Index index) {
        onLazyLoad();
    }
}

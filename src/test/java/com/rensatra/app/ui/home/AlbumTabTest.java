/*
 * Seeds the app's snapshot and recording folders with files and checks what the album tab's photo
 * and video pages show and do with them. openAlbum must run first: it signs in, adds one camera,
 * writes two photos and two videos, and stores the tab in the album field that every helper reads.
 * page finds a child page by type and waits until it shows the expected number of rows. items
 * lists those rows, each date header by its title and each file by its name. Selection, deletion,
 * sharing, the photo viewer and the video player are each driven through the tab's edit controls
 * or through a row tap.
 */
package com.rensatra.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MultiMediaBean;
import com.rensatra.app.ui.Activity_0604_MediaDetailsActivity;
import com.rensatra.app.ui.play.Activity_0604_VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MultiMediaAdapter;
import app.alarm.view.PhotoAlbumPage;
import app.alarm.view.VideoShareFragment;
import app.device.PlayNodeUtils;

/** J46 (J47, J52 entries): the album tab lists the photos and videos that snapshot and record wrote, selects, shares and deletes them. */
public class AlbumTabTest extends SignedInTest {
    /**
     * Set by openAlbum; page and the edit-control clicks read it, so openAlbum must run first.
     */
    private Activity_0604_AlbumFragment album;

    private <T extends Activity_0604_MediaFragment> T page(Class<T> type, int rows) {
        for (Fragment page : album.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                T media = type.cast(page);
                // Waits because the adapter fills asynchronously; the expected count includes the
                // date headers.
                assertTrue(waitFor(() -> items(media).size() == rows));
                return media;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The rows on a page: date headers as their title, files as their name. */
    private static List<String> items(Activity_0604_MediaFragment page) {
        List<String> rows = new ArrayList<>();
        for (Class_0604_MultiMediaBean bean : ((MultiMediaAdapter) page.m0604_mRecyclerView.getAdapter()).getData()) {
            // A non-empty title marks a date header; every other row shows the last segment of its
            // file path.
            rows.add(bean.getTitle() != null && !bean.getTitle().isEmpty() ? bean.getTitle() : new File(bean.getPath()).getName());
        }
        return rows;
    }

    private static void tapRow(Activity_0604_MediaFragment page, int position) {
        // The condition is already true; the call only gives waitFor its turn before a view holder
        // is looked up.
        waitFor(() -> true);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        page.m0604_mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void openAlbum(String account) throws Exception {
        signIn(account);
        addDevice("Garage", "UMIDGARAGE01");
        openHome();
        // The first eight digits of each file name give the date header under which the file is
        // grouped.
        save(PlayNodeUtils.getSnapPath(), "20240501101010123.jpeg");
        save(PlayNodeUtils.getSnapPath(), "20240502080000000.jpeg");
        save(PlayNodeUtils.getVideoPath(), "20240502110000123_fps25.mp4");
        save(PlayNodeUtils.getVideoPath(), "20240502120000123_fps25.mp4");
        // Index 2 is the album tab; the cast fails if another fragment sits there.
        album = (Activity_0604_AlbumFragment) tab(2);
    }

    @Test
    public void photosAndVideosTheAppSavedAreListedByDate() throws Exception {
        openAlbum("albumlister");
        // Four rows, one header and one photo per date, with the newer date first.
        assertEquals(List.of("2024-05-02", "20240502080000000.jpeg", "2024-05-01", "20240501101010123.jpeg"), items(page(PhotoAlbumPage.class, 4)));
        // Three rows: both videos share one date, so a single header comes before them.
        List<String> videos = items(page(VideoShareFragment.class, 3));
        assertEquals("2024-05-02", videos.get(0));
        assertTrue(videos.containsAll(List.of("20240502110000123_fps25.mp4", "20240502120000123_fps25.mp4")));
    }

    @Test
    public void selectedPhotoIsDeletedAfterConfirming() throws Exception {
        openAlbum("albumdeleter");
        PhotoAlbumPage photos = page(PhotoAlbumPage.class, 4);
        click(album.m0604_ib_edit);
        click(album.getView().findViewById(R.id.id_0604_edit_delete));
        // Delete with nothing selected only raises the no-selection toast.
        assertEquals(app.getString(R.string.no_file_string_selected), ShadowToast.getTextOfLatestToast());

        // In edit mode the tap selects the row instead of opening it; position 3 is the photo
        // under the older date.
        tapRow(photos, 3);
        click(album.getView().findViewById(R.id.id_0604_edit_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // android.R.id.button1 is the dialog's positive button.
        confirm.findViewById(android.R.id.button1).performClick();
        assertTrue(waitFor(() -> items(photos).equals(List.of("2024-05-02", "20240502080000000.jpeg"))));
        // The file itself is removed from the device's subfolder, along with its row.
        assertFalse(new File(PlayNodeUtils.getSnapPath() + "Garage/Garage 1/20240501101010123.jpeg").exists());
        assertEquals(app.getString(R.string.delete_string_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPageSharesExactlyOneVideo() throws Exception {
        openAlbum("albumsharer");
        // Switches the pager so the video page's edit controls are the ones in use.
        album.m0604_mViewPager.setCurrentItem(Activity_0604_AlbumFragment.PAGE_RECORD);
        VideoShareFragment videos = page(VideoShareFragment.class, 3);
        click(album.m0604_ib_edit);
        click(album.getView().findViewById(R.id.id_0604_edit_select));
        click(album.getView().findViewById(R.id.id_0604_edit_share));
        // Sharing right after the select control is refused with the exactly-one-video toast.
        assertEquals(app.getString(R.string.share_string_video_must_1), ShadowToast.getTextOfLatestToast());

        // Position 1 is the first video after the date header.
        tapRow(videos, 1);
        click(album.getView().findViewById(R.id.id_0604_edit_share));
        Intent share = lastStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is offered through a content URI, not a file path.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("_fps25.mp4"));
    }

    @Test
    public void aPhotoTappedOpensInTheViewerAndDeletedThereLeavesTheAlbum() throws Exception {
        openAlbum("albumphotos");
        PhotoAlbumPage photos = page(PhotoAlbumPage.class, 4);
        // Outside edit mode, tapping a row opens the viewer; position 3 is the second of the two
        // photos, hence "2/2".
        tapRow(photos, 3);
        Intent intent = lastStarted();
        Activity_0604_MediaDetailsActivity viewer = Robolectric.buildActivity(Activity_0604_MediaDetailsActivity.class, intent).setup().get();
        assertEquals("2/2", viewer.m0604_index.getText().toString());
        assertEquals("Garage 1", viewer.m0604_tv_name.getText().toString());
        // Deleting in the viewer also updates the album page, because the list below shrinks
        // without the album being touched.
        click(viewer.findViewById(R.id.id_0604_iv_delete));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(waitFor(() -> items(photos).equals(List.of("2024-05-02", "20240502080000000.jpeg"))));
        // One photo remains, so the viewer's index drops to "1/1".
        assertEquals("1/1", viewer.m0604_index.getText().toString());
    }

    @Test
    public void aVideoTappedPlaysInThePlayerAndPauses() throws Exception {
        openAlbum("albumplayer");
        tapRow(page(VideoShareFragment.class, 3), 1);
        Intent intent = lastStarted();
        assertEquals(Activity_0604_VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // the picture of a recording cannot be decoded here: the media player is told the file is a 10 s video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("path")), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The player is built from the same Intent, so it opens the path that was registered
        // above.
        Activity_0604_VideoPlayActivity player = Robolectric.buildActivity(Activity_0604_VideoPlayActivity.class, intent).setup().get();
        assertEquals("Garage 1", ((TextView) player.findViewById(R.id.id_0604_tv_name)).getText().toString());
        // After 2.1 s of playback the elapsed-time label reads whole seconds, "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", ((TextView) player.findViewById(R.id.id_0604_tv_time)).getText().toString());
        ImageButton play = player.findViewById(R.id.id_0604_ib_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // While paused the button shows the play icon, and the clock stays at "00:02" across
        // another 2.1 s.
        assertEquals(R.drawable.image_normal_playback_play_nor, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("00:02", ((TextView) player.findViewById(R.id.id_0604_tv_time)).getText().toString());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(R.drawable.image_normal_playback_pause_sel, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Resuming adds 1.6 s: 2.1 + 1.6 = 3.7 s of playback, shown as "00:03".
        assertEquals("00:03", ((TextView) player.findViewById(R.id.id_0604_tv_time)).getText().toString());
    }
}

/*
 * Tests the full-screen viewer over saved media. open() writes real files under the snapshot path,
 * wraps each one in a media bean flagged as video by its .mp4 suffix, and launches the viewer at a
 * chosen position. The tests then swipe, share and delete through the viewer's own views. They
 * check the 1-based page counter, the intents it starts and whether each file is still on disk.
 * The paths list keeps the saved files in page order, so paths.get(i) is the file shown on page i
 * before any deletion.
 */
package com.rensatra.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MultiMediaBean;
import com.rensatra.app.ui.home.SignedInTest;
import com.rensatra.app.ui.play.Activity_0604_VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.device.PlayNodeUtils;

/** J52: the full-screen viewer over the album's photos: counter and folder per page, share as a picture, delete after confirming. */
public class MediaDetailsTest extends SignedInTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> paths = new ArrayList<>();

    /** Signs in, saves the files as snapshot does and opens the viewer on one of them as the album's photo page does. */
    private Activity_0604_MediaDetailsActivity open(int position, String... names) throws Exception {
        // Mixing the file count and the position into the account name gives each call its own
        // account; three files opened at position 0 sign in as "viewer30".
        signIn("viewer" + names.length + position);
        ArrayList<Class_0604_MultiMediaBean> beans = new ArrayList<>();
        for (String name : names) {
            paths.add(save(PlayNodeUtils.getSnapPath(), name));
            // The bean takes the path that was just appended, the last element of paths.
            Class_0604_MultiMediaBean bean = new Class_0604_MultiMediaBean(paths.get(paths.size() - 1));
            // The file suffix alone decides the flag, which is how the third test gets a page with
            // a play button.
            bean.setVideo(name.endsWith(".mp4"));
            beans.add(bean);
        }
        // Under Robolectric, starting an activity only records the intent, so the next line builds
        // the viewer by hand from that recorded intent.
        Activity_0604_MediaDetailsActivity.launch(app, beans, position);
        return Robolectric.buildActivity(Activity_0604_MediaDetailsActivity.class, lastStarted()).setup().get();
    }

    private void delete(Activity_0604_MediaDetailsActivity viewer) {
        // The tap must raise a confirmation dialog whose message is the "sure delete" string
        // before anything is removed.
        click(viewer.findViewById(R.id.id_0604_iv_delete));
        assertEquals(app.getString(R.string.string_sure_delete),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button1 is the framework dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The condition holds on the first pass, so this is a single idle of the main looper with
        // no sleep, letting the work posted by the deletion run.
        waitFor(() -> true);
    }

    @Test
    public void swipingShowsEachPhotoAndShareSendsItAsAPicture() throws Exception {
        Activity_0604_MediaDetailsActivity viewer = open(0, "20240501101010123.jpeg", "20240502101010123.jpeg", "20240503101010123.jpeg");
        // The counter is 1-based: position 0 of three pages reads "1/3".
        assertEquals("1/3", viewer.m0604_index.getText().toString());
        assertEquals("Garage 1", viewer.m0604_tv_name.getText().toString());
        // Moving to index 2 makes the third file current, so the counter and the shared file must
        // both follow it.
        viewer.m0604_viewPager.setCurrentItem(2);
        assertEquals("3/3", viewer.m0604_index.getText().toString());
        click(viewer.findViewById(R.id.id_0604_iv_share));
        Intent chooser = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.sharestring_), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real share intent in EXTRA_INTENT; only the file name at the end
        // of its stream URI's path is compared.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(new File(paths.get(2)).getName()));
    }

    @Test
    public void deletingAPhotoShowsTheOneBeforeAndDeletingTheLastClosesTheViewer() throws Exception {
        // This test opens on the second of two photos. Deleting it leaves one page ("1/1"), and
        // deleting that one finishes the viewer.
        Activity_0604_MediaDetailsActivity viewer = open(1, "20240501101010123.jpeg", "20240502101010123.jpeg");
        delete(viewer);
        assertFalse(new File(paths.get(1)).exists());
        assertEquals(app.getString(R.string.delete_string_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", viewer.m0604_index.getText().toString());
        delete(viewer);
        assertFalse(new File(paths.get(0)).exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aVideoPagePlaysAndDeletingTheFirstFileShowsTheNextOne() throws Exception {
        // The video comes first here, so page 0 shows a play button.
        Activity_0604_MediaDetailsActivity viewer = open(0, "20240501101010123_fps25.mp4", "20240502101010123.jpeg", "20240503101010123.jpeg");
        playButton(viewer).performClick();
        Intent player = lastStarted();
        assertEquals(Activity_0604_VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the same path string that open() saved, under the "path" extra.
        assertEquals(paths.get(0), player.getStringExtra("path"));

        delete(viewer);
        assertFalse(new File(paths.get(0)).exists());
        // Once page 0 is removed, the former second file becomes page 1 of 2.
        assertEquals("1/2", viewer.m0604_index.getText().toString());
        assertNull("the deleted video's page is still shown", playButton(viewer));
        click(viewer.findViewById(R.id.id_0604_iv_share));
        Intent share = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing now sends paths.get(1), which shows that the current page moved to the next file
        // rather than staying on the deleted one.
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(new File(paths.get(1)).getName()));
    }

    /** The play button shown on a page of the viewer, or null when no page shows one. */
    private static View playButton(Activity_0604_MediaDetailsActivity viewer) {
        // Searches the pager's child views, so pages the pager keeps off screen are included; the
        // first visible button found is returned.
        for (int i = 0; i < viewer.m0604_viewPager.getChildCount(); i++) {
            View button = viewer.m0604_viewPager.getChildAt(i).findViewById(R.id.id_0604_ib_play);
            // Only a VISIBLE button counts; a page that has the button but hides it is skipped.
            if (button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }
}

/*
 * Checks the camera settings screen opened from live view. It covers which rows show for a
 * firmware version and picture-control flag, what the schedule row starts or refuses, renaming,
 * and the image screen's flip and mirror switches. Each test logs in and adds the single-channel
 * camera "Porch", and most then seed its firmware before openCameraSet, which waits for the
 * version check's dialog to close. Results are read from the screens' fields, the latest toast or
 * started intent, and for names from a device list freshly loaded from the server.
 */
package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J35 camera settings menu, J36 rename, J39 flip / mirror. */
public class CameraSetTest extends CameraSetBase {
    /**
     * UMID used by every test here; the camera state under it is emptied before each test.
     */
    private static final String UMID = "fam000000001";

    @Test
    public void settingsMenuShowsImageRowForCapableCameraAndOpensItsSchedule() throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Porch", UMID, 1);
        firmware(UMID, 540, 1);
        Activity_0604_CameraSetActivity set = openCameraSet(openPlay(camera));
        // The title is the device name plus the channel number: "Porch" on channel 1 gives "Porch
        // 1".
        assertEquals("Porch 1", set.m0604_title.getText().toString());
        assertEquals(View.VISIBLE, set.m0604_ll_video_image_control.getVisibility());
        set.findViewById(R.id.id_0604_ll_video_plan).performClick();
        // The schedule screen is not built; only its intent is checked, which must carry the
        // camera's connection parameters as currentId and its parent node id as dwNodeId.
        Intent plan = shadowOf(set).getNextStartedActivity();
        assertEquals(Activity_0604_VideoPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(camera.getConnParams(), plan.getStringExtra("currentId"));
        assertEquals(camera.node.dwParentNodeId, plan.getStringExtra("dwNodeId"));
    }

    @Test
    public void cameraWithoutPictureControlHidesImageRowAndOldFirmwareRefusesSchedule() throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Porch", UMID, 1);
        // Picture control 0 hides the image-control row even though version 540 is given.
        firmware(UMID, 540, 0);
        Activity_0604_CameraSetActivity set = openCameraSet(openPlay(camera));
        assertEquals(View.GONE, set.m0604_ll_video_image_control.getVisibility());

        // Rewriting the firmware replaces the DevInfo the camera holds; a newly opened settings
        // screen asks again and gets 534, with which the schedule row shows the not-supported
        // toast and starts nothing.
        firmware(UMID, 534, 1);
        Activity_0604_CameraSetActivity old = openCameraSet(openPlay(camera));
        old.findViewById(R.id.id_0604_ll_video_plan).performClick();
        assertEquals(text(R.string.dev_notstring__support), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void cameraThatDoesNotAnswerItsVersionIsReported() throws Exception {
        // No firmware call here, so the camera holds no DevInfo and the version request gets no
        // answer; the screen reports that with a toast.
        login();
        Class_0604_PlayNode camera = addDevice("Porch", UMID, 1);
        openCameraSet(openPlay(camera));
        assertEquals(text(R.string.get_dev_versionstring__failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameChangesTitleLiveViewAndTheNameInTheList() throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Porch", UMID, 1);
        firmware(UMID, 540, 1);
        Activity_0604_PlayActivity play = openPlay(camera);
        Activity_0604_CameraSetActivity set = openCameraSet(play);
        set.findViewById(R.id.id_0604_ll_modify_name).performClick();
        // The rename dialog is the latest dialog shown; its confirm button is found in its window
        // by the DialogAction.POSITIVE tag.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Garden");
        dialog.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        assertTrue(waitFor(() -> "Garden".equals(set.m0604_title.getText().toString())));
        assertEquals(text(R.string.modify_string_success), ShadowToast.getTextOfLatestToast());
        // The new name also reaches the live view's title, and a list reloaded from the server
        // shows it as "Garden" with no channel suffix.
        assertEquals("Garden", play.title.getText().toString());
        assertEquals("Garden", nameInList(camera));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Porch", UMID, 1);
        firmware(UMID, 540, 1);
        Activity_0604_CameraSetActivity set = openCameraSet(openPlay(camera));
        set.findViewById(R.id.id_0604_ll_modify_name).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An empty name closes the dialog with the name-hint toast and saves nothing, so the
        // reloaded list still has "Porch 1".
        dialog.getInputEditText().setText("");
        dialog.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(text(R.string.sensor_string_inputname_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("Porch 1", nameInList(camera));
    }

    @Test
    public void flipSwitchShowsTheCameraSettingAndWritesIt() throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Porch", UMID, 1);
        firmware(UMID, 540, 1);
        // Flip off and mirror on for channel 0, which the two switches must show once imageInfo
        // has loaded.
        device(UMID).values.put("Operation 13", JSON.parseObject("{\"Channel\":0,\"PictureFlip\":0,\"Mirror\":1}"));
        Activity_0604_CameraSetActivity set = openCameraSet(openPlay(camera));
        set.m0604_ll_video_image_control.performClick();
        Activity_0604_AcDevImageControl image = start(set, Activity_0604_AcDevImageControl.class);
        assertTrue(waitFor(() -> image.imageInfo != null));
        assertFalse(image.m0604_switch_picture_flip.isChecked());
        assertTrue(image.m0604_switch_mirror_flip.isChecked());

        // The tap saves at once; a second screen built from the same intent then reads flip on,
        // and mirror still on, from the camera.
        image.m0604_switch_picture_flip.performClick();
        assertTrue(waitFor(() -> text(R.string.modify_string_success).equals(ShadowToast.getTextOfLatestToast())));
        Activity_0604_AcDevImageControl again = Robolectric.buildActivity(Activity_0604_AcDevImageControl.class,
                image.getIntent()).setup().get();
        assertTrue(waitFor(() -> again.imageInfo != null));
        assertTrue(again.m0604_switch_picture_flip.isChecked());
        assertTrue(again.m0604_switch_mirror_flip.isChecked());
    }

    @Test
    public void flipSwitchDoesNothingWhenTheCameraGivesNoSettings() throws Exception {
        login();
        Class_0604_PlayNode camera = addDevice("Porch", UMID, 1);
        // The image screen is built straight from an intent holding only currentId, with no
        // firmware or image values on the camera, so the read fails with a toast while imageInfo
        // still ends non-null.
        Intent intent = new Intent(app, Activity_0604_AcDevImageControl.class).putExtra("currentId", camera.getConnParams());
        Activity_0604_AcDevImageControl image = Robolectric.buildActivity(Activity_0604_AcDevImageControl.class, intent).setup().get();
        assertTrue(waitFor(() -> image.imageInfo != null));
        assertEquals(text(R.string.string_get_failed), ShadowToast.getTextOfLatestToast());
        image.m0604_switch_picture_flip.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no save started
    }

    /**
     * Reloads the account's devices with loadNodes and returns the name of the node whose id
     * matches the camera's, or null when none does.
     */
    private String nameInList(Class_0604_PlayNode camera) {
        for (Class_0604_PlayNode node : loadNodes()) {
            if (node.getNodeId().equals(camera.getNodeId())) {
                return node.getName();
            }
        }
        return null;
    }
}

/*
 * Opens the mine tab of a signed-in account and follows the feedback entry down to the mail Intent
 * it starts. The Intent is a chooser wrapping an ACTION_SEND_MULTIPLE message with fixed
 * recipients, a subject built from the app name, and two log files attached as content URIs.
 */
package com.rensatra.app.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.app.rjeye.R;

import org.junit.Test;

import java.io.File;
import java.util.List;

import app.media.Logger;

/** J49: the mine tab shows the signed-in account and sends feedback by mail with the session and app logs attached. */
public class MineTabTest extends SignedInTest {

    @Test
    public void feedbackMailsTheLogsToSupport() throws Exception {
        signIn("minefeedback");
        openHome();
        // Index 3 is the mine tab.
        Activity_0604_MineFragment mine = (Activity_0604_MineFragment) tab(3);
        // The personal-centre label shows the signed-in account name.
        assertEquals("minefeedback", mine.m0604_tvPersonalCenter.getText().toString());
        click(mine.getView().findViewById(R.id.id_0604_ll_feedback));
        Intent chooser = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Please choose the Email type", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual mail Intent sits inside the chooser under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"feedback1@support.example", "feedback2@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("FEEDBACK From " + app.getString(R.string.app_namestring_) + " Android-v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The read grant lets the chosen mail app open the attached content URIs.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        List<Uri> logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly two attachments: the session log under DevLog, then the Logger's current log
        // file.
        assertEquals(2, logs.size());
        assertEquals("content", logs.get(0).getScheme());
        assertTrue(logs.get(0).getPath().endsWith("/DevLog/session.log"));
        // The log file must exist on disk, not just be named in the Intent.
        assertTrue(new File(Logger.getLogPath()).isFile());
        assertTrue(logs.get(1).getPath().endsWith(new File(Logger.getLogPath()).getName()));
    }
}

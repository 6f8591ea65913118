/*
 * Opens the invite screen from the drawer and checks three things: the shown share code starts
 * with "TR", both reward labels mention 10, and tapping share starts a chooser around an
 * ACTION_SEND whose text holds the code and a link ending in it.
 */
package com.talviren.client.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talviren.client.activity.settings.DrawerSteps;
import com.talviren.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void showsReferralAndSharesTheInvite() {
        InviteActivity invite = DrawerSteps.fromDrawer("0547000050", R.id.inviteItem, InviteActivity.class);
        String code = ((TextView) invite.findViewById(R.id.invite_share_code)).getText().toString();
        assertTrue(code.startsWith("TR"));
        assertTrue(((TextView) invite.findViewById(R.id.invite_referred_label)).getText().toString().contains("10"));
        assertTrue(((TextView) invite.findViewById(R.id.invite_referrer_label)).getText().toString().contains("10"));

        invite.findViewById(R.id.share_code).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, so it is unpacked before its
        // action and text are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the assertion message, so a failure prints what was shared.
        assertTrue(text, text.contains(code) && text.contains("https://invite.example/" + code));
    }
}

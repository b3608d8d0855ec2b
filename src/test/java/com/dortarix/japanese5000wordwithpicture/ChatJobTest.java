/*
 * Robolectric test of the chat flow. pChat opens pChatRoom, which asks for FirebaseUI sign-in
 * through a result request with code 1. The test then checks the message list, sending and tapping
 * a row. Each run starts signed out, with the statics cleared and the database root emptied, so
 * only messages pushed by the test exist.
 */
package com.dortarix.japanese5000wordwithpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cChatMessage;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Before
    public void reset() {
        Globals.NhomTus = null;
        Globals.NhomTu = null;
        Globals.CodeNgonNgu = null;
        FirebaseAuth.getInstance().signOut();
        // Messages are pushed straight under the root, so clearing the root removes every stored
        // message.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Chat job, first visit: sign-in asked for (cancel leaves by Back), the last 100 messages listed, blank text refused, a sent message shown, a tap copies its sender. */
    @Test
    public void chatRoomSignsInListsSendsAndCopiesSender() {
        pChat chat = Robolectric.buildActivity(pChat.class).setup().get();
        chat.findViewById(R.id.bntinchatroom).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(new ComponentName(chat, pChatRoom.class), intent.getComponent());

        // On the first visit, cancelling sign-in gives a failure toast, and Back then finishes the
        // room.
        pChatRoom cancelled = Robolectric.buildActivity(pChatRoom.class, intent).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(1, signIn.requestCode);
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.getAction());
        shadowOf(cancelled).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("We couldn't sign you in. Please try again later.", ShadowToast.getTextOfLatestToast());
        cancelled.onBackPressed();
        assertTrue(cancelled.isFinishing());

        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Pushes 101 messages, m0 to m100: even ones from Ann (u0), odd ones from Bob (u1). The
        // room lists only the last 100, so m0 drops out and the rows run from m1 to m100.
        for (int i = 0; i <= 100; i++) {
            root.push().setValue(new cChatMessage("m" + i, i % 2 == 0 ? "Ann" : "Bob", "u" + i % 2));
        }
        pChatRoom room = Robolectric.buildActivity(pChatRoom.class, intent).setup().get();
        signIn = shadowOf(room).getNextStartedActivityForResult();
        // The user is signed in as "Me" before RESULT_OK arrives, so the room has a user to send
        // as.
        FirebaseAuth.getInstance().signInForTest("Me", "u-me");
        shadowOf(room).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals("Successfully signed in. Welcome!", ShadowToast.getTextOfLatestToast());
        ListView list = room.findViewById(R.id.list_of_messages);
        assertEquals(100, list.getAdapter().getCount());
        assertEquals("m1", text(row(list, 0), R.id.message_text));
        assertEquals("m100", text(row(list, 99), R.id.message_text));

        EditText input = room.findViewById(R.id.editTextTen);
        // Text of spaces only is refused with a toast, and the list is unchanged.
        input.setText("  ");
        room.findViewById(R.id.button).performClick();
        assertEquals("Please enter some texts!", ShadowToast.getTextOfLatestToast());
        assertEquals("m100", text(row(list, 99), R.id.message_text));

        // Sending "hello" clears the input and keeps 100 rows. The new message is last, so m1
        // leaves the window and row 0 becomes m2. Its time is taken at write time and shown as
        // "(HH:mm)" through %tR.
        long before = System.currentTimeMillis();
        input.setText("hello");
        room.findViewById(R.id.button).performClick();
        assertEquals("", input.getText().toString());
        View sent = row(list, 99);
        assertEquals("hello", text(sent, R.id.message_text));
        assertEquals("Me", text(sent, R.id.message_user));
        long time = ((cChatMessage) list.getAdapter().getItem(99)).getMessageTime();
        assertTrue(time >= before);
        assertEquals(String.format("(%tR)", time), text(sent, R.id.message_time));
        assertEquals("m2", text(row(list, 0), R.id.message_text));

        // Row 0 is m2, an even message from Ann, so tapping it copies "Ann" into the input.
        list.performItemClick(row(list, 0), 0, list.getAdapter().getItemId(0));
        assertEquals("Ann", input.getText().toString());
    }
}

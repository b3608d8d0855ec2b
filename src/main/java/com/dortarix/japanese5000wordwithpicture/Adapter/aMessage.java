/*
 * Shows chat messages read from a Firebase database reference, limited to the newest 100 entries.
 * getView picks the right-side layout for messages whose user equals the logged-in name from
 * pChatRoom. All other messages get the left-side layout. It then hands the row to populateView,
 * which fills in the text, the user and the time.
 */
package com.dortarix.japanese5000wordwithpicture.Adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortarix.japanese5000wordwithpicture.Class.cChatMessage;
import com.dortarix.japanese5000wordwithpicture.R;
import com.dortarix.japanese5000wordwithpicture.pChatRoom;
import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.database.DatabaseReference;

public class aMessage extends FirebaseListAdapter<cChatMessage> {
    private final pChatRoom pChat;

    public aMessage(pChatRoom activity, Class<cChatMessage> modelClass, int modelLayout, DatabaseReference ref) {
        // limitToLast(100) makes the adapter follow only the newest 100 children of ref.
        super(activity, modelClass, modelLayout, ref.limitToLast(100));
        this.pChat = activity;
    }

    @Override
    protected void populateView(View v, cChatMessage chat, int position) {
        try {
            // Map a cChatMessage object to an entry in our list_chat view
            TextView messageText = v.findViewById(R.id.message_text);
            TextView messageUser = v.findViewById(R.id.message_user);
            TextView messageTime = v.findViewById(R.id.message_time);

            messageText.setText(chat.getMessageText());
            messageUser.setText(chat.getMessageUser());

            // Format the date before showing it
            messageTime.setText(DateFormat.format("HH:mm", chat.getMessageTime()));
        }
        catch (Exception ignored) {}
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2;//returns either a 0 or 1
    }

    @Override
    public int getViewTypeCount() {
        return 2; // the number of different types you will return
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        cChatMessage chat = new cChatMessage();
        int itemType;
        View row;
        try {
            chat = getItem(position);
            // Type 0 (the user's own message) gets dong_ben_phai and anything else gets
            // dong_ben_trai; a null user name throws and falls into the catch.
            itemType = chat.getMessageUser().equals(pChat.getLoggedInUserName()) ? 0 : 1;

            switch (itemType) {
                case 0:
                    row = pChat.getLayoutInflater().inflate(R.layout.dong_ben_phai, parent, false);
                    break;
                case 1:
                default:
                    row = pChat.getLayoutInflater().inflate(R.layout.dong_ben_trai, parent, false);
                    break;
            }
        }
        catch (Exception ignored) {
            // After a failure, chat may be null or blank, and populateView swallows the resulting
            // error.
            row = pChat.getLayoutInflater().inflate(R.layout.dong_ben_trai, parent, false);
        }

        populateView(row, chat, position);

        return row;
    }
}

package com.dortarix.japanese5000wordwithpicture.Class;

import java.util.Date;

/**
 * One chat-room message as pushed under the database root: its text, who sent it and when.
 */
public class cChatMessage {
    /**
     * Public, non-final fields and the no-argument constructor let the database fill a message
     * from stored children by name.
     */
    public String messageText;
    public String messageUser;
    public String messageUserId;
    /**
     * Milliseconds since the epoch; the chat room shows it as (HH:MM).
     */
    public long messageTime;

    /**
     * Needed by the database to rebuild a stored message.
     */
    public cChatMessage() {
    }

    public cChatMessage(String messageText, String messageUser, String messageUserId) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.messageUserId = messageUserId;
        // Stamped with the time it is written.
        this.messageTime = new Date().getTime();
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public long getMessageTime() {
        return messageTime;
    }
}

/*
 * Chat room that signs the user in with FirebaseUI, then lists and posts messages stored directly
 * under the Firebase Realtime Database root. onCreate either starts the sign-in screen, whose
 * result reaches onActivityResult, or, when a user is already signed in, calls displayChatMessages
 * at once. In both paths the list gets an adapter over the root reference whose rows show text,
 * author and time. Posting pushes one cChatMessage under a generated key.
 * FirebaseApp.initializeApp runs before any auth or database call so those calls find an
 * initialised default app.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aMessage;
import com.dortarix.japanese5000wordwithpicture.Class.cChatMessage;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Objects;

public class pChatRoom extends AppCompatActivity {
    /**
     * Empty until a signed-in user is found in onCreate or sign-in succeeds; after that it holds
     * the account's display name.
     */
    private String loggedInUserName = "";
    private ListView listOfMessages;
    private aMessage adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request started in onCreate is handled here. On failure just a toast is
        // shown, and the list keeps the adapter onCreate already set.
        if(requestCode==SIGN_IN_REQUEST_CODE){
            if(resultCode==RESULT_OK){
                Toast.makeText(this, "Successfully signed in. Welcome!", Toast.LENGTH_LONG).show();

                loggedInUserName = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getDisplayName();

                displayChatMessages();

            }
            else{
                Toast.makeText(this, "We couldn't sign you in. Please try again later.", Toast.LENGTH_LONG).show();

            }
        }
    }

    public String getLoggedInUserName() {
        return loggedInUserName;
    }

    private void displayChatMessages() {

        // requireNonNull throws NullPointerException if no user is signed in; the item-click
        // caller swallows that exception.
        loggedInUserName = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getDisplayName();

        listOfMessages = findViewById(R.id.list_of_messages);

        // Each call builds a new adapter on the root reference and puts it on the list, replacing
        // whatever adapter the list had. This local does not update the adapter field that item
        // clicks read.
        aMessage adapter = new aMessage(pChatRoom.this, cChatMessage.class,
                R.layout.message, FirebaseDatabase.getInstance().getReference()) {
            @Override
            protected void populateView(View v, cChatMessage model, int position) {
                // Get references to the views of message.xml
                TextView messageText = v.findViewById(R.id.message_text);
                TextView messageUser = v.findViewById(R.id.message_user);
                TextView messageTime = v.findViewById(R.id.message_time);

                // Set their text
                messageText.setText(model.getMessageText());
                messageUser.setText(model.getMessageUser());

                // Format the date before showing it
                messageTime.setText(DateFormat.format("(HH:mm)",
                        model.getMessageTime()));
            }
        };
        listOfMessages.setAdapter(adapter);
    }



    /**
     * Tags the sign-in request so onActivityResult can tell its result apart.
     */
    private final int SIGN_IN_REQUEST_CODE = 1;

    @Override
    public void onBackPressed(){
        topChuDe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_chat_room);
        FirebaseApp.initializeApp(this);

        // Reset on each creation; it holds the author name of the last tapped message.
        _nameUser="";
        try {
            if(FirebaseAuth.getInstance().getCurrentUser()==null){
                // The sign-in screen opens asynchronously; onActivityResult loads the messages
                // once it succeeds.
                startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().setIsSmartLockEnabled(false).build(), SIGN_IN_REQUEST_CODE);
            }
            else{
                loggedInUserName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
                Toast.makeText(pChatRoom.this, "Welcome " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), Toast.LENGTH_LONG).show();

                // Load chat room contents
                displayChatMessages();
            }



            // Runs whether or not sign-in is pending. When a user was already signed in, this
            // replaces the adapter just set by displayChatMessages, and this.adapter is the one
            // item clicks read from.
            listOfMessages = findViewById(R.id.list_of_messages);

            this.adapter = new aMessage(pChatRoom.this, cChatMessage.class,
                    R.layout.message, FirebaseDatabase.getInstance().getReference()) {
                @Override
                protected void populateView(View v, cChatMessage model, int position) {
                    // Get references to the views of message.xml
                    TextView messageText = v.findViewById(R.id.message_text);
                    TextView messageUser = v.findViewById(R.id.message_user);
                    TextView messageTime = v.findViewById(R.id.message_time);
                    // Set their text
                    messageText.setText(model.getMessageText());
                    messageUser.setText(model.getMessageUser());
                    // Format the date before showing it
                    messageTime.setText(DateFormat.format("(HH:mm)",
                            model.getMessageTime()));
                }

            };
            listOfMessages.setAdapter(this.adapter);

            //the user click to user in chatroom
            listOfMessages.setClickable(true);
            listOfMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent,View view,
                                        int position,long id) {
                    try {
                        //get username.
                        cChatMessage item=adapter.getItem(position);

                        _nameUser=item.messageUser;

                        ((EditText)findViewById(R.id.editTextTen)).setText(_nameUser);
                        displayChatMessages();

                    }catch(Exception ex){

                    }

                }
            });


        }catch(Exception ex){
            Toast.makeText(this, "Oops something went wrong!", Toast.LENGTH_SHORT).show();

        }

        Button mFloatingActionButton = findViewById(R.id.button);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EditText input = findViewById(R.id.editTextTen);
                    // Read the input field and push a new instance
                    // of ChatMessage to the Firebase database
                    if (input.getText().toString().trim().equals("")) {
                        Toast.makeText(pChatRoom.this, "Please enter some texts!", Toast.LENGTH_SHORT).show();

                    } else {
                        // push() creates a new child key under the root, so every send adds a
                        // message instead of overwriting one. The message carries the raw input
                        // plus the user's display name and uid. If the user is signed out,
                        // requireNonNull throws and the catch below shows the toast.
                        FirebaseDatabase.getInstance()
                                .getReference()
                                .push()
                                .setValue(new cChatMessage(input.getText().toString(),
                                        Objects.requireNonNull(FirebaseAuth.getInstance()
                                                .getCurrentUser())
                                                .getDisplayName(), FirebaseAuth.getInstance()
                                        .getCurrentUser()
                                        .getUid())
                                );
                        // Clear the input
                        input.setText("");
                    }
                }catch (Exception ex){
                    Toast.makeText(pChatRoom.this, "Oops something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button mbntBackHome= findViewById(R.id.bntBackHome);
        mbntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topChuDe();
            }
        });


    }


    private String _nameUser;

    public void stopChat(){

        // Sign-out completes asynchronously; the screen is finished only in the completion
        // callback, after the toast.
        AuthUI.getInstance().signOut(this)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    public void onComplete(@NonNull Task<Void> task) {
                        Toast.makeText(pChatRoom.this, "You have been signed out.", Toast.LENGTH_LONG).show();

                        topChuDe();
                    }
                });

    }


    public void topChuDe(){
        finish();
    }
}

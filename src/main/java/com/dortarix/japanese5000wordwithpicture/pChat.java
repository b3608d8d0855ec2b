/*
 * Chat landing screen: the start button opens pChatRoom on top of it. Both the system back key and
 * the home button finish it, returning to whatever launched it.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class pChat extends AppCompatActivity {

    @Override
    public void onBackPressed(){
        topChuDe();
    }
    private void topChuDe(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_chat);


        Button mChat_Start = findViewById(R.id.bntinchatroom);

        mChat_Start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Started without flags, so leaving the chat room comes back to this screen.
                Intent myIntent = new Intent(pChat.this, pChatRoom.class);
                startActivity(myIntent);

            }
        });



        Button mbntBackHome= findViewById(R.id.bntBackHome);
        mbntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Lets the user pick the app's language and then moves on to the topic screen. onCreate lists the
 * languages from myTool. Tapping a row stores that language's code and flags meanings for reload
 * in Globals. The image button checks that a code is stored before continuing; it disables itself
 * on tap to block repeat taps, and it is enabled again when no code is stored or when the screen
 * resumes.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aNgonNgu;
import com.dortarix.japanese5000wordwithpicture.Class.cNgonNgu;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;

import java.util.List;

public class pNgonNgu extends AppCompatActivity {
    private myTool tantool;
    private Globals globals;



    /**
     * Any stored code lets the user continue, not only one picked during this visit.
     */
    private void Start()
    {
        if(tantool.GetCodeNgonNgu()!=null)
            topChuDe();
        else
        {
            ImageButton imageButton= findViewById(R.id.imageButtonTrangNgonNgu);
            imageButton.setEnabled(true);
            Toast toast = Toast.makeText(getBaseContext(), "Please Select Your Language!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageButton imageButton= findViewById(R.id.imageButtonTrangNgonNgu);
        imageButton.setEnabled(true);
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the topic screen in a fresh task and drops every earlier
     * screen, so back from there does not return here.
     */
    private void topChuDe()
    {

        Intent chudeInten = new Intent(pNgonNgu.this, pChuDe.class);
        chudeInten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(chudeInten );
    }




    /**
     * Back does nothing here; the screen is left only through the image button or a redirect to
     * the topic screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_ngon_ngu);
        final ListView listView= findViewById(R.id.listViewNgonNgu);
        tantool= new myTool(this);
        globals=(Globals)getApplicationContext();

        final List<cNgonNgu> ngonNgus=tantool.GetNgonNgus();
        // A null language list sends the user straight on to the topic screen.
        if(ngonNgus==null)
        {
            topChuDe();
        }

        aNgonNgu adapter= new aNgonNgu(this,R.layout.dong_ngon_ngu,ngonNgus);
        listView.setAdapter(adapter);
        ImageButton imageButton= findViewById(R.id.imageButtonTrangNgonNgu);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButton.setEnabled(false);
                Start();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    cNgonNgu temp= ngonNgus.get(i);
                    globals.isLoadNghias=true;
                    tantool.WriteNgonNgu(temp.Code);
                    Toast toast = Toast.makeText(getBaseContext(), temp.Name, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                catch (Exception ex)
                {
                    Toast toast = Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });
    }
}

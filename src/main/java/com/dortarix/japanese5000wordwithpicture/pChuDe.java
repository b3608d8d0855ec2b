/*
 * Shows the app's main topic grid and its toolbar, and opens the screen for whichever topic or
 * tool is chosen. onCreate loads the word groups from myTool into static Globals.NhomTus, asks
 * Firebase for each group's meanings under the current language code, and binds the list to the
 * grid through aChuDe. Every toolbar button except settings is guarded by the shared flag
 * globals.isWitchChuDe: the click clears it before acting, and onResume sets it again, so rapid
 * taps launch only one screen. Grid taps are guarded the same way by Globals.NhomTu, which holds
 * the chosen group until onResume clears it.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarix.japanese5000wordwithpicture.Adapter.aChuDe;
import com.dortarix.japanese5000wordwithpicture.Class.cNhomTu;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_Exit;
import com.dortarix.japanese5000wordwithpicture.Dialog.Dia_Setting;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class pChuDe extends AppCompatActivity {
    /**
     * Application object cast in onCreate; it holds the Firebase handle, the load flag and the
     * click gate used throughout this screen.
     */
    private Globals globals;
    private void Share() {
        try {
            String ten = getResources().getString(R.string.tenngonngu);
            String shareBody = getString(R.string.app_name);
            String shareApp = getString(R.string.link_app);
            // Plain-text share sheet: the app name becomes the subject, and the body is a fixed
            // phrase with the language name followed by the app link.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent
                    .putExtra(Intent.EXTRA_SUBJECT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Free Apps to Learn " + ten + " Faster!\n\n" + shareApp);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void rateIntentForUrl() {
        try {
            // The store app's market URI is tried first, built from this package name so it always
            // points at the installed app.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK open it in a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // With no store app to take the market URI, the same listing is opened as a web
                // page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } catch (Exception e) {
            // Nothing opened, so the screen's buttons must work again.
            globals.isWitchChuDe = true;
        }
    }

    private void topChat() {
        Intent intent = new Intent(this, pChat.class);
        startActivity(intent);
    }

    private void topImage() {
        Intent intent = new Intent(this, pImage.class);
        // Opens the image screen on one fixed topic key rather than a grid choice.
        intent.putExtra("Chu_De", "animals0vocabulary");
        startActivity(intent);
    }

    private void topMoreApp() {
        Intent intent = new Intent(this, pMoreApp.class);
        startActivity(intent);
    }

    private void topMuaQC() {
        Intent intent = new Intent(this, pMuaQC.class);
        startActivity(intent);
    }

    private void topNgonNgu() {
        Intent intent = new Intent(this, pNgonNgu.class);
        // NO_HISTORY drops the language screen from the back stack once the user leaves it.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    private void topSearch() {
        try {
            Intent intent = new Intent(this, pSearch.class);
            startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    private void topTuVung(String Index) {
        Intent intent = new Intent(this, pTuVung.class);
        intent.putExtra("Chu_De", Index);
        startActivity(intent);
    }

    /**
     * Attaches one Firebase listener per word group at path CodeNgonNgu/Code and stores the
     * returned list on that group; with three groups, three listeners are added.
     * addValueEventListener stays attached, so onDataChange runs on the first load and again on
     * every later remote change.
     */
    public void GetNghias() {
        if (Globals.NhomTus == null)
            return;
        if (Globals.NhomTus.size() == 0)
            return;

        // The first group's meanings serve as the marker for the whole set: if they are present,
        // nothing is re-requested.
        if (Globals.NhomTus.get(0).GetNgias() != null)
            return;

        try {
            // Cleared before the listeners go out, so a later onCreate skips reloading unless
            // NhomTus is null.
            globals.isLoadNghias = false;
            for (final cNhomTu nhomTu : Globals.NhomTus) {
                try {
                    globals.databas.getReference().child(Globals.CodeNgonNgu).child(nhomTu.Code).addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            try {
                                // The node's value is cast to a raw List; a node of another shape
                                // throws here and the group keeps its old meanings.
                                List ngias = (List) dataSnapshot.getValue();
                                nhomTu.SetNgias(ngias);
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } catch (Exception ex) {
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Hides the ad-removal purchase button once QuangCao reports the in-app purchase as bought.
     */
    public void Remove_Buy_InApp_Button() {
        QuangCao quangCao = new QuangCao(this);
        if (quangCao.is_Buy_InApp) {
            View but = this.findViewById(R.id.imageButtonMuaQuangCao);
            but.setVisibility(View.GONE);
        }
    }

    /**
     * Back opens the exit dialog instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        Dia_Exit dia_exit = new Dia_Exit();
        dia_exit.showDialog(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_chu_de);
        globals = (Globals) getApplicationContext();

        //Khởi tạo FireBase
        FirebaseApp.initializeApp(this);
        // The database is created only once per process: persistence can be enabled only before
        // the instance is first used, so it sits inside this null check.
        if (globals.databas == null) {
            globals.databas = FirebaseDatabase.getInstance(globals.GetUrlFireBase());
            globals.databas.setPersistenceEnabled(true);
        }

        final myTool tool = new myTool(this);
        // The language code is read before the groups load because GetNghias builds its Firebase
        // paths from it.
        globals.Index_NhomTus = tool.Get_Index_NhomTu();
        Globals.CodeNgonNgu = tool.GetCodeNgonNgu();

        // Groups are reloaded on the first start, or when isLoadNghias is still set.
        if (globals.isLoadNghias || Globals.NhomTus == null) {
            Globals.NhomTus = tool.GetNhomTus();
            GetNghias();
        }
        GridView gridview = findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid position maps straight to the same index in NhomTus, the list the
                // adapter shows.
                String Index = Globals.NhomTus.get(position).Code;
                // Only the first tap is honoured until onResume clears NhomTu; the chosen group
                // goes out both through Globals and as the Chu_De extra.
                if (Globals.NhomTu == null) {
                    Globals.NhomTu = Globals.NhomTus.get(position);
                    topTuVung(Index);
                }
            }
        });
        // The adapter gets the same list object whose groups the Firebase callbacks later fill
        // with meanings.
        gridview.setAdapter(new aChuDe(this, Globals.NhomTus));

        ImageButton img = findViewById(R.id.imgSetting);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dia_Setting dia_setting = new Dia_Setting();
                dia_setting.showDialog(pChuDe.this);
            }
        });

        ImageButton imgbntNgonNgu = findViewById(R.id.bntChonNgonNgu);
        imgbntNgonNgu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network only the toast is shown, and the gate flag is left set, so the
                // buttons keep working.
                if (tool.isNetworkAvailable()) {
                    if (globals.isWitchChuDe) {
                        globals.isWitchChuDe = false;
                        topNgonNgu();
                    }
                } else
                    Toast.makeText(getBaseContext(), "Must connect to the network to change the language!", Toast.LENGTH_SHORT).show();
            }
        });

        ImageButton imgbntShare = findViewById(R.id.imgbntShare);
        imgbntShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globals.isWitchChuDe) {
                    globals.isWitchChuDe = false;
                    Share();
                }
            }
        });

        ImageButton imgbntRate = findViewById(R.id.imgbntRate);
        imgbntRate.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {
                if (globals.isWitchChuDe) {
                    globals.isWitchChuDe = false;
                    rateIntentForUrl();
                }
            }
        });

        ImageButton imgbntMuaQC = findViewById(R.id.imageButtonMuaQuangCao);
        imgbntMuaQC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globals.isWitchChuDe) {
                    globals.isWitchChuDe = false;
                    topMuaQC();
                }
            }
        });

        final Button bntHome = findViewById(R.id.bntHome);
        bntHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tool.isNetworkAvailable()) {
                    // The button is disabled before the gate check and is re-enabled only in
                    // onResume.
                    bntHome.setEnabled(false);
                    if (globals.isWitchChuDe) {
                        globals.isWitchChuDe = false;
                        topChat();
                    }
                } else
                    Toast.makeText(getBaseContext(), "Must connect to the network to change the language!", Toast.LENGTH_SHORT).show();

            }
        });

        Button bntSearch = findViewById(R.id.bntSearch);
        bntSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globals.isWitchChuDe) {
                    globals.isWitchChuDe = false;
                    topSearch();
                }
            }
        });

        Button bntSearch2 = findViewById(R.id.bntSearch2);
        bntSearch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globals.isWitchChuDe) {
                    globals.isWitchChuDe = false;
                    topImage();
                }
            }
        });

        Button button5 = findViewById(R.id.button5);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globals.isWitchChuDe) {
                    globals.isWitchChuDe = false;
                    topMoreApp();
                }
            }
        });

        // Runs after all listeners are bound, so the purchase button is hidden only when QuangCao
        // reports it bought.
        Remove_Buy_InApp_Button();
    }

    @Override
    protected void onResume() {
        // Returning to this screen reopens every gate: the home button, the shared click flag and
        // the grid selection.
        super.onResume();
        findViewById(R.id.bntHome).setEnabled(true);
        globals.isWitchChuDe = true;
        Globals.NhomTu = null;
    }
}

/*
 * Shows the ad-removal purchase screen. onCreate builds a QuangCao and a BillingProcessor keyed by
 * its in-app code, fills four message buttons from a raw JSON resource in the user's current
 * language, and wires the buy and back buttons. Tapping buy calls MuaQC, which starts the purchase
 * for the product id that QuangCao supplies. The billing library reports back through the handler
 * callbacks: success shows a toast and closes the screen, while an error only shows a toast.
 */
package com.dortarix.japanese5000wordwithpicture;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dortarix.japanese5000wordwithpicture.Class.myTool;
import com.dortarix.japanese5000wordwithpicture.QuangCao.QuangCao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own billing handler, so the BillingProcessor built in onCreate delivers its results
 * to the callbacks below.
 */
public class pMuaQC extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private BillingProcessor bp;
    private QuangCao quangCao;


    @Override
    public void onBillingInitialized() {
        
    }
    @Override
    public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
        Toast.makeText(this,"Remove ads success!",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Toast.makeText(this,"Up! something wong!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }
    /**
     * Reads the whole raw resource as text and adds a newline after each line, so the JSON parser
     * sees the original line breaks.
     */
    private static String readText(Context c) throws IOException {
        InputStream inputStream = c.getResources().openRawResource(R.raw.muaquangcao);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        return sb.toString();
    }

    /**
     * Relies on onCreate having set bp and quangCao; the buy button's listener is only attached
     * after both exist.
     */
    public void MuaQC()
    {
        bp.purchase(this,quangCao.Get_Code_ProductId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_mua_qc);

        quangCao= new QuangCao(this);
        bp=new BillingProcessor(this,quangCao.Get_Code_InApp(),this);
        Button bntThongBao1= findViewById(R.id.bntThongBao1);
        Button bntThongBao2= findViewById(R.id.bntThongBao2);
        Button bntThongBao3= findViewById(R.id.bntThongBao3);
        Button bntThongBao4= findViewById(R.id.bntThongBao4);
        Button bntBackHome= findViewById(R.id.bntBackHome);
        myTool myTool=new myTool(this);
        String Code_ngonngu_hientai= myTool.GetCodeNgonNgu();
        int i= 0;
        List<String> thongBaos= new ArrayList<>();
        // Each array element is an object keyed by language code, and the loop keeps the value for
        // the current code. A missing key throws and stops parsing, so only the messages read
        // before it are kept.
        try {

            String jsonString = readText(this);
            JSONArray jsonArray = new JSONArray(jsonString);


            for (i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String ngonngu = jsonObj.getString(Code_ngonngu_hientai);
                thongBaos.add(ngonngu);
            }



        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        // The buttons take entries 1, 0, 4 and 3 in that order, so all four need at least five
        // entries. With four entries, buttons 1 and 2 get text, get(4) throws, and buttons 3 and 4
        // keep their layout text.
        try {
            bntThongBao1.setText(thongBaos.get(1));
            bntThongBao2.setText(thongBaos.get(0));
            bntThongBao3.setText(thongBaos.get(4));
            bntThongBao4.setText(thongBaos.get(3));
        }
        catch (Exception ignored){}

        Button bntBuyNow= findViewById(R.id.bntBuyNow);
        bntBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MuaQC();
            }
        });
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

/*
 * Lists the brochures of one market, whose name comes from the "marketAD" intent extra. onCreate
 * reads that market's child of dbAllBrosurs once, turns each child node into a Brochure and passes
 * the list to createRecyView, which shows it in one column through a BrochureAdapter. The toolbar
 * shows the market name and its back button closes the screen, and immersive mode is applied at
 * start and again whenever the window regains focus.
 */
package com.jalrolin.bima101sokbrosur;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.brochure.list.BrochureAdapter;
import app.brochure.model.Brochure;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class MainMarketBrosurleri extends AppCompatActivity {

    public Toolbar toolbar;

    public String marketAd;
    public RecyclerView rec_brosurler;
    /**
     * Cleared and refilled by the database read, then handed to the adapter.
     */
    public ArrayList<Brochure> brosurList = new ArrayList<>();

    private void hideSystemUI() {
        // Enables sticky immersive mode.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                        // Hide the nav bar and status bar
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }
    /**
     * Applies the fixed one-column layout and cache settings to the given view and attaches the
     * adapter; it is called once the data has arrived.
     */
    public void createRecyView(BrochureAdapter adapter, RecyclerView recView){
        recView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recView.setHasFixedSize(true);
        recView.setItemViewCacheSize(500);
        recView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recView.setAdapter(adapter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideSystemUI();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_brosurleri);

        // The key is "marketAD", spelled differently from the "marketAd" extra that MainBrosurView
        // reads.
        marketAd = getIntent().getStringExtra("marketAD");
        toolbar= findViewById(R.id.toolbar);
        rec_brosurler = findViewById(R.id.rec_brosurler);
        // The title joins the market name with a fixed suffix.
        toolbar.setTitle(marketAd + " \u0130ndirim Bro\u015f\u00fcrleri");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //dbleri çekiyoruz
        MainSplashScreen.dbAllBrosurs.child(marketAd).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                brosurList.clear();

                Iterator<DataSnapshot> children = snapshot.getChildren().iterator();
                // Children arrive in the database's key order, which becomes the display order.
                while (children.hasNext()) {
                    // Each child node is converted to a Brochure, so the child's fields must match
                    // the properties of Brochure.
                    Brochure brosur = children.next().getValue(Brochure.class);
                    brosurList.add(brosur);
                }
                BrochureAdapter adapter_brosurler = new BrochureAdapter(brosurList, getApplicationContext());
                createRecyView(adapter_brosurler, rec_brosurler);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }
}

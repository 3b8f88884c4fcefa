/*
 * Shows one brochure's pages from a Firebase Realtime Database node in a RecyclerView, in one of
 * two layouts switched by the iv_mode icon. Mode 0 lists the "pages" and "titles" children in one
 * column; mode 1 shows the "parcaliPages" and "parcaliTitles" children in three columns, and a tap
 * opens that piece in a bottom sheet. Each mode reads the node marketAd/brosurID once, refills the
 * shared brosurImages and brosurTitles lists and sets a new ImagePagerAdapter. onCreate reads the
 * intent extras, loads a banner ad, shows a first-run hint stored in default shared preferences
 * and starts in mode 0. A counter shared through MainActivity is raised in onCreate and checked in
 * onDestroy to decide whether an interstitial ad is shown.
 */
package com.jalrolin.bima101sokbrosur;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.brochure.list.ImagePagerAdapter;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;

import uk.co.senab.photoview.PhotoView;

public class MainBrosurView extends AppCompatActivity {

    /**
     * Takes its layout manager and adapter from whichever of setMode_0 or setMode_1 last received
     * data.
     */
    public RecyclerView recycler_view;
    /**
     * Image sources for Glide, one per item; each database read clears and refills it, and mode 1
     * clicks index it by adapter position.
     */
    public ArrayList<String> brosurImages = new ArrayList<>();
    /**
     * Kept parallel to brosurImages: each read pads it with empty strings to the same length, so a
     * position valid for one list is valid for the other.
     */
    public ArrayList<String> brosurTitles = new ArrayList<>();
    public ImagePagerAdapter adapterBrosur;
    /**
     * Kept in a field so that setMode_1 can remove the listener it added on an earlier call before
     * adding a new one.
     */
    public RecyclerItemClickListener itemClickListener;
    public Toolbar toolbar;
    public String brosurID;
    public String marketAd;
    public String brosurName;
    /**
     * 0 means the one-column page list, 1 means the three-column piece grid; the click handlers
     * and the iv_mode toggle both read it.
     */
    public int layoutMode = 0;
    public ImageView iv_mode;
    /**
     * Becomes 1 once the hint target is tapped, and the same value is saved under "isShowTap" so
     * later launches skip the hint.
     */
    public int isShowTap = 0;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    //reklamlar
    public AdView mAdView;

    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout llBottomSheet;

    /**
     * Called before the layout is set and again from onWindowFocusChanged each time the window
     * regains focus.
     */
    private void hideSystemUI() {
        // Enables sticky immersive mode.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                        // Hide the nav bar and status bar
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Worked example: with the counter at 1 when onCreate ran, closing shows nothing; on the
        // next brochure it reaches 2, so closing shows the interstitial if MainActivity has one
        // loaded.
        if(MainActivity.brosurViewCount %2 == 0) {
            if (MainActivity.mInterstitialAd != null) {
                // show the interstitial ad
                MainActivity.mInterstitialAd.show(MainBrosurView.this);
            }
            else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideSystemUI();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_brosur_view);
        // Raised once per opened brochure; onDestroy tests this value for evenness.
        MainActivity.brosurViewCount++;
        // yukleme
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        //BottomSheet
        llBottomSheet = findViewById(R.id.bottom_sheet);
        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

        // change the state of the bottom sheet
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // set callback for changes, replacing any existing callbacks
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {


            }
        };
        // This drops every existing callback, including any the library registered itself, and
        // the library logs a warning for that reason.
        bottomSheetBehavior.setBottomSheetCallback(callback);


        // brosurID and marketAd together form the database path that both modes read; marketAd and
        // brosurName also fill the toolbar.
        brosurID = getIntent().getStringExtra("brosurID");
        marketAd = getIntent().getStringExtra("marketAd");
        brosurName = getIntent().getStringExtra("brosurName");
        iv_mode = findViewById(R.id.iv_mode);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitle(brosurName);
        toolbar.setTitle(marketAd);

        //shared prefs
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Defaults to 0, so the hint is shown on every launch until its target has been tapped
        // once.
        isShowTap = preferences.getInt("isShowTap", 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler_view = findViewById(R.id.recycler_view);

        // cancelable(false) means the hint can only be dismissed by tapping iv_mode, and only that
        // tap writes the preference.
        if(isShowTap==0) {
            TapTarget target = TapTarget.forView(iv_mode, "Modu De\u011fi\u015ftir!", "Buradan G\u00f6r\u00fcnt\u00fcleme Modunu De\u011fi\u015ftirebilirsiniz!");
            target.targetCircleColor(R.color.instaPrimary);
            target.titleTextSize(25);
            target.titleTextColor(R.color.instaPrimary);
            target.descriptionTextSize(15);
            target.descriptionTextColor(R.color.instaPrimary);
            target.textColor(R.color.instaPrimary);
            target.textTypeface(Typeface.SANS_SERIF);
            target.dimColor(R.color.fontColor);
            target.drawShadow(true);
            target.cancelable(false);
            target.tintTarget(true);
            target.transparentTarget(true);
            target.targetRadius(60);

            TapTargetView.showFor(MainBrosurView.this, target, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                    isShowTap=1;
                    editor.putInt("isShowTap", 1);
                    editor.apply();
                }
            });

        }

        // Loads mode 0 first, matching the initial layoutMode of 0 and the icon the toggle sets
        // for that mode.
        setMode_0();



        iv_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the mode, reloads the data for it and sets the icon that the
                // other branch replaces on the next tap.
                if(layoutMode == 0) {
                    layoutMode = 1;
                    setMode_1();
                    iv_mode.setImageResource(R.drawable.ic_baseline_image_24);
                }
                else {
                    layoutMode = 0;
                    setMode_0();
                    iv_mode.setImageResource(R.drawable.ic_round_dashboard_24);
                }
            }
        });

    }

    /**
     * Puts the list into mode 1: swaps in a fresh click listener, then reads the brochure node
     * once and builds a three-column grid of the pieces, or falls back to mode 0 when the node has
     * no pieces.
     */
    public void setMode_1() {


        // Each entry into mode 1 replaces the item click listener of the last one, so a tap opens
        // its piece once. The layoutMode == 1 checks make taps in mode 0 do nothing.
        recycler_view.removeOnItemTouchListener(itemClickListener);
        // The listener also fires while mode 0 is on screen, since it is never removed on the way
        // back to mode 0; the layoutMode checks below keep those taps from opening the sheet.
        recycler_view.addOnItemTouchListener(itemClickListener = new RecyclerItemClickListener(getApplicationContext(), recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes both lists, which the padding step keeps at equal length.
                if(layoutMode == 1) {
                    initcompSelectedImage(brosurImages.get(position), brosurTitles.get(position), bottomSheetBehavior);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
                if(layoutMode == 1) {
                    initcompSelectedImage(brosurImages.get(position), brosurTitles.get(position), bottomSheetBehavior);
                }
            }
        }));
        // PARÇALI
        MainSplashScreen.dbBrosurAllPages.child(marketAd).child(brosurID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first keeps data from the previous mode out of the new adapter.
                brosurImages.clear();
                brosurTitles.clear();

                // pages
                if(snapshot.child("parcaliPages").exists()) {
                    Iterator<DataSnapshot> pages = snapshot.child("parcaliPages").getChildren().iterator();
                    while (pages.hasNext()) {
                        String page = pages.next().getValue(String.class);
                        brosurImages.add(page);
                    }

                    if(snapshot.child("parcaliTitles").exists()) {
                        Iterator<DataSnapshot> titles = snapshot.child("parcaliTitles").getChildren().iterator();
                        while (titles.hasNext()) {
                            String title = titles.next().getValue(String.class);
                            brosurTitles.add(title);
                        }
                    }
                    // A piece without a title gets an empty one, which the adapter shows as its
                    // number; the grid is built once the lists are of the same length.
                    while (brosurTitles.size() < brosurImages.size()) {
                        brosurTitles.add("");
                    }
                    adapterBrosur = new ImagePagerAdapter(brosurImages, brosurTitles, getApplicationContext());
                    // Three columns for pieces, against the single column that setMode_0 uses for
                    // whole pages.
                    recycler_view.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    recycler_view.setHasFixedSize(true);
                    recycler_view.setItemViewCacheSize(5000);
                    recycler_view.setDrawingCacheEnabled(true);
                    recycler_view.setDrawingCacheQuality (View.DRAWING_CACHE_QUALITY_HIGH);
                    recycler_view.setAdapter(adapterBrosur);

                }
                else {
                    // The lists were just cleared, so this branch always resets layoutMode,
                    // reloads mode 0, restores its icon and shows a short toast.
                    if(brosurImages.size()==0) {
                        layoutMode = 0;
                        setMode_0();
                        iv_mode.setImageResource(R.drawable.ic_round_dashboard_24);
                        Toast.makeText(MainBrosurView.this, "Bu \u00d6zellik \u015euan Kullan\u0131lam\u0131yor.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Fills the bottom sheet with the chosen image and title, then expands it; the close listeners
     * are set again on each call, replacing those of the last one.
     */
    public void initcompSelectedImage(String img, String title, BottomSheetBehavior bottomSheetBehavior) {

        PhotoView selectedImage = llBottomSheet.findViewById(R.id.image);
        TextView selectedTitle = llBottomSheet.findViewById(R.id.title);

        ImageButton imageButton = llBottomSheet.findViewById(R.id.bt_close);
        MaterialRippleLayout kapat = llBottomSheet.findViewById(R.id.kapat);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the parameter, which the mode 1 handlers pass as the activity's own
                // bottomSheetBehavior, so both close controls hide the same sheet.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Glide loads the image asynchronously into the PhotoView, so the sheet may expand before
        // the image appears.
        Glide.with(getApplicationContext()).load(img).into(selectedImage);
        selectedTitle.setText(title);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainBrosurView.this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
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

    /**
     * Puts the list into mode 0: reads the brochure node once and shows the "pages" children in a
     * single column, titled from "titles". Missing children give empty lists and an empty adapter.
     */
    public void setMode_0() {

        // default
        MainSplashScreen.dbBrosurAllPages.child(marketAd).child(brosurID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                brosurImages.clear();
                brosurTitles.clear();
                // pages
                Iterator<DataSnapshot> pages = snapshot.child("pages").getChildren().iterator();
                while (pages.hasNext()) {
                    String page = pages.next().getValue(String.class);
                    brosurImages.add(page);
                }
                // titles
                Iterator<DataSnapshot> titles = snapshot.child("titles").getChildren().iterator();
                while (titles.hasNext()) {
                    String title = titles.next().getValue(String.class);
                    brosurTitles.add(title);
                }
                // a page without a title gets an empty one, which the adapter shows as its number
                while (brosurTitles.size() < brosurImages.size()) {
                    brosurTitles.add("");
                }

                adapterBrosur = new ImagePagerAdapter(brosurImages, brosurTitles, getApplicationContext());
                // One column, so each page spans the full width.
                recycler_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                recycler_view.setHasFixedSize(true);
                recycler_view.setItemViewCacheSize(5000);
                recycler_view.setDrawingCacheEnabled(true);
                recycler_view.setDrawingCacheQuality (View.DRAWING_CACHE_QUALITY_HIGH);
                recycler_view.setAdapter(adapterBrosur);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }
}

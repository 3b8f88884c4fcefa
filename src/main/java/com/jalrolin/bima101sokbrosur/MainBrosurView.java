package com.jalrolin.bima101sokbrosur;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.b.k.i;
import b.x.v;

import c.f.a.d_2;
import c.h.b.b.a.f_2;
import c.h.b.b.a.z.c_2;
import c.h.b.b.g.a.p0;
import c.h.b.b.g.a.s8;
import c.h.d.n.a_2$a;
import c.h.d.n.a_2$a$a;
import c.h.d.n.r;

import com.balysv.materialripple.MaterialRippleLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public class MainBrosurView extends i {

    public RecyclerView recycler_view;
    public ArrayList<String> brosurImages = new ArrayList<>();
    public ArrayList<String> brosurTitles = new ArrayList<>();
    public BrosurPageAdapter adapterBrosurParcali;
    public Toolbar toolbar;
    public String brosurID;
    public String marketAd;
    public String brosurName;
    public int layoutMode = 0;
    public ImageView iv_mode;
    public int isShowTap = 0;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    //reklamlar
    public AdView mAdView;

    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout llBottomSheet;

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

        // brosurViewCount is incremented once per onCreate, so the interstitial is attempted only
        // when an even-numbered viewer closes: every second brochure opened. With no loaded ad,
        // nothing is shown and only a log line is written.
        if(MainActivity.brosurViewCount %2 == 0) {
            if (MainActivity.mInterstitialAd != null) {
                // show the interstitial ad
                s8 interstitialAd = (s8) MainActivity.mInterstitialAd;
                try {
                    // Showing runs through a remote call; a RemoteException is logged and the
                    // activity still finishes destroying.
                    interstitialAd.b.m0(new c.h.b.b.e.b_2<>(MainBrosurView.this));
                } catch (RemoteException e) {
                    p0.M2("#007 Could not call remote method.", e);
                }
            }
            else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Immersive flags are applied before super.onCreate, and are reapplied in
        // onWindowFocusChanged because the system can clear them while the window lacks focus.
        hideSystemUI();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_brosur_view);
        // The count is read in onDestroy to decide whether an ad is shown, so it must go up for
        // every viewer that is created.
        MainActivity.brosurViewCount++;
        // yukleme
        v.I(this, new c_2() {
            @Override
            public void onInitializationComplete(c.h.b.b.a.z.b_2 status) {

            }
        });

        //BottomSheet
        llBottomSheet = (RelativeLayout) findViewById(R.id.bottom_sheet);
        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.G(llBottomSheet);

        // change the state of the bottom sheet
        bottomSheetBehavior.K(BottomSheetBehavior.STATE_HIDDEN);
        // set callback for changes, replacing any existing callbacks
        BottomSheetBehavior.c_2 callback = new BottomSheetBehavior.c_2() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {


            }
        };
        Log.w("BottomSheetBehavior",
                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
        // Clearing the list before adding drops every existing callback, including any the library
        // registered itself; the warning above is logged for that reason.
        bottomSheetBehavior.J.clear();
        bottomSheetBehavior.J.add(callback);


        // brosurID and marketAd form the database path in setMode_0 and setMode_1; if either extra
        // is missing, that lookup has no valid key.
        brosurID = getIntent().getStringExtra("brosurID");
        marketAd = getIntent().getStringExtra("marketAd");
        brosurName = getIntent().getStringExtra("brosurName");
        iv_mode = findViewById(R.id.iv_mode);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitle(brosurName);
        toolbar.setTitle(marketAd);

        //shared prefs
        preferences = b.s.a_2.a(getApplicationContext());
        editor = preferences.edit();
        mAdView = findViewById(R.id.adView);
        f_2 adRequest = new f_2(new f_2.a_2());
        mAdView.a(adRequest);

        // 0 means the mode hint has not been acknowledged yet; once it has been tapped, 1 is
        // stored and the hint is never shown again.
        isShowTap = preferences.getInt("isShowTap", 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler_view = findViewById(R.id.recycler_view);

        // The hint appears on every launch until its target is clicked; dismissing it any other
        // way leaves the preference at 0.
        if(isShowTap==0) {
            View modeView = findViewById(R.id.iv_mode);
            c.f.a.c_2 target = new c.f.a.f_2(modeView, "Modu De\u011fi\u015ftir!", "Buradan G\u00f6r\u00fcnt\u00fcleme Modunu De\u011fi\u015ftirebilirsiniz!");
            target.j = R.color.instaPrimary;
            target.u = 25;
            target.l = R.color.instaPrimary;
            target.v = 15;
            target.m = R.color.instaPrimary;
            target.l = R.color.instaPrimary;
            target.m = R.color.instaPrimary;
            target.g = Typeface.SANS_SERIF;
            target.h = Typeface.SANS_SERIF;
            target.k = R.color.fontColor;
            target.w = true;
            target.x = false;
            target.y = true;
            target.z = true;
            target.d = 60;

            d_2.h(MainBrosurView.this, target, new d_2.l() {
                @Override
                public void onTargetClick(d_2 view) {
                    super.onTargetClick(view);
                    // Set in memory as well as in preferences, so it stays consistent with the
                    // stored value for the rest of this activity.
                    isShowTap=1;
                    editor.putInt("isShowTap", 1);
                    editor.apply();
                }
            });

        }

        // The viewer always opens in single-column mode 0, whatever mode was used last time.
        setMode_0();



        iv_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // layoutMode is switched before loading, because the click listener added in
                // setMode_1 checks it.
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

    public void setMode_1() {


        // Each entry into mode 1 adds another item click listener. The layoutMode == 1 checks make
        // taps in mode 0 do nothing.
        recycler_view.r.add(new RecyclerItemClickListener(getApplicationContext(), recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(layoutMode == 1) {
                    // The position indexes both lists, so brosurTitles must hold at least as many
                    // entries as brosurImages.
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
        MainSplashScreen.dbBrosurAllPages.d(marketAd).d(brosurID).b(new r() {
            @Override
            public void onDataChange(c.h.d.n.a_2 snapshot) {
                brosurImages.clear();
                brosurTitles.clear();

                // pages
                if(snapshot.a("parcaliPages").b()) {
                    a_2$a$a pages = new a_2$a$a((a_2$a) snapshot.a("parcaliPages").c());
                    while (pages.hasNext()) {
                        String page = c.h.d.n.v.y0.m.a_2.b(((c.h.d.n.a_2) pages.next()).a.c_4.getValue(), String.class);
                        brosurImages.add(page);
                    }

                    if(snapshot.a("parcaliTitles").b()) {
                        a_2$a$a titles = new a_2$a$a((a_2$a) snapshot.a("parcaliTitles").c());
                        while (titles.hasNext()) {
                            String title = c.h.d.n.v.y0.m.a_2.b(((c.h.d.n.a_2) titles.next()).a.c_4.getValue(), String.class);
                            brosurTitles.add(title);
                            // The adapter and layout are rebuilt once per title, so the grid ends
                            // up with the full lists after the last title. With pages but no
                            // titles, the grid is not replaced.
                            adapterBrosurParcali = new BrosurPageAdapter(brosurImages, brosurTitles, getApplicationContext());
                            // Three columns for split pieces, compared with one column for whole
                            // pages in setMode_0.
                            recycler_view.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            recycler_view.setHasFixedSize(true);
                            recycler_view.setItemViewCacheSize(5000);
                            recycler_view.setDrawingCacheEnabled(true);
                            recycler_view.setDrawingCacheQuality (View.DRAWING_CACHE_QUALITY_HIGH);
                            recycler_view.setAdapter(adapterBrosurParcali);
                        }
                    }

                }
                else {
                    // Both lists were cleared at the start of this callback, so a brochure without
                    // split pages always falls back to mode 0 and shows the toast.
                    if(brosurImages.size()==0) {
                        layoutMode = 0;
                        setMode_0();
                        iv_mode.setImageResource(R.drawable.ic_round_dashboard_24);
                        Toast.makeText(MainBrosurView.this, "Bu \u00d6zellik \u015euan Kullan\u0131lam\u0131yor.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancelled(c.h.d.n.b_2 error) {

            }
        });
    }

    /**
     * The bottom-sheet views are looked up on every call, and their click listeners are set again
     * each time. Both close controls only hide the sheet.
     */
    public void initcompSelectedImage(String img, String title, BottomSheetBehavior bottomSheetBehavior) {

        PhotoView selectedImage = llBottomSheet.findViewById(R.id.image);
        TextView selectedTitle = llBottomSheet.findViewById(R.id.title);

        ImageButton imageButton = llBottomSheet.findViewById(R.id.bt_close);
        MaterialRippleLayout kapat = llBottomSheet.findViewById(R.id.kapat);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.K(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // The image loads asynchronously into the PhotoView, while the sheet is expanded at once;
        // it may show the previous image briefly.
        c.e.a.b_2.d(getApplicationContext()).j(img).s(selectedImage);
        selectedTitle.setText(title);
        bottomSheetBehavior.K(BottomSheetBehavior.STATE_EXPANDED);

        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity field rather than the parameter; in this class both refer to
                // the same behavior.
                MainBrosurView.this.bottomSheetBehavior.K(BottomSheetBehavior.STATE_HIDDEN);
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
     * Loads whole pages from "pages" and "titles" under marketAd/brosurID, clearing the lists
     * first so repeated callbacks do not duplicate entries.
     */
    public void setMode_0() {

        // default
        MainSplashScreen.dbBrosurAllPages.d(marketAd).d(brosurID).b(new r() {
            @Override
            public void onDataChange(c.h.d.n.a_2 snapshot) {
                brosurImages.clear();
                brosurTitles.clear();
                // pages
                a_2$a$a pages = new a_2$a$a((a_2$a) snapshot.a("pages").c());
                while (pages.hasNext()) {
                    String page = c.h.d.n.v.y0.m.a_2.b(((c.h.d.n.a_2) pages.next()).a.c_4.getValue(), String.class);
                    brosurImages.add(page);
                }
                // titles
                a_2$a$a titles = new a_2$a$a((a_2$a) snapshot.a("titles").c());
                while (titles.hasNext()) {
                    String title = c.h.d.n.v.y0.m.a_2.b(((c.h.d.n.a_2) titles.next()).a.c_4.getValue(), String.class);
                    brosurTitles.add(title);
                }

                adapterBrosurParcali = new BrosurPageAdapter(brosurImages, brosurTitles, getApplicationContext());
                // One column, so each full page fills the width.
                recycler_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                recycler_view.setHasFixedSize(true);
                // The large view cache keeps decoded pages attached while scrolling, instead of
                // rebinding them. The cost is memory that grows with page count.
                recycler_view.setItemViewCacheSize(5000);
                recycler_view.setDrawingCacheEnabled(true);
                recycler_view.setDrawingCacheQuality (View.DRAWING_CACHE_QUALITY_HIGH);
                recycler_view.setAdapter(adapterBrosurParcali);
            }

            @Override
            public void onCancelled(c.h.d.n.b_2 error) {

            }
        });

    }
}

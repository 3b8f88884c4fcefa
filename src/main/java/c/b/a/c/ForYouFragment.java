package c.b.a.c;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.m.d.q;
import b.m.d.z;

import c.h.d.n.l;
import c.h.d.n.r;
import c.h.d.n.v.r0;

import com.jalrolin.bima101sokbrosur.MainSplashScreen;
import com.jalrolin.bima101sokbrosur.R;

import java.util.ArrayList;

public class ForYouFragment extends Fragment {

    public final ArrayList<c.b.a.d.a_2> sanaozelList = new ArrayList<>();
    public final ArrayList<c.b.a.d.b_2> market_list = new ArrayList<>();
    public String isChecked;
    public TextView alertTitle;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public RecyclerView rec_sanaOzel;

    public void createRecyView(c.b.a.a.a_2 adapter, RecyclerView rec) {
        rec.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rec.setHasFixedSize(true);
        rec.setItemViewCacheSize(500);
        rec.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rec.setAdapter(adapter);
    }

    public void getSanaOzelBrosurList() {

        // If the splash screen already has the markets, brochures are queried straight away.
        // Otherwise the markets are read first, then the same per-market queries run on the
        // result.
        if (MainSplashScreen.marketArrayList.size() != 0) {

            for (int i = 0; i < MainSplashScreen.marketArrayList.size(); i++) {
                // The preference key is the market's name. The value "1" marks a selected market,
                // and a missing key counts as "0", meaning not selected.
                String markets_value = preferences.getString(MainSplashScreen.marketArrayList.get(i).getMarketAd(), "0");
                if (markets_value.equals("1")) {

                    // Brochures are queried per selected market, so three selected markets mean
                    // three independent listeners.
                    l query = MainSplashScreen.dbAllBrosurs.d(MainSplashScreen.marketArrayList.get(i).getMarketAd());
                    r listener = new r() {
                        @Override
                        public void onDataChange(c.h.d.n.a_2 snapshot) {
                            Iterable<c.h.d.n.a_2> children = snapshot.c();
                            for (c.h.d.n.a_2 child : children) {
                                c.b.a.d.a_2 brosur = c.h.d.n.v.y0.m.a_2.b(child.a.c_4.getValue(), c.b.a.d.a_2.class);
                                // Every market's listener appends to the same shared list. Each
                                // callback therefore shows the accumulated brochures of all
                                // markets answered so far, not just its own.
                                sanaozelList.add(brosur);
                            }
                            // The adapter and layout are rebuilt on every callback because results
                            // from different markets arrive separately.
                            c.b.a.a.a_2 adapter_all = new c.b.a.a.a_2(sanaozelList, getActivity());
                            createRecyView(adapter_all, rec_sanaOzel);

                            int sanaozelSize = sanaozelList.size();
                            // With no brochures yet, the list is hidden and the alert title is
                            // shown in its place.
                            if (sanaozelSize != 0) {
                                rec_sanaOzel.setVisibility(View.VISIBLE);
                                alertTitle.setVisibility(View.GONE);
                            } else {
                                rec_sanaOzel.setVisibility(View.GONE);
                                alertTitle.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(c.h.d.n.b_2 error) {

                        }
                    };
                    // keep listening for changes to this market's brochures
                    query.a(new r0(query.a, listener, query.c()));
                }
            }


        } else {
            MainSplashScreen.dbMarkets.b(new r() {
                @Override
                public void onDataChange(c.h.d.n.a_2 snapshot) {

                    Iterable<c.h.d.n.a_2> children = snapshot.c();
                    for (c.h.d.n.a_2 child : children) {
                        c.b.a.d.b_2 market = c.h.d.n.v.y0.m.a_2.b(child.a.c_4.getValue(), c.b.a.d.b_2.class);
                        // This list is filled from the snapshot only and is not shared with the
                        // splash screen.
                        market_list.add(market);
                    }


                    // Same per-market selection and query as the branch above, applied to the
                    // markets just read.
                    for (int i = 0; i < market_list.size(); i++) {
                        String markets_value = preferences.getString(market_list.get(i).getMarketAd(), "0");
                        if (markets_value.equals("1")) {

                            l query = MainSplashScreen.dbAllBrosurs.d(market_list.get(i).getMarketAd());
                            r listener = new r() {
                                @Override
                                public void onDataChange(c.h.d.n.a_2 snapshot) {
                                    Iterable<c.h.d.n.a_2> children = snapshot.c();
                                    for (c.h.d.n.a_2 child : children) {
                                        c.b.a.d.a_2 brosur = c.h.d.n.v.y0.m.a_2.b(child.a.c_4.getValue(), c.b.a.d.a_2.class);
                                        sanaozelList.add(brosur);
                                    }

                                    c.b.a.a.a_2 adapter_all = new c.b.a.a.a_2(sanaozelList, getActivity());
                                    createRecyView(adapter_all, rec_sanaOzel);


                                    if (sanaozelList.size() != 0) {
                                        rec_sanaOzel.setVisibility(View.VISIBLE);
                                        alertTitle.setVisibility(View.GONE);
                                    } else {
                                        rec_sanaOzel.setVisibility(View.GONE);
                                        alertTitle.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onCancelled(c.h.d.n.b_2 error) {

                                }
                            };
                            // keep listening for changes to this market's brochures
                            query.a(new r0(query.a, listener, query.c()));
                        }
                    }


                }

                @Override
                public void onCancelled(c.h.d.n.b_2 error) {

                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            try {
                // Clearing first keeps a rebuilt view from showing brochures from the previous
                // load a second time.
                sanaozelList.clear();
                // "isChecked" set to "1" means the market selection changed and the list must be
                // rebuilt. Any other value leaves the current view as it is.
                isChecked = preferences.getString("isChecked", "0");
                if (isChecked.equals("1")) {
                    q fragmentManager = getFragmentManager();
                    if (fragmentManager == null) {
                        // Throwing here lands in the catch below, so a fragment without a manager
                        // silently skips the rebuild.
                        throw null;
                    }
                    // detach and re-attach this fragment to rebuild its view
                    z transaction = new b.m.d.a_2(fragmentManager);
                    transaction.d(this);
                    transaction.b(new z.a_2(7, this));
                    transaction.c();

                    // The flag is reset so the rebuild happens once per selection change, not on
                    // every time the tab becomes visible.
                    editor.putString("isChecked", "0");
                    editor.apply();
                }
            } catch (Exception ex) {
            }


        }
        // The superclass is told about the visibility change whether or not a rebuild happened.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.view_sanaozel, container, false);
        rec_sanaOzel = (RecyclerView) view.findViewById(R.id.rec_sanaozel);
        alertTitle = (TextView) view.findViewById(R.id.alertTitle);

        // Uses the same default preferences that hold the per-market selection and the "isChecked"
        // flag.
        preferences = b.s.a_2.a(getActivity());
        editor = preferences.edit();

        // The list is loaded each time the view is created, including after the detach and
        // re-attach above.
        getSanaOzelBrosurList();

        return view;
    }

}

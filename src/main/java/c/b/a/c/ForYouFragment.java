/*
 * Shows the brochures of the markets the user has marked in the default shared preferences, merged
 * into one list. For each market whose name maps to "1", getSanaOzelBrosurList adds a lasting
 * listener on that market's node under dbAllBrosurs. Each answer swaps that market's entries in
 * sanaozelList, rebuilds the adapter and switches between the list and the empty alert. Market
 * names come from MainSplashScreen.marketArrayList, or from one read of dbMarkets when that list
 * is empty. When the fragment becomes visible with the "isChecked" flag at "1", it detaches and
 * re-attaches itself, so onDestroyView drops the old listeners and onCreateView adds fresh ones.
 */
package c.b.a.c;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.brochure.list.BrochureAdapter;
import app.brochure.model.Brochure;
import app.brochure.model.Market;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.jalrolin.bima101sokbrosur.MainSplashScreen;
import com.jalrolin.bima101sokbrosur.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ForYouFragment extends Fragment {

    /**
     * Merged brochures of all selected markets, shared by every market listener; each listener
     * removes and re-adds only its own entries, so the order follows the order in which answers
     * arrive.
     */
    public final ArrayList<Brochure> sanaozelList = new ArrayList<>();
    /**
     * Filled only when the splash list is empty, by the single read of dbMarkets.
     */
    public final ArrayList<Market> market_list = new ArrayList<>();
    /**
     * Last value read from the "isChecked" preference; "1" asks for a rebuild the next time the
     * fragment becomes visible.
     */
    public String isChecked;
    public TextView alertTitle;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public RecyclerView rec_sanaOzel;
    // the brochure listeners of the current view, removed with it
    public final HashMap<ValueEventListener, Query> listeners = new HashMap<>();

    /**
     * Sets up a single-column vertical list with up to 500 cached item views; every listener
     * answer calls it with a new adapter, so the whole list is replaced rather than updated in
     * place.
     */
    public void createRecyView(BrochureAdapter adapter, RecyclerView rec) {
        rec.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rec.setHasFixedSize(true);
        rec.setItemViewCacheSize(500);
        rec.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rec.setAdapter(adapter);
    }

    public void getSanaOzelBrosurList() {

        // A non-empty splash list is used directly; otherwise the market names are read once from
        // the database first.
        if (MainSplashScreen.marketArrayList.size() != 0) {

            for (int i = 0; i < MainSplashScreen.marketArrayList.size(); i++) {
                // The preference key is the market's name and "1" marks it selected; a missing key
                // reads as "0", so with markets A at "1" and B unset, only A gets a listener.
                String markets_value = preferences.getString(MainSplashScreen.marketArrayList.get(i).getMarketAd(), "0");
                if (markets_value.equals("1")) {

                    Query query = MainSplashScreen.dbAllBrosurs.child(MainSplashScreen.marketArrayList.get(i).getMarketAd());
                    ValueEventListener listener = new ValueEventListener() {
                        // this market's brochures from the last answer, replaced by the next one
                        final ArrayList<Brochure> shown = new ArrayList<>();

                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // Without dropping this market's previous entries, each change would
                            // append its brochures again; if market A had 3 brochures and now has
                            // 4, the list loses those 3 and gains the new 4.
                            sanaozelList.removeAll(shown);
                            shown.clear();
                            for (DataSnapshot child : snapshot.getChildren()) {
                                Brochure brosur = child.getValue(Brochure.class);
                                sanaozelList.add(brosur);
                                shown.add(brosur);
                            }
                            // The adapter wraps the shared list, so it shows the brochures of
                            // every market answered so far, not just this one.
                            BrochureAdapter adapter_all = new BrochureAdapter(sanaozelList, getActivity());
                            createRecyView(adapter_all, rec_sanaOzel);

                            // The shared list covers all markets, so the alert shows only when no
                            // answered market has any brochure.
                            if (sanaozelList.size() != 0) {
                                rec_sanaOzel.setVisibility(View.VISIBLE);
                                alertTitle.setVisibility(View.GONE);
                            } else {
                                rec_sanaOzel.setVisibility(View.GONE);
                                alertTitle.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    };
                    // keep listening for changes to this market's brochures
                    query.addValueEventListener(listener);
                    // Keyed by listener with its query as value, so onDestroyView can detach each
                    // listener from the node it was added to.
                    listeners.put(listener, query);
                }
            }


        } else {
            // One-shot read of all markets; the brochure listeners are only added once it answers.
            MainSplashScreen.dbMarkets.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // a rebuilt view reads the markets again into this same list
                    market_list.clear();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        Market market = child.getValue(Market.class);
                        market_list.add(market);
                    }


                    // Same selection rule as the branch above, applied to the freshly read
                    // markets.
                    for (int i = 0; i < market_list.size(); i++) {
                        String markets_value = preferences.getString(market_list.get(i).getMarketAd(), "0");
                        if (markets_value.equals("1")) {

                            Query query = MainSplashScreen.dbAllBrosurs.child(market_list.get(i).getMarketAd());
                            ValueEventListener listener = new ValueEventListener() {
                                final ArrayList<Brochure> shown = new ArrayList<>();

                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    // Replaces this market's earlier entries, as in the branch
                                    // above, so repeated answers do not pile up.
                                    sanaozelList.removeAll(shown);
                                    shown.clear();
                                    for (DataSnapshot child : snapshot.getChildren()) {
                                        Brochure brosur = child.getValue(Brochure.class);
                                        sanaozelList.add(brosur);
                                        shown.add(brosur);
                                    }

                                    // Rebuilt on each answer over the shared list, as in the
                                    // branch above.
                                    BrochureAdapter adapter_all = new BrochureAdapter(sanaozelList, getActivity());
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
                                public void onCancelled(DatabaseError error) {

                                }
                            };
                            // keep listening for changes to this market's brochures
                            query.addValueEventListener(listener);
                            listeners.put(listener, query);
                        }
                    }


                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the switch to visible does anything; hiding the fragment just reaches the super
        // call.
        if (isVisibleToUser) {
            // Any exception in this block, such as preferences still being null before
            // onCreateView has run, is swallowed, and the super call still runs.
            try {
                // Emptied on each switch to visible; the per-listener shown lists keep their
                // entries, so the next answer's removeAll finds nothing and just adds the new
                // ones.
                sanaozelList.clear();
                isChecked = preferences.getString("isChecked", "0");
                // a fragment without a manager skips the rebuild
                if (isChecked.equals("1") && getFragmentManager() != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // detach and re-attach this fragment to rebuild its view; the detach runs
                    // first on its own, as a detach and an attach in one transaction cancel out
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.detach(this);
                    transaction.commitNow();
                    transaction = fragmentManager.beginTransaction();
                    transaction.attach(this);
                    transaction.commit();

                    // Resets the flag so later visibility changes do not rebuild the view again
                    // until it is set to "1" once more.
                    editor.putString("isChecked", "0");
                    editor.apply();
                }
            } catch (Exception ex) {
            }


        }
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
    public void onDestroyView() {
        super.onDestroyView();
        // the next view adds its own listeners; the old ones would fill its list a second time
        for (ValueEventListener listener : listeners.keySet()) {
            // Each listener is removed from the same query it was added to.
            listeners.get(listener).removeEventListener(listener);
        }
        // Emptied so the next view's map holds only its own listeners.
        listeners.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.view_sanaozel, container, false);
        rec_sanaOzel = view.findViewById(R.id.rec_sanaozel);
        alertTitle = view.findViewById(R.id.alertTitle);

        // Preferences and the two views must be set before getSanaOzelBrosurList, since its loop
        // reads preferences at once and its callbacks use rec_sanaOzel and alertTitle.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();

        getSanaOzelBrosurList();

        return view;
    }

}

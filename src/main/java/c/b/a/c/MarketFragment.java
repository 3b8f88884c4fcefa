/*
 * Shows the list of markets in a single-column list. The markets come either from the list
 * MainSplashScreen already holds or, when that is empty, from one read of dbMarkets, and the
 * adapter is set once that data is at hand.
 */
package c.b.a.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.brochure.list.MarketAdapter;
import app.brochure.model.Market;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.jalrolin.bima101sokbrosur.MainSplashScreen;
import com.jalrolin.bima101sokbrosur.R;

import java.util.ArrayList;

public class MarketFragment extends Fragment {

    /**
     * Either replaced by the splash list itself or appended to by the single read; it is never
     * cleared.
     */
    public ArrayList<Market> market_list = new ArrayList<>();
    public RecyclerView rec_magazalar;

    public MarketFragment() {
        // Required empty public constructor
    }

    /**
     * Single-column vertical list with up to 500 cached item views, given the market adapter.
     */
    public void createRecyView(MarketAdapter adapter, RecyclerView rec){
        rec.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        rec.setHasFixedSize(true);

        rec.setItemViewCacheSize(500);
        rec.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rec.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.view_magazalar, container, false);

        rec_magazalar = view.findViewById(R.id.rec_magazalar);

        if (MainSplashScreen.marketArrayList.size() != 0){
            // Plain reference assignment, so this fragment and MainSplashScreen share one list
            // object and changes to either show in both.
            market_list = MainSplashScreen.marketArrayList;
            MarketAdapter adapter_magazalar = new MarketAdapter(market_list, getActivity());
            createRecyView(adapter_magazalar, rec_magazalar);
        }
        else{
            // One-shot read; each child of the snapshot is turned into one market and appended in
            // snapshot order.
            MainSplashScreen.dbMarkets.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    for (DataSnapshot child : snapshot.getChildren()){
                        // convert the child's raw value into a market object
                        Market market = child.getValue(Market.class);
                        market_list.add(market);
                    }

                    // Set only after all children are read, so the list appears in one step.
                    MarketAdapter adapter_magazalar = new MarketAdapter(market_list, getActivity());
                    createRecyView(adapter_magazalar, rec_magazalar);
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }

        return view;
    }
}

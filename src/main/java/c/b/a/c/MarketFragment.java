package c.b.a.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.h.d.n.r;

import com.jalrolin.bima101sokbrosur.MainSplashScreen;
import com.jalrolin.bima101sokbrosur.R;

import java.util.ArrayList;

public class MarketFragment extends Fragment {

    public ArrayList<c.b.a.d.b_2> market_list = new ArrayList<>();
    public RecyclerView rec_magazalar;

    public MarketFragment() {
        // Required empty public constructor
    }

    public void createRecyView(c.b.a.a.c_2 adapter, RecyclerView rec){
        // A staggered grid with one vertical span lays the items out as a plain vertical list.
        rec.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        rec.setHasFixedSize(true);

        // Keeps up to 500 off-screen item views bound so scrolling back does not rebind them.
        rec.setItemViewCacheSize(500);
        rec.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rec.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.view_magazalar, container, false);

        rec_magazalar = (RecyclerView) view.findViewById(R.id.rec_magazalar);

        // Reuses the list the splash screen already loaded. Only an empty list triggers a fresh
        // read of the markets node.
        if (MainSplashScreen.marketArrayList.size() != 0){
            // Assigning shares the splash screen's list object, so changes through either
            // reference are seen by both.
            market_list = MainSplashScreen.marketArrayList;
            c.b.a.a.c_2 adapter_pop = new c.b.a.a.c_2(market_list, getActivity());
            createRecyView(adapter_pop, rec_magazalar);
        }
        else{
            MainSplashScreen.dbMarkets.b(new r() {
                @Override
                public void onDataChange(c.h.d.n.a_2 snapshot) {
                    Iterable<c.h.d.n.a_2> children = snapshot.c();
                    for (c.h.d.n.a_2 child : children){
                        // convert the child's raw value into a market object
                        c.b.a.d.b_2 market = c.h.d.n.v.y0.m.a_2.b(child.a.c_4.getValue(), c.b.a.d.b_2.class);
                        // Appends to the fragment's own list, which starts empty for each new
                        // fragment instance.
                        market_list.add(market);
                    }

                    // The adapter is built only after every child has been converted, so the list
                    // is shown in one pass.
                    c.b.a.a.c_2 adapter_pop = new c.b.a.a.c_2(market_list, getActivity());
                    createRecyView(adapter_pop, rec_magazalar);
                }

                @Override
                public void onCancelled(c.h.d.n.b_2 error) {

                }
            });
        }

        return view;
    }
}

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

public class RecentlyAddedFragment extends Fragment {

    public RecyclerView rec_pop;
    public ArrayList<c.b.a.d.a_2> soneklenenler_FromSplash = new ArrayList<>();
    public c.h.d.n.d_2 reference;

    public void createRecyView(c.b.a.a.a_2 adapter, RecyclerView rec){
        // A staggered grid with one vertical span lays the brochures out as a plain vertical list.
        rec.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        rec.setHasFixedSize(true);

        // Keeps up to 500 off-screen item views bound so scrolling back does not rebind them.
        rec.setItemViewCacheSize(500);
        rec.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rec.setAdapter(adapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.view_soneklenenler, container, false);

        // This layout reuses the rec_populer id for its list.
        rec_pop = (RecyclerView) view.findViewById(R.id.rec_populer);

        reference = c.h.d.n.g.a().c(); // Firebase Referance

        // Reuses the recently added brochures from the splash screen. Only an empty list falls
        // back to reading the recently added node.
        if(MainSplashScreen.soneklenenlerBrosurArrayList.size() != 0 ) {
            // Assigning shares the splash screen's list object rather than copying it.
            soneklenenler_FromSplash = MainSplashScreen.soneklenenlerBrosurArrayList;
            c.b.a.a.a_2 adapter_pop = new c.b.a.a.a_2(soneklenenler_FromSplash, getActivity());
            createRecyView(adapter_pop, rec_pop);
        }else if (MainSplashScreen.soneklenenlerBrosurArrayList.size() == 0){
            MainSplashScreen.dbSonEklenenler.b(new r() {
                @Override
                public void onDataChange(c.h.d.n.a_2 snapshot) {
                    Iterable<c.h.d.n.a_2> children = snapshot.c();
                    for ( c.h.d.n.a_2 child : children)
                    {
                        c.b.a.d.a_2 brosur = c.h.d.n.v.y0.m.a_2.b(child.a.c_4.getValue(), c.b.a.d.a_2.class);
                        // Appends to this fragment's list, which starts empty for each new
                        // fragment instance.
                        soneklenenler_FromSplash.add(brosur);
                    }

                    c.b.a.a.a_2 adapter_pop = new c.b.a.a.a_2(soneklenenler_FromSplash, getActivity());
                    createRecyView(adapter_pop, rec_pop);

                }

                @Override
                public void onCancelled(c.h.d.n.b_2 error) {

                }
            });
        }

        return view;
    }
}

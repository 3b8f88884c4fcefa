/*
 * Shows the recently added brochures in a single-column list. It uses the list MainSplashScreen
 * already holds when that is non-empty, and otherwise reads dbSonEklenenler once and builds the
 * adapter from the answer.
 */
package c.b.a.c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.brochure.list.BrochureAdapter;
import app.brochure.model.Brochure;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.jalrolin.bima101sokbrosur.MainSplashScreen;
import com.jalrolin.bima101sokbrosur.R;

import java.util.ArrayList;

public class RecentlyAddedFragment extends Fragment {

    public RecyclerView rec_soneklenenler;
    /**
     * Either replaced by the splash list itself or filled by the single read; it is appended to
     * and never cleared, so a second read into the same instance would add to earlier entries.
     */
    public ArrayList<Brochure> soneklenenler_FromSplash = new ArrayList<>();
    public DatabaseReference reference;

    /**
     * Single-column vertical list with up to 500 cached item views, given the brochure adapter.
     */
    public void createRecyView(BrochureAdapter adapter, RecyclerView rec){
        rec.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        rec.setHasFixedSize(true);

        rec.setItemViewCacheSize(500);
        rec.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rec.setAdapter(adapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.view_soneklenenler, container, false);

        rec_soneklenenler = view.findViewById(R.id.rec_populer);

        reference = FirebaseDatabase.getInstance().getReference(); // Firebase Referance

        // A non-empty splash list is shown at once; an empty one means the recently added
        // brochures still have to be read.
        if(MainSplashScreen.soneklenenlerBrosurArrayList.size() != 0 ) {
            // Reference assignment, so this fragment shows the very list MainSplashScreen holds,
            // not a copy.
            soneklenenler_FromSplash = MainSplashScreen.soneklenenlerBrosurArrayList;
            BrochureAdapter adapter_soneklenenler = new BrochureAdapter(soneklenenler_FromSplash, getActivity());
            createRecyView(adapter_soneklenenler, rec_soneklenenler);
        }else if (MainSplashScreen.soneklenenlerBrosurArrayList.size() == 0){
            // One-shot read; each child becomes one brochure, appended in snapshot order.
            MainSplashScreen.dbSonEklenenler.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    for ( DataSnapshot child : snapshot.getChildren())
                    {
                        Brochure brosur = child.getValue(Brochure.class);
                        soneklenenler_FromSplash.add(brosur);
                    }

                    // Built only after every child is read, so the list shows all recently added
                    // brochures at once.
                    BrochureAdapter adapter_soneklenenler = new BrochureAdapter(soneklenenler_FromSplash, getActivity());
                    createRecyView(adapter_soneklenenler, rec_soneklenenler);

                }

                // On a cancelled read no adapter is set, so the list stays empty.
                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }

        return view;
    }
}

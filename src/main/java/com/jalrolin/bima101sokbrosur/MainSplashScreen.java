/*
 * Preloads markets, popular brochures and recently added brochures into static lists, one read
 * after another, then opens MainActivity and closes itself. getList does a single read of a
 * reference, replaces the list's contents with the children mapped to the given class, and only
 * then runs the next step. Nesting the Runnables is what puts the three reads in order. The static
 * references and lists are shared with the rest of the app and keep their contents as long as the
 * process lives.
 */
package com.jalrolin.bima101sokbrosur;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.brochure.model.Brochure;
import app.brochure.model.Market;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Launcher: reads the markets, then the popular and the recently added brochures, then opens
 * MainActivity. The tabs reuse these lists, and read the database themselves when they are empty.
 */
public class MainSplashScreen extends AppCompatActivity {

    /**
     * Each reference points to one top-level database node; dbAllBrosurs and dbBrosurAllPages are
     * not read in this class.
     */
    public static DatabaseReference dbMarkets = FirebaseDatabase.getInstance().getReference().child("markets");
    public static DatabaseReference dbAllBrosurs = FirebaseDatabase.getInstance().getReference().child("brosurler");
    public static DatabaseReference dbPopulerBrosurs = FirebaseDatabase.getInstance().getReference().child("populer");
    public static DatabaseReference dbSonEklenenler = FirebaseDatabase.getInstance().getReference().child("soneklenenler");
    public static DatabaseReference dbBrosurAllPages = FirebaseDatabase.getInstance().getReference().child("brosurSayfalari");

    /**
     * getList fills these lists in place and never replaces them, so any code holding one of these
     * objects sees the new contents.
     */
    public static ArrayList<Market> marketArrayList = new ArrayList<>();
    public static ArrayList<Brochure> populerBrosurArrayList = new ArrayList<>();
    public static ArrayList<Brochure> soneklenenlerBrosurArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each read starts only from the callback of the one before, so MainActivity opens after
        // all three lists are filled.
        getList(dbMarkets, marketArrayList, Market.class, new Runnable() {
            @Override
            public void run() {
                getList(dbPopulerBrosurs, populerBrosurArrayList, Brochure.class, new Runnable() {
                    @Override
                    public void run() {
                        getList(dbSonEklenenler, soneklenenlerBrosurArrayList, Brochure.class, new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(MainSplashScreen.this, MainActivity.class));
                                // finish takes the splash off the back stack, so Back from the
                                // main screen does not return to it.
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    /** Fills the list with the children under the reference, then runs next. */
    public <T> void getList(DatabaseReference reference, final ArrayList<T> list, final Class<T> type, final Runnable next) {
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first makes a repeated read replace the old entries instead of
                // appending duplicates.
                list.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Each child becomes one instance of type, in the snapshot's child order,
                    // which is key order for an unordered reference.
                    list.add(child.getValue(type));
                }
                // The next step runs inside this callback, which the database client delivers on
                // the main thread, so it may start an activity.
                next.run();
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
}

/* Stand-in for the Firebase Realtime Database client: a query answers with the node at its path. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Query {
    /** Listeners whose answer is still to come; one removed before then gets none. */
    static final Set<ValueEventListener> waiting = new HashSet<>();

    final List<String> path;

    Query(List<String> path) {
        this.path = path;
    }

    /** Answers on the main thread, as the real client does, after the caller has returned. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        waiting.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!waiting.remove(listener)) {
                    return;
                }
                DataSnapshot snapshot = new DataSnapshot(FirebaseDatabase.read());
                for (String key : path) {
                    snapshot = snapshot.child(key);
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Nothing writes to the file while the app runs, so listening gives the one answer of a single read. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        waiting.remove(listener);
    }
}

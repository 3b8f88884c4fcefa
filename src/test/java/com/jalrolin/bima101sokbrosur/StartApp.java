/*
 * Launches the app as a user would: the splash reads the database, its started intent opens
 * MainActivity, and each tab is then selected in turn and its visible texts are printed. NATIVE
 * graphics mode lets views draw real pixels, which the screenshot of the Popular tab needs. print
 * walks the view tree and skips any view that is not visible. It prints each RecyclerView child as
 * one line joined by " | ", with texts gathering the row's non-empty TextViews.
 */
package com.jalrolin.bima101sokbrosur;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, from the launcher activity, and prints what each tab of
 * the main screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainSplashScreen splash = Robolectric.buildActivity(MainSplashScreen.class).setup().get();
        // idle runs only what is already queued, so each step that posts more work is followed by
        // another idle.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();

        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + tabs.getTabAt(i).getText() + " ==");
            // get(i) relies on the fragment manager holding the four tab fragments in pager order.
            print(main.getSupportFragmentManager().getFragments().get(i).getView());
            if (i == 1) {
                // Glide loads the images on its own threads and hands them to the main looper
                Thread.sleep(1000);
                // This second idle delivers the decoded images that the sleep gave Glide time to
                // post.
                shadowOf(getMainLooper()).idle();
                View screen = main.getWindow().getDecorView();
                // The bitmap matches the laid-out decor view; ARGB_8888 uses four bytes a pixel,
                // so 1080 by 1920 takes about 8 MB.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        System.out.println("screenshot of the Popular tab: target/start.png");
    }

    /** Prints the shown texts of the view, one line per row of a list. */
    private static void print(View view) {
        // Hidden or gone subtrees are skipped, so a switched-off empty-state view prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Only attached children are printed, which means the rows laid out on screen, not
            // every adapter item.
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                texts(list.getChildAt(i), row);
                System.out.println("  " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            // A TextView outside a list prints even when it is empty, as a line holding only the
            // indent.
            System.out.println("  " + ((TextView) view).getText());
        }
    }

    private static void texts(View view, List<String> row) {
        // An empty TextView falls through both branches, because it is not a ViewGroup, so an
        // empty date label adds no blank field between separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}

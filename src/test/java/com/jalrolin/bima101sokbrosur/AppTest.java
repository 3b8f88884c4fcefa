package com.jalrolin.bima101sokbrosur;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Runs the app on the tests' database, on a screen tall enough to lay out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class AppTest {

    @Before
    public void useTestDatabase() throws IOException {
        // the test database writes its dates as @N: N days from today
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/database.json")), UTF_8);
        json = Pattern.compile("@(-?\\d+)").matcher(json)
                .replaceAll(m -> MainActivity.getDateString(Integer.parseInt(m.group(1))));
        Path file = Files.createTempFile("database", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, json.getBytes(UTF_8));
        System.setProperty("database.file", file.toString());
        // the app's static state outlives a test
        MainSplashScreen.marketArrayList.clear();
        MainSplashScreen.populerBrosurArrayList.clear();
        MainSplashScreen.soneklenenlerBrosurArrayList.clear();
        MainActivity.brosurViewCount = 0;
        MainActivity.mInterstitialAd = null;
    }

    /** Runs what the main looper has for the next second: answers, layout, animations. */
    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with the id in every row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}

/*
 * Checks the main screen end to end on the tests' database: the splash reads, the four tabs, the
 * date labels, the market switches, the For you tab and the path from a market to the brochure
 * viewer. startMain launches MainActivity and drains the looper. Passing it the intent from
 * startSplash first fills the static lists; passing null leaves them empty, as AppTest resets
 * them. tab selects a tab and returns the fragment whose user-visible hint is set.
 */
package com.jalrolin.bima101sokbrosur;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.c.ForYouFragment;
import c.b.a.c.MarketFragment;
import c.b.a.c.PopularFragment;
import c.b.a.c.RecentlyAddedFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ListTest extends AppTest {

    private MainActivity startMain(Intent intent) {
        // setup drives the activity to resumed and visible; idle then delivers the database
        // answers posted to the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private <T extends Fragment> T tab(MainActivity main, int position, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
        // With an offscreen limit of three every tab fragment stays attached, so the type alone is
        // not enough and the visible hint picks the selected one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getUserVisibleHint()) {
                return type.cast(fragment);
            }
        }
        // Reached when selecting the position did not make a fragment of this type visible, for
        // example when position and type do not match.
        throw new AssertionError(type + " is not the visible tab " + position);
    }

    private Intent startSplash() {
        MainSplashScreen splash = Robolectric.buildActivity(MainSplashScreen.class).setup().get();
        idle();
        // isFinishing becomes true only after the third read's callback has called finish.
        assertTrue(splash.isFinishing());
        // The intent the splash started, which startMain then launches.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashReadsTheDatabaseThenOpensTheMainScreen() {
        Intent next = startSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Index 1 checks the order as well as the content: markets arrive in the database's child
        // order.
        assertEquals("Yıldız", MainSplashScreen.marketArrayList.get(1).getMarketAd());
        assertEquals(6, MainSplashScreen.populerBrosurArrayList.size());
        assertEquals("y1", MainSplashScreen.soneklenenlerBrosurArrayList.get(0).getBrosurID());
    }

    @Test
    public void mainScreenShowsTheFourTabs() {
        MainActivity main = startMain(null);
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }

        assertEquals(asList("Sana Özel", "Popüler", "Son Eklenenler", "Marketler"), titles);
        tab(main, 0, ForYouFragment.class);
        tab(main, 1, PopularFragment.class);
        tab(main, 2, RecentlyAddedFragment.class);
        tab(main, 3, MarketFragment.class);
    }

    @Test
    public void popularAndRecentlyAddedListTheSplashBrochures() {
        // Starting through the splash fills the static lists that the Popular and Recently added
        // tabs show.
        MainActivity main = startMain(startSplash());

        RecyclerView popular = tab(main, 1, PopularFragment.class).rec_pop;
        assertEquals(asList("Yeni", "Başladı", "Son", "Yarın", "Bitiyor", "Etiketsiz"), column(popular, R.id.tv_brosurAd));
        assertEquals("Ay", column(popular, R.id.tv_brosurMarketAd).get(0));
        assertEquals("Yeni açıklama", column(popular, R.id.tv_brosurAciklama).get(0));
        RecyclerView recent = tab(main, 2, RecentlyAddedFragment.class).rec_soneklenenler;
        assertEquals(asList("Yıldız Aktüel"), column(recent, R.id.tv_brosurAd));
    }

    @Test
    public void dateLabelsFollowTheirRules() {
        // with no splash lists, the tab reads the database itself
        MainActivity main = startMain(null);
        RecyclerView popular = tab(main, 1, PopularFragment.class).rec_pop;

        // added today wins; then start today, end today, start tomorrow, end within two days; else none
        assertEquals(asList("Yeni Broşür", "Bugün Başladı", "Bugün Son", "Yarın Başlıyor", "Bitmek Üzere", ""),
                column(popular, R.id.tv_tarihaciklama));
    }

    @Test
    public void marketSwitchStoresTheSelection() {
        MainActivity main = startMain(null);
        RecyclerView markets = tab(main, 3, MarketFragment.class).rec_magazalar;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);

        assertEquals(asList("Ay", "Yıldız"), column(markets, R.id.marketAd));
        // The first click stores "1" under the market's name and sets isChecked to "1"; the second
        // stores "0". Both are stored as strings.
        row(markets, 1).findViewById(R.id.onoff).performClick();
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertEquals("1", preferences.getString("Yıldız", "0"));
        assertEquals("1", preferences.getString("isChecked", "0"));
        row(markets, 1).findViewById(R.id.onoff).performClick();
        assertEquals("0", preferences.getString("Yıldız", "1"));
    }

    @Test
    public void forYouShowsTheSelectedMarketsOnceTheSelectionChanged() {
        MainActivity main = startMain(null);
        ForYouFragment forYou = tab(main, 0, ForYouFragment.class);
        // No market is switched on yet, so For you shows its alert title.
        assertEquals(View.VISIBLE, forYou.alertTitle.getVisibility());

        RecyclerView markets = tab(main, 3, MarketFragment.class).rec_magazalar;
        // Switching Ay on and then selecting tab 0 again makes For you rebuild through its visible
        // hint; it then lists Ay's two brochures and leaves isChecked at "0".
        row(markets, 0).findViewById(R.id.onoff).performClick();
        forYou = tab(main, 0, ForYouFragment.class);

        assertEquals(View.GONE, forYou.alertTitle.getVisibility());
        assertEquals(asList("Ay Haftalık", "Ay Kış"), column(forYou.rec_sanaOzel, R.id.tv_brosurAd));
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(main).getString("isChecked", "1"));
    }

    @Test
    public void marketOpensItsBrochuresAndABrochureOpensTheViewer() {
        MainActivity main = startMain(null);
        RecyclerView markets = tab(main, 3, MarketFragment.class).rec_magazalar;
        // The click only records the started activity, so the test builds MainMarketBrosurleri
        // itself from that intent.
        row(markets, 0).performClick();
        MainMarketBrosurleri screen = Robolectric.buildActivity(MainMarketBrosurleri.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        assertEquals("Ay İndirim Broşürleri", screen.toolbar.getTitle().toString());
        assertEquals(asList("Ay Haftalık", "Ay Kış"), column(screen.rec_brosurler, R.id.tv_brosurAd));
        row(screen.rec_brosurler, 1).performClick();
        // The viewer's start is read from the application's shadow, not from the market screen's.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainBrosurView.class.getName(), viewer.getComponent().getClassName());
        assertEquals("a2", viewer.getStringExtra("brosurID"));
        assertEquals("Ay", viewer.getStringExtra("marketAd"));
        // The brosurName extra carries the brochure's description text, "Ay Kış açıklama", not its
        // name.
        assertEquals("Ay Kış açıklama", viewer.getStringExtra("brosurName"));
        // Pressing the toolbar's navigation button finishes the market screen.
        clickNavigation(screen.toolbar);
        assertTrue(screen.isFinishing());
    }
}

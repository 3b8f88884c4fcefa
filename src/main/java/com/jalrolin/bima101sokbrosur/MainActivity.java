/*
 * Runs the main screen: a ViewPager of four tab fragments tied to a TabLayout, plus the
 * interstitial ad and view counter that brochure viewers read through static fields. onCreate
 * builds the pager adapter from tabTitles, so that array sets both how many tabs there are and
 * their order, then starts loading the ad. mInterstitialAd stays null until the load callback
 * fires. getDateString is static, so code without an activity, such as the tests' date rewriting,
 * can call it.
 */
package com.jalrolin.bima101sokbrosur;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.b.a.c.ForYouFragment;
import c.b.a.c.MarketFragment;
import c.b.a.c.PopularFragment;
import c.b.a.c.RecentlyAddedFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    // every MainBrosurView counts itself here; every second one shows the interstitial when it closes
    public static int brosurViewCount = 0;
    /**
     * Set only by the load callback in onCreate and null until then; static so viewer activities
     * can reach it without a reference to this activity.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * Titles in pager order; the length is the page count and, minus one, the offscreen limit, so
     * a new entry here needs a matching case in getItem.
     */
    public final int[] tabTitles = {R.string.tab_sana_ozel, R.string.tab_populer, R.string.tab_son_eklenenler, R.string.tab_marketler};

    /** The date the given number of days from today, in the format the database stores dates in. */
    public static String getDateString(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // Calendar.add rolls over months and years, so days = 1 on a month's last day gives the
        // first of the next; Locale.US keeps the digits Western on any device locale.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(calendar.getTime());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // all four tabs stay alive, so For you is rebuilt through setUserVisibleHint
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter mark the selected page through
        // setUserVisibleHint, which is how the tests find the visible tab.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new ForYouFragment();
                    case 1: return new PopularFragment();
                    case 2: return new RecentlyAddedFragment();
                    // Position 3 and anything higher fall to the default and get MarketFragment.
                    default: return new MarketFragment();
                }
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabTitles[position]);
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        // The load runs asynchronously; only onAdLoaded is handled, so a failed load leaves
        // mInterstitialAd as it was.
        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
        });
    }
}

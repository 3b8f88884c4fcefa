/*
 * Checks MainBrosurView, the viewer for one brochure, on the tests' database: the whole-page and
 * split-piece layouts, titles that fall back to numbers, the bottom sheet, the first-run hint and
 * the interstitial count. open starts the viewer with the three extras and drains the looper so
 * the page data has arrived. tap sends a down and an up to a view in that view's own coordinates,
 * which is how both pieces and the hint are hit. The brochures a1 to a4 differ in how many pages,
 * pieces and titles they hold.
 */
package com.jalrolin.bima101sokbrosur;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ViewerTest extends AppTest {

    /** Opens the viewer with the extras that BrochureAdapter sends. */
    private ActivityController<MainBrosurView> open(String brosurID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainBrosurView.class);
        intent.putExtra("brosurID", brosurID);
        intent.putExtra("brosurName", "Ay Haftalık açıklama");
        intent.putExtra("marketAd", "Ay");
        // The controller, not the activity, is returned so a test can destroy the viewer later.
        ActivityController<MainBrosurView> viewer = Robolectric.buildActivity(MainBrosurView.class, intent).setup();
        idle();
        return viewer;
    }

    private static int spanCount(MainBrosurView viewer) {
        // The span count tells the layouts apart: 1 for whole pages and 3 for split pieces.
        return ((StaggeredGridLayoutManager) viewer.recycler_view.getLayoutManager()).getSpanCount();
    }

    private static int imageOf(View view) {
        // getCreatedFromResId tells which drawable resource the button's icon came from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A tap at the middle of the view, given in the coordinates of the view that gets it. */
    private static void tap(View target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time, and the 50 ms gap is well under the long-press timeout,
        // so the gesture counts as a tap.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void tapPiece(MainBrosurView viewer, int position) {
        View piece = row(viewer.recycler_view, position);
        // getX and getY of a row are relative to the list, so adding half the row's size gives its
        // centre in list coordinates; for example, a row at x = 120 that is 100 wide is tapped at
        // x = 170.
        tap(viewer.recycler_view, piece.getX() + piece.getWidth() / 2f, piece.getY() + piece.getHeight() / 2f);
    }

    private static TapTargetView hint(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The hint is searched for only among the decor view's direct children; null means no hint
        // is shown.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void wholePagesShowInOneColumn() {
        MainBrosurView viewer = open("a1").get();

        assertEquals("Ay", viewer.toolbar.getTitle().toString());
        assertEquals("Ay Haftalık açıklama", viewer.toolbar.getSubtitle().toString());
        assertEquals(1, spanCount(viewer));
        assertEquals(asList("Sayfa :1", "Arka"), column(viewer.recycler_view, R.id.title));
        clickNavigation(viewer.toolbar);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void splitPiecesShowInThreeColumnsAndOpenTheBottomSheet() {
        MainBrosurView viewer = open("a1").get();
        // The button switches to split pieces; idle lets the new data and layout arrive.
        viewer.iv_mode.performClick();
        idle();

        assertEquals(3, spanCount(viewer));
        assertEquals(asList("Süt", "Elma", "Çay"), column(viewer.recycler_view, R.id.title));
        // After the switch the button carries ic_baseline_image_24, while whole-page mode carries
        // ic_round_dashboard_24, as the a2 test shows.
        assertEquals(R.drawable.ic_baseline_image_24, imageOf(viewer.iv_mode));
        tapPiece(viewer, 1);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, viewer.bottomSheetBehavior.getState());
        assertEquals("Elma", ((TextView) viewer.llBottomSheet.findViewById(R.id.title)).getText().toString());
        // The sheet closes in two ways: through bt_close, and, after the third piece reopens it,
        // through a tap on the kapat view.
        viewer.findViewById(R.id.bt_close).performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, viewer.bottomSheetBehavior.getState());
        tapPiece(viewer, 2);
        View kapat = viewer.findViewById(R.id.kapat);
        tap(kapat, kapat.getWidth() / 2f, kapat.getHeight() / 2f);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, viewer.bottomSheetBehavior.getState());
    }

    @Test
    public void pagesAndPiecesWithFewerOrNoTitlesShowTheirNumbers() {
        // a3 has one title for two pages and for three pieces
        MainBrosurView viewer = open("a3").get();
        assertEquals(asList("Sayfa :1", "Sayfa :2"), column(viewer.recycler_view, R.id.title));
        viewer.iv_mode.performClick();
        idle();
        assertEquals(asList("Süt", "Sayfa :2", "Sayfa :3"), column(viewer.recycler_view, R.id.title));
        tapPiece(viewer, 2);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, viewer.bottomSheetBehavior.getState());

        // a4 has two pieces and no titles
        viewer = open("a4").get();
        viewer.iv_mode.performClick();
        idle();
        assertEquals(3, spanCount(viewer));
        assertEquals(asList("Sayfa :1", "Sayfa :2"), column(viewer.recycler_view, R.id.title));
    }

    @Test
    public void brochureWithoutSplitPiecesFallsBackToWholePages() {
        MainBrosurView viewer = open("a2").get();
        viewer.iv_mode.performClick();
        idle();

        // a2 has no split pieces, so the switch only shows a toast and leaves layoutMode at 0, one
        // column and the whole-page icon.
        assertEquals("Bu Özellik Şuan Kullanılamıyor.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, viewer.layoutMode);
        assertEquals(1, spanCount(viewer));
        assertEquals(asList("Kapak"), column(viewer.recycler_view, R.id.title));
        assertEquals(R.drawable.ic_round_dashboard_24, imageOf(viewer.iv_mode));
    }

    @Test
    public void hintShowsUntilItsTargetIsTapped() {
        MainBrosurView viewer = open("a1").get();
        TapTargetView hint = hint(viewer);
        int[] hintAt = new int[2];
        int[] modeAt = new int[2];
        hint.getLocationInWindow(hintAt);
        viewer.iv_mode.getLocationInWindow(modeAt);
        // The hint spans the window, so the tap is sent to it at the point over iv_mode: the
        // button's window position minus the hint's, plus half the button's size.
        tap(hint, modeAt[0] - hintAt[0] + viewer.iv_mode.getWidth() / 2f, modeAt[1] - hintAt[1] + viewer.iv_mode.getHeight() / 2f);

        // Tapping the target stores isShowTap = 1, and a viewer opened afterwards shows no hint.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(viewer).getInt("isShowTap", 0));
        assertNull(hint(open("a1").get()));
    }

    @Test
    public void everySecondViewerShowsTheInterstitialWhenItCloses() {
        open("a1").destroy();
        ActivityController<MainBrosurView> second = open("a1");
        // Each viewer counts itself when it opens, so two opens give 2.
        assertEquals(2, MainActivity.brosurViewCount);
        ShadowLog.clear();
        second.destroy();
        // The second close reaches the ad step with no ad loaded, so the viewer logs this under
        // tag "TAG" instead.
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);

        // an ad that MainActivity has loaded is shown by the viewer that closes
        List<Activity> shownBy = new ArrayList<>();
        // An InterstitialAd whose show records the activity it gets reveals which viewer showed
        // it.
        MainActivity.mInterstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shownBy.add(activity);
            }
        };
        open("a1").destroy();
        assertEquals(0, shownBy.size());
        ActivityController<MainBrosurView> fourth = open("a1");
        fourth.destroy();
        // The third viewer brings the count to 3 and shows nothing; the fourth brings it to 4 and
        // shows the ad exactly once when it closes.
        assertEquals(asList(fourth.get()), shownBy);
    }
}

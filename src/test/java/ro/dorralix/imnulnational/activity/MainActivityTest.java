/*
 * Drives the real activity under Robolectric and checks what a reader sees: the start page and how
 * it is remembered, the drawer, the display settings and the rating dialog. Checks read the shown
 * page's views through the pager. Starting a second activity within a test shows that a choice was
 * stored, not just applied.
 */
package ro.dorralix.imnulnational.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import ro.dorralix.imnulnational.R;
import ro.dorralix.imnulnational.backend.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Seeds and reads the stored settings that each started activity uses.
     */
    private final PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());

    private static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static View shownPage(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Asks the pager's adapter for the fragment at the current position and returns its view,
        // so checks see the page actually shown.
        return ((FragmentPrayer) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String shown(MainActivity activity, int id) {
        return ((TextView) shownPage(activity).findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsStoredPageLogsItAndKeepsTheNext() {
        MainActivity activity = start();
        // With the stored rating time left alone, no rating dialog appears at start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Complet", shown(activity, R.id.title));
        assertTrue(shown(activity, R.id.text).startsWith("Pagina completă"));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Moving to page 1 goes through the page-change listener, so the title changes and is
        // stored, and the next started activity opens on that page.
        assertEquals("Oficial", activity.getTitle().toString());
        assertTrue(shown(start(), R.id.text).startsWith("Pagina oficială"));
        // Both page choices were logged as events under this tag.
        String log = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(log.contains("Complet") && log.contains("Oficial"));
        // A stored title that matches no entry sends the next start back to the first page.
        prefs.setLastShownItem("Nicio pagină");
        assertEquals("Complet", shown(start(), R.id.title));
    }

    @Test
    public void drawerHoldsEveryContentsEntryAndOpensItemPages() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        RecyclerView drawerList = activity.findViewById(R.id.drawer_list);
        // The drawer holds five rows, and row 3 among them has no page.
        assertEquals(5, drawerList.getChildCount());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Row 3 has no page, so the shown page stays and the open drawer stays open; row 4 opens
        // its page and closes the drawer.
        drawerList.getChildAt(3).performClick();
        assertEquals("Complet", shown(activity, R.id.title));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        drawerList.getChildAt(4).performClick();
        assertEquals("Istoric", shown(activity, R.id.title));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void nightModeAndScreenLightApplyAtOnceAndHold() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.night_mode);
        assertEquals(Color.BLACK, ((ColorDrawable) shownPage(activity).getBackground()).getColor());
        shadowOf(activity).clickMenuItem(R.id.screen_light);
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A new activity reads the stored flags, so both settings outlive the activity that set
        // them.
        activity = start();
        assertEquals(Color.BLACK, ((ColorDrawable) shownPage(activity).getBackground()).getColor());
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void textZoomScalesShownPageAndStopsAtOneStep() {
        MainActivity activity = start();
        TextView text = shownPage(activity).findViewById(R.id.text);
        float size = text.getTextSize();
        shadowOf(activity).clickMenuItem(R.id.text_larger);
        // The default zoom of 100 becomes 110, so the size grows by a tenth; half a pixel of slack
        // covers rounding.
        assertEquals(size * 1.1f, text.getTextSize(), 0.5f);
        shadowOf(activity).clickMenuItem(R.id.text_smaller);
        assertEquals(100, prefs.getTextZoom());
        prefs.setTextZoom(10);
        shadowOf(activity).clickMenuItem(R.id.text_smaller);
        // At 10, a smaller step is refused and the zoom stays at one step.
        assertEquals(10, prefs.getTextZoom());
    }

    @Test
    public void dueRatingReminderOpensStorePageOnce() {
        // A time of 0 has always passed, so the dialog is due at start.
        prefs.setNextEvaluationTimestamp(0);
        MainActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work from the click before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=ro.dorralix.imnulnational",
                shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        // The positive choice stored a time that never arrives, so a new start shows no dialog.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

package ro.dorralix.imnulnational.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import ro.dorralix.imnulnational.R;
import ro.dorralix.imnulnational.backend.ContentsManager;
import ro.dorralix.imnulnational.backend.PrefsManager;
import ro.dorralix.imnulnational.model.ContentItem;
import ro.dorralix.imnulnational.model.ContentType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());

    private static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static View shownPage(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return ((FragmentPrayer) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String shown(MainActivity activity, int id) {
        return ((TextView) shownPage(activity).findViewById(id)).getText().toString();
    }

    private static boolean checked(MainActivity activity, int id) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id).isChecked();
    }

    @Test
    public void startShowsStoredPageLogsItAndKeepsTheNext() {
        MainActivity activity = start();
        assertEquals("Complet", shown(activity, R.id.title));
        assertTrue(shown(activity, R.id.text).startsWith("Pagina completă"));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("Oficial", activity.getTitle().toString());
        assertTrue(shown(start(), R.id.text).startsWith("Pagina oficială"));
        String log = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(log.contains("Complet") && log.contains("Oficial"));
        prefs.setLastShownItem("Nicio pagină");
        assertEquals("Complet", shown(start(), R.id.title));
    }

    @Test
    public void drawerShowsEachEntryInItsRowAndOpensItemPages() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        RecyclerView drawerList = activity.findViewById(R.id.drawer_list);
        ContentsManager contents = new ContentsManager(activity);
        for (int i = 0; i < 5; i++) {
            ContentItem item = contents.getItem(i);
            TextView row = (TextView) drawerList.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(item.Title, row.getText().toString());
            // Headers have a background; last items close their group with space below.
            assertEquals(item.Type == ContentType.HEADER, row.getBackground() != null);
            assertEquals(item.Type == ContentType.LAST_ITEM, row.getPaddingBottom() > row.getPaddingTop());
        }
        shadowOf(activity).clickMenuItem(android.R.id.home);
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
        activity = start();
        assertEquals(Color.BLACK, ((ColorDrawable) shownPage(activity).getBackground()).getColor());
        assertTrue(checked(activity, R.id.night_mode) && checked(activity, R.id.screen_light));
        int flags = activity.getWindow().getAttributes().flags;
        shadowOf(activity).clickMenuItem(R.id.night_mode);
        shadowOf(activity).clickMenuItem(R.id.screen_light);
        assertEquals(Color.WHITE, ((ColorDrawable) shownPage(activity).getBackground()).getColor());
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags - activity.getWindow().getAttributes().flags);
    }

    @Test
    public void textZoomScalesShownPageAndStopsAtOneStep() {
        MainActivity activity = start();
        TextView text = shownPage(activity).findViewById(R.id.text);
        float size = text.getTextSize();
        shadowOf(activity).clickMenuItem(R.id.text_larger);
        assertEquals(size * 1.1f, text.getTextSize(), 0.5f);
        shadowOf(activity).clickMenuItem(R.id.text_smaller);
        assertEquals(100, prefs.getTextZoom());
        prefs.setTextZoom(10);
        shadowOf(activity).clickMenuItem(R.id.text_smaller);
        assertEquals(10, prefs.getTextZoom());
    }
}

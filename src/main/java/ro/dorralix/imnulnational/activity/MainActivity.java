/*
 * Fills a ViewPager with the displayable contents items and a drawer list with every contents
 * entry, including entries that have no page. The stored title of the last page shown picks the
 * start page, and every later page change goes through showItem, which sets the window title,
 * stores it and logs it. Menu actions flip stored settings and push them to the live pages. At
 * start, a rating dialog appears once its stored time has passed.
 */
package ro.dorralix.imnulnational.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ro.dorralix.imnulnational.R;
import ro.dorralix.imnulnational.adapter.NavigationDrawerAdapter;
import ro.dorralix.imnulnational.adapter.PrayerCollectionPagerAdapter;
import ro.dorralix.imnulnational.application.MyApp;
import ro.dorralix.imnulnational.backend.ContentsManager;
import ro.dorralix.imnulnational.backend.PrefsManager;
import ro.dorralix.imnulnational.model.ContentItem;

/**
 * The pages in a ViewPager and the whole contents in the drawer; opens on the last page shown.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Zoom is kept in percent; each menu step adds or removes 10, and 10 is also the lowest zoom
     * the menu allows.
     */
    private static final int TEXT_ZOOM_STEP = 10;
    private ContentsManager mContentsManager;
    private PrefsManager mPrefsManager;
    private ArrayList<ContentItem> mDisplayableItems;
    private DrawerLayout mDrawerLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPrefsManager = new PrefsManager(this);
        mContentsManager = new ContentsManager(this);
        mDisplayableItems = mContentsManager.getDisplayableItems();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(new PrayerCollectionPagerAdapter(mDisplayableItems, getSupportFragmentManager()));
        int index = mContentsManager.getIndexOfTitle(mPrefsManager.getLastShownItem());
        // Any miss falls back to the first page: an unknown stored title gives index -1, so
        // indexOf(null) gives -1 and max turns it into 0; a title found in the contents but not
        // among the pages also gives -1.
        int start = Math.max(0, mDisplayableItems.indexOf(index < 0 ? null : mContentsManager.getItem(index)));
        mViewPager.setCurrentItem(start, false);
        // The page-change listener is not attached yet, and selecting page 0 at start fires no
        // change anyway, so the start page is announced here by hand.
        showItem(start);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showItem(position);
            }
        });

        final RecyclerView drawerList = findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new NavigationDrawerAdapter(this, mContentsManager.getItems()));
        drawerList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The handler is set on each attach and reads the adapter position only at click
                // time, so a recycled row acts for the entry it shows now.
                view.setOnClickListener(v -> {
                    // Headers are only in the drawer, so a drawer position is not a page position.
                    int page = mDisplayableItems.indexOf(mContentsManager.getItem(drawerList.getChildAdapterPosition(v)));
                    // An entry with no page gives -1, and the click then does nothing and leaves
                    // the drawer open.
                    if (page >= 0) {
                        mViewPager.setCurrentItem(page);
                        mDrawerLayout.closeDrawer(GravityCompat.START, false);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // The platform action bar's home button is what onOptionsItemSelected treats as the drawer
        // toggle.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        applyScreenLight();
        // The dialog is due once the clock reaches the stored time. Rating stores Long.MAX_VALUE,
        // so it never shows again. Later stores now plus three days (259,200,000 ms, which still
        // fits in an int). Closing it any other way leaves the time as it was, so it shows again
        // at the next start.
        if (System.currentTimeMillis() >= mPrefsManager.getNextEvaluationTimestamp()) {
            new AlertDialog.Builder(this).setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate, (dialog, which) -> {
                        mPrefsManager.setNextEvaluationTimestamp(Long.MAX_VALUE);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    })
                    .setNegativeButton(R.string.rate_later, (dialog, which) -> mPrefsManager.setNextEvaluationTimestamp(
                            System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000))
                    .show();
        }
    }

    private void showItem(int position) {
        // The title, not the position, is what gets stored, and onCreate finds the start page
        // again by looking that title up in the contents.
        String title = mViewPager.getAdapter().getPageTitle(position).toString();
        setTitle(title);
        mPrefsManager.setLastShownItem(title);
        Bundle params = new Bundle();
        params.putString("item_name", title);
        ((MyApp) getApplication()).getFirebaseAnalytics().logEvent("select_content", params);
    }

    private void applyScreenLight() {
        int keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The mask limits the change to the keep-screen-on bit, so that flag is set or cleared and
        // other window flags stay as they are.
        getWindow().setFlags(mPrefsManager.getScreenLight() ? keepScreenOn : 0, keepScreenOn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Check marks start from the stored settings rather than from the menu layout.
        menu.findItem(R.id.night_mode).setChecked(mPrefsManager.getNightMode());
        menu.findItem(R.id.screen_light).setChecked(mPrefsManager.getScreenLight());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START, false);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START, false);
                }
                return true;
            case R.id.night_mode:
                // Each toggle writes the flipped value and then reads it back for the check mark,
                // so the mark shows what was stored.
                mPrefsManager.setNightMode(!mPrefsManager.getNightMode());
                item.setChecked(mPrefsManager.getNightMode());
                break;
            case R.id.screen_light:
                mPrefsManager.setScreenLight(!mPrefsManager.getScreenLight());
                item.setChecked(mPrefsManager.getScreenLight());
                applyScreenLight();
                // Screen light affects only the window, so it returns before the pages are
                // refreshed.
                return true;
            case R.id.text_larger:
                mPrefsManager.setTextZoom(mPrefsManager.getTextZoom() + TEXT_ZOOM_STEP);
                break;
            case R.id.text_smaller:
                // Smaller never goes under one step: from 10 it computes max(10, 0) = 10.
                mPrefsManager.setTextZoom(Math.max(TEXT_ZOOM_STEP, mPrefsManager.getTextZoom() - TEXT_ZOOM_STEP));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Only night mode and zoom changes reach here: every fragment the manager holds redraws
        // from the stored settings, so pages already built, not only the shown one, change at
        // once.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            ((FragmentPrayer) page).applySettings();
        }
        return true;
    }
}

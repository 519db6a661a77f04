/*
 * Supplies one FragmentPrayer page per ContentItem to a pager. Each page gets its item's resource
 * file name and title through an argument bundle under the keys "fileName" and "title". The page
 * count and page titles come from the same list and index.
 */
package ro.dorralix.imnulnational.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import ro.dorralix.imnulnational.activity.FragmentPrayer;
import ro.dorralix.imnulnational.model.ContentItem;

public class PrayerCollectionPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ContentItem> contentItems;

    public PrayerCollectionPagerAdapter(ArrayList<ContentItem> data, FragmentManager fm) {
        super(fm);
        contentItems = data;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FragmentPrayer();
        Bundle args = new Bundle();
        // If an item's contents line had no third field, ResourceFileName is null and null is
        // stored under this key.
        args.putString("fileName", contentItems.get(position).ResourceFileName);
        args.putString("title", contentItems.get(position).Title);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getCount() {
        return contentItems.size();


    }

    @Override
    public CharSequence getPageTitle(int position) {
        return contentItems.get(position).Title;
    }
}

/*
 * Feeds a RecyclerView with drawer rows built from a list of ContentItem, choosing one of three
 * row layouts from each item's ContentType. getItemViewType turns the item's type into an int
 * code, RecyclerView hands that code to onCreateViewHolder to inflate the matching layout, and
 * onBindViewHolder then writes the item's title into the row. The constructor keeps the caller's
 * list by reference, so that list's size and order set the row count and positions.
 */
package ro.dorralix.imnulnational.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ro.dorralix.imnulnational.R;
import ro.dorralix.imnulnational.backend.PrefsManager;
import ro.dorralix.imnulnational.model.ContentItem;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    /**
     * The three view-type codes must stay distinct, because getItemViewType produces them and
     * onCreateViewHolder reads them back; a new code needs a case in both.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LAST_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    private LayoutInflater inflater;
    /**
     * Empty only until the constructor replaces it with the caller's list.
     */
    private List<ContentItem> data = Collections.emptyList();
    private PrefsManager mPrefsManager;
    private Context context;

    public NavigationDrawerAdapter(Context context, List<ContentItem> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        mPrefsManager = new PrefsManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_ITEM:
                view = inflater.inflate(R.layout.nav_drawer_row_item, parent, false);
                return new MyViewHolder(view);
            case TYPE_LAST_ITEM:
                view = inflater.inflate(R.layout.nav_drawer_row_itemlast, parent, false);
                return new MyViewHolder(view);
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.nav_drawer_row_header, parent, false);
                return new MyViewHolder(view);
            default:
                // Reached only when a code other than the three above arrives.
                throw new RuntimeException("There is no type that matches the type "
                        + viewType + ". Make sure your using types correctly.");
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Uses the same list and index as getItemViewType, so the row's inflated layout always
        // matches the item bound into it.
        ContentItem current = data.get(position);
        if (holder != null) {
            holder.title.setText(current.Title);
            // Normal style, so a recycled row never keeps a bold or italic face from an earlier bind.
            holder.title.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ContentItem contentItem = data.get(position);
        // For example, an item whose Type is LAST_ITEM yields 1, which onCreateViewHolder turns
        // into a nav_drawer_row_itemlast row.
        switch (contentItem.Type) {
            case ITEM:
                return TYPE_ITEM;
            case HEADER:
                return TYPE_HEADER;
            case LAST_ITEM:
                return TYPE_LAST_ITEM;
            default:
                return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each of the three row layouts needs a TextView with id title; otherwise this field
            // is null and setText in onBindViewHolder throws.
            title = itemView.findViewById(R.id.title);
        }
    }
}

/*
 * Builds the list of content entries from the string array R.array.contents, once, in the
 * constructor. Lookups by position or title are then answered from that list. Each array entry is
 * a pipe-separated line of the form title|TYPE or title|TYPE|file, and TYPE must be a ContentType
 * constant name. getItems returns the full list including headers, while getDisplayableItems
 * returns a new list without them.
 */
package ro.dorralix.imnulnational.backend;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import ro.dorralix.imnulnational.R;
import ro.dorralix.imnulnational.model.ContentItem;
import ro.dorralix.imnulnational.model.ContentType;

public class ContentsManager {
    private ArrayList<ContentItem> contentItems;
    private Context mContext;
    private final String ContentsResourceString = "contents";

    public ContentsManager(Context context) {
        mContext = context;
        // read contents from resources
        readContentsFromResources();
    }

    public int getCount() {
        return contentItems.size();
    }

    public ContentItem getItem(int position) {
        return contentItems.get(position);
    }

    /**
     * Scans in order and returns the first index whose Title equals title, or -1 if none does;
     * TextUtils.equals also treats two nulls as equal.
     */
    public int getIndexOfTitle(String title) {
        for (int i = 0; i < contentItems.size(); i++) {
            if (TextUtils.equals(contentItems.get(i).Title, title)) {
                return i;
            }

        }
        return -1;
    }
    public  ArrayList<ContentItem>getItems()
    {
        // Returns the internal list itself, so any change a caller makes alters what this manager
        // reports.
        return contentItems;
    }
    public  ArrayList<ContentItem>getDisplayableItems()
    {
        ArrayList<ContentItem>displayableItems=new ArrayList<ContentItem>();
        for (ContentItem ci:contentItems){
            // Keeps order but drops headers, so indexes here differ from getIndexOfTitle's; with
            // [HEADER A, ITEM B], B is at 1 in the full list and at 0 here.
            if (ci.Type==ContentType.ITEM||ci.Type==ContentType.LAST_ITEM)
                displayableItems.add(ci);
        }
        return displayableItems;

    }
    private void readContentsFromResources() {
        contentItems = new ArrayList<ContentItem>();
        String[] contentsStrings = mContext.getResources().getStringArray(R.array.contents);
        for (String contentString:
             contentsStrings) {
            // split takes a regex, so the pipe must be escaped; "T|ITEM|f" gives three parts.
            String[] contentStringSplitted=contentString.split("\\|");
            ContentItem contentItem=new ContentItem();
            contentItem.Title=contentStringSplitted[0];
            // valueOf throws IllegalArgumentException for an unknown name, and a line with no pipe
            // fails one line earlier on index 1.
            contentItem.Type=ContentType.valueOf(contentStringSplitted[1]);
            // The file name is optional and stays null when the line has only two fields.
            if (contentStringSplitted.length>2)
            {
                contentItem.ResourceFileName=contentStringSplitted[2];
            }
            contentItems.add(contentItem);
        }
    }
}

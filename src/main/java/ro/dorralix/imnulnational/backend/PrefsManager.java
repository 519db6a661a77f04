/*
 * Wraps one private SharedPreferences file holding the screen-light and night-mode flags, the text
 * zoom, the last shown item's title and the next evaluation time. Each setter writes a single key
 * with apply(), which updates the in-memory value at once and saves to disk in the background.
 * Getters fall back to defaults when a key is absent. getNextEvaluationTimestamp also stores its
 * default on first read.
 */
package ro.dorralix.imnulnational.backend;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class PrefsManager {
    /**
     * Name of the preferences file; renaming it or any key below leaves earlier saved values
     * unread.
     */
    private final String TAG = "ImnulNationalAlRomaniei";
    private final String TAG_screenlight = "saved_screenlight";
    private final String TAG_night_mode = "saved_night_mode";
    private final String TAG_text_zoom = "saved_text_zoom";
    private final String TAG_next_evaluation_date = "saved_next_evaluation_date";
    private final String TAG_last_shown_item = "saved_last_shown_item";
    private SharedPreferences sharedPref;

    public PrefsManager(Context context) {
        sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public boolean getScreenLight() {
        return sharedPref.getBoolean(TAG_screenlight, false);
    }

    public void setScreenLight(boolean onOff) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(TAG_screenlight, onOff);
        editor.apply();
    }

    public boolean getNightMode() {
        return sharedPref.getBoolean(TAG_night_mode, false);
    }

    public void setNightMode(boolean onOff) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(TAG_night_mode, onOff);
        editor.apply();
    }

    public int getTextZoom() {
        // Returns 100 when no zoom has been saved.
        return sharedPref.getInt(TAG_text_zoom, 100);
    }

    public void setTextZoom(int zoomValue) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(TAG_text_zoom, zoomValue);
        editor.apply();
    }

    public long getNextEvaluationTimestamp() {
        // -1 marks that no date has been stored yet.
        long nextEvaluationTimestamp = sharedPref.getLong(TAG_next_evaluation_date, -1);
        if (nextEvaluationTimestamp == -1) {
            // first run, create next evaluation date in three days
            Calendar calendar = Calendar.getInstance();
            // 3*24*60*60*1000 is 259,200,000 ms, or three days, which fits in int before being
            // widened to long by the addition.
            nextEvaluationTimestamp = calendar.getTimeInMillis() + 3 * 24 * 60 * 60 * 1000;
            // Stored at once, so later calls return the same deadline instead of moving it three
            // days past each call.
            setNextEvaluationTimestamp(nextEvaluationTimestamp);
        }
        return nextEvaluationTimestamp;
    }

    public void setNextEvaluationTimestamp(long timestamp) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(TAG_next_evaluation_date, timestamp);
        editor.apply();
    }

    public String getLastShownItem() {
        // Returns "Complet" when no title has been saved.
        return sharedPref.getString(TAG_last_shown_item, "Complet");
    }

    public void setLastShownItem(String lastShownItemName) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(TAG_last_shown_item, lastShownItemName);
        editor.apply();
    }


}

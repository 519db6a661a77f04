/*
 * Builds one page from its arguments: a title string and the full text of a named asset file, read
 * as UTF-8. After inflating, it keeps the text view's layout size as a base and applies the stored
 * night mode and text zoom. The activity calls applySettings again on each live page when those
 * settings change, so colours and size update without rebuilding the page.
 */
package ro.dorralix.imnulnational.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.Scanner;

import ro.dorralix.imnulnational.R;
import ro.dorralix.imnulnational.backend.PrefsManager;

/**
 * One page: the title and the text of the asset file named in its arguments, drawn with the stored
 * night mode and text zoom.
 */
public class FragmentPrayer extends Fragment {
    private View mPage;
    private TextView mTitle;
    private TextView mText;
    private float mTextSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPage = inflater.inflate(R.layout.fragment_prayer, container, false);
        mTitle = mPage.findViewById(R.id.title);
        mText = mPage.findViewById(R.id.text);
        mTitle.setText(getArguments().getString("title"));
        // The arguments must carry "title" and "fileName"; the whole asset is loaded here, once
        // per created view.
        mText.setText(readAsset(getArguments().getString("fileName")));
        // The layout's size, which the stored zoom scales.
        mTextSize = mText.getTextSize();
        applySettings();
        return mPage;
    }

    void applySettings() {
        PrefsManager prefsManager = new PrefsManager(requireContext());
        boolean nightMode = prefsManager.getNightMode();
        mPage.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
        int textColor = nightMode ? Color.LTGRAY : Color.BLACK;
        mTitle.setTextColor(textColor);
        mText.setTextColor(textColor);
        // Scaling always starts from the base kept in onCreateView, so repeated calls never
        // compound: a 40 px base at zoom 110 gives 44 px, and going back to 100 gives 40 px again.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * prefsManager.getTextZoom() / 100);
    }

    private String readAsset(String fileName) {
        try (Scanner scanner = new Scanner(requireContext().getAssets().open(fileName), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so the first token is the whole
            // file.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so view creation fails
            // instead of showing an empty page.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Opens each screen from MainActivity and checks its title, rows, texts, font and size against the
 * values stored in default shared preferences. The class-wide 2000dp height lets every row be laid
 * out as a child view. Tests write preferences before start() so the screens read them when they
 * build their rows. The settings test shows the two save points: the font choice is stored on
 * click, the size only when the settings screen leaves.
 */
package com.cysara.stgeorgenovenaprayers;

import static com.cysara.stgeorgenovenaprayers.MainActivityTest.clickPanelItem;
import static com.cysara.stgeorgenovenaprayers.MainActivityTest.settle;
import static com.cysara.stgeorgenovenaprayers.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysara.stgeorgenovenaprayers.fragments.HomeFragment;
import com.cysara.stgeorgenovenaprayers.fragments.LitanyFragment;
import com.cysara.stgeorgenovenaprayers.fragments.PrayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home list, the four prayer screens and settings, each opened from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScreensTest {

    /**
     * Default shared preferences hold the fontValue and fontSize keys that the screens read and
     * settings writes.
     */
    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the family name that the Robolectric typeface shadow records; the assertions compare
     * it with font file names.
     */
    static String fontOf(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    /** Opens a screen from the panel and checks its title, its row count, its banner row and its first text row. */
    static TextView openScreen(String item, String title, int rows, String startOfFirstText) {
        MainActivity activity = start();
        clickPanelItem(activity, item);

        assertEquals(title, activity.getTitle().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerHome);
        // getItemCount counts every adapter row, not only those laid out.
        assertEquals(rows, list.getAdapter().getItemCount());
        // Row 0 is the banner row, so its title view is gone and the first text is in row 1.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txtTitle).getVisibility());
        TextView text = (TextView) list.getChildAt(1).findViewById(R.id.txtTitle);
        assertTrue(text.getText().toString().startsWith(startOfFirstText));
        // Compares the pixel size with the stored size, default 20. This holds because one sp is
        // one pixel at the default test density.
        assertEquals(preferences().getInt("fontSize", 20), text.getTextSize(), 0.01f);
        return text;
    }

    /**
     * Row 2 checks drawer item 3 at once, but the screen changes only after the delay that settle
     * runs through.
     */
    @Test
    public void homeRowOpensItsScreenLaterAndChecksItsPanelItem() {
        MainActivity activity = start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerHome);
        list.getChildAt(2).performClick();

        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(3).isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        settle(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PrayerFragment);
    }

    /**
     * Recreating before the delay drops row 0's pending open, so home stays. For row 1, the delay
     * passes while the activity is stopped, and Litany opens only once it resumes.
     */
    @Test
    public void homeRowTappedJustBeforeTurningIsDroppedAndBeforeLeavingOpensOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) controller.get().findViewById(R.id.recyclerHome)).getChildAt(0).performClick();
        controller.recreate();
        MainActivity activity = controller.get();
        settle(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        ((RecyclerView) activity.findViewById(R.id.recyclerHome)).getChildAt(1).performClick();
        controller.pause().stop();
        settle(activity);
        controller.start().resume();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LitanyFragment);
    }

    /**
     * The last home row opens a market search instead of a screen.
     */
    @Test
    public void lastHomeRowOpensTheMakersApps() {
        MainActivity activity = start();
        ((RecyclerView) activity.findViewById(R.id.recyclerHome)).getChildAt(4).performClick();

        assertEquals("market://search?q=pub:Sample+Dev+Studio", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void novenaShowsItsPrayersInTheSavedFontAndSize() {
        // fontValue 4 selects the script font checked below; fontSize 24 is checked by openScreen.
        preferences().edit().putInt("fontValue", 4).putInt("fontSize", 24).commit();
        TextView text = openScreen("Novena", "St. George Novena", 5, "PREPARATORY PRAYER");

        assertEquals("LCALLIG.TTF", fontOf(text));
    }

    @Test
    public void litanyShowsItsTexts() {
        openScreen("Litany", "Litany Prayers", 5, "Lord, \n\t\thave mercy on us.");
    }

    @Test
    public void prayersShowEachTextWithItsHeading() {
        // With fontValue 1 stored, the prayer heading is checked for its own font.
        preferences().edit().putInt("fontValue", 1).commit();
        TextView text = openScreen("Prayers", "St. George Prayers", 5, "\t\t Faithful servant of God");

        TextView header = (TextView) ((View) text.getParent()).findViewById(R.id.txtHeader);
        assertEquals("Prayer of Intercession", header.getText().toString());
        assertEquals("Roboto-Regular.ttf", fontOf(header));
    }

    @Test
    public void aboutShowsItsTexts() {
        openScreen("About", "About St. George", 4, "\t\t Saint George , according to legend");
    }

    @Test
    public void fontValueOutsideTheChoicesKeepsTheDefaultTypeface() {
        // 5 is outside the font choices, so no typeface is set and getTypeface returns null.
        preferences().edit().putInt("fontValue", 5).commit();
        TextView text = openScreen("Novena", "St. George Novena", 5, "PREPARATORY PRAYER");

        assertNull(text.getTypeface());
    }

    @Test
    public void settingsSaveTheFontAtOnceAndTheSizeOnPause() {
        MainActivity activity = start();
        clickPanelItem(activity, "Settings");
        TextView sample = (TextView) activity.findViewById(R.id.txtFontSizeSample);
        assertEquals("HelveticaNeue_Lt.ttf", fontOf((RadioButton) activity.findViewById(R.id.radioButton1)));
        assertEquals("Dosis_medium.ttf", fontOf((RadioButton) activity.findViewById(R.id.radioButton4)));
        // With no fontValue stored, the first radio button starts checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton1)).isChecked());
        assertEquals("St. George Prayers\nVersion 1.0", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.radioButton3)).performClick();
        assertEquals(2, preferences().getInt("fontValue", 0));
        assertEquals("TektonPro-Bold.otf", fontOf(sample));

        ((SeekBar) activity.findViewById(R.id.fontSizeSeekBar)).setProgress(87);
        assertEquals(23f, sample.getTextSize(), 0.01f);
        assertEquals(20, preferences().getInt("fontSize", 20));
        clickPanelItem(activity, "Litany");
        assertEquals(23, preferences().getInt("fontSize", 20));

        TextView text = (TextView) ((RecyclerView) activity.findViewById(R.id.recyclerHome)).getChildAt(1).findViewById(R.id.txtTitle);
        assertEquals(23f, text.getTextSize(), 0.01f);
        assertEquals("TektonPro-Bold.otf", fontOf(text));
    }
}

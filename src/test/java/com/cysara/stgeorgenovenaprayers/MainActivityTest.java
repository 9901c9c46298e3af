/*
 * Drives the real MainActivity under Robolectric. It checks the first screen, the rating prompt's
 * three outcomes, the store link fallback and each kind of drawer action. The static helpers start
 * the activity, let delayed work and drawer animations finish, click drawer items by title, fake
 * installed apps and fetch the showing dialog. ScreensTest and StartApp reuse these helpers.
 * Shared preferences persist across starts within one test, so a later start sees the rated flag
 * the earlier one saved.
 */
package com.cysara.stgeorgenovenaprayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysara.stgeorgenovenaprayers.fragments.HomeFragment;
import com.cysara.stgeorgenovenaprayers.fragments.SettingsFragment;
import com.cysara.stgeorgenovenaprayers.utils.Funcs;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The start, the rating prompt and the navigation panel, each through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start, resume and visible. The idle then runs the
     * posted fragment commit and the prompt, so callers see the home list and any dialog at once.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper on through the home list's delay and draws a frame, which ends the panel's slide. */
    static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 1x1 bitmap only gives the draw a canvas; nothing is read back from it.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds drawer views whose text matches the title and clicks the parent, because the text view
     * sits inside the clickable item row. It throws if no item has that title. The settle
     * afterwards lets the screen change and the drawer close finish.
     */
    static void clickPanelItem(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.nav_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        settle(activity);
    }

    /**
     * Builds the smallest ResolveInfo naming a package and activity. Passing it to
     * addResolveInfoForIntent makes the package manager report that app as able to handle an
     * intent.
     */
    static ResolveInfo app(String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        return info;
    }

    /**
     * The latest dialog may already be dismissed, so it counts only while showing. After a button
     * press this helper returns null.
     */
    static AlertDialog shownDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * A 1000dp tall display lets all five home rows be laid out. RecyclerView creates child views
     * only for rows that fit, so getChildCount reaches five only with enough height.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void startShowsTheFiveHomeRowsUnderTheTitle() {
        MainActivity activity = start();

        assertEquals("St. George Prayers", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerHome);
        String[] topics = {"St. George Novenas", "Litany Prayer", "St. George Prayers", "About St. George", "Our Religious Apps"};
        assertEquals(topics.length, list.getChildCount());
        for (int i = 0; i < topics.length; i++) {
            assertEquals(topics[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
    }

    /**
     * The first start uses the default connected network, so the prompt shows. With the mobile and
     * active network info removed, the network check fails. ShadowDialog.reset clears the first
     * run's dialog so it cannot be mistaken for a new one.
     */
    @Test
    public void ratingPromptShowsOnlyWhenUnratedAndConnected() {
        start();
        assertNotNull(shownDialog());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowDialog.reset();
        start();
        assertNull(shownDialog());
    }

    /**
     * The positive button opens the store app's market link and saves the rated flag. That flag
     * survives into a fresh activity in the same test, so the third start shows no prompt.
     */
    @Test
    public void rateAppOpensTheStoreAndMarksTheAppRated() {
        MainActivity activity = start();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);

        assertEquals("market://details?id=com.cysara.stgeorgenovenaprayers", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Funcs.isRatedApp(activity));
        ShadowDialog.reset();
        start();
        assertNull(shownDialog());
    }

    /**
     * The negative button only dismisses: no activity is started and the rated flag stays false.
     */
    @Test
    public void notNowChangesNothing() {
        MainActivity activity = start();
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(activity);

        assertNull(shownDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Funcs.isRatedApp(activity));
    }

    /**
     * With checkActivities(true), starting an intent that no app resolves fails. Only the fake
     * browser resolves the two https pages, so the market links have no handler and both calls
     * fall back to the web page. The rating still counts after the fallback.
     */
    @Test
    public void storeLinksFallBackToTheWebPageWithoutAStoreApp() {
        MainActivity activity = start();
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = app("org.browser", "org.browser.Main");
        String[] pages = {"https://play.google.com/store/apps/details?id=com.cysara.stgeorgenovenaprayers",
                "https://play.google.com/store/apps/developer?id=Sample+Dev+Studio"};
        for (String page : pages) {
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }

        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(activity);
        assertEquals(pages[0], shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Funcs.isRatedApp(activity));

        Funcs.showOurApps(activity);
        assertEquals(pages[1], shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void panelOpensAScreenAndHides() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView panel = (NavigationView) activity.findViewById(R.id.nav_view);
        // This order matters: HomeFragment relies on the first five items, and item 0 is the one
        // onCreate checks.
        String[] titles = {"Home", "Novena", "Litany", "Prayers", "About", "Settings", "Share", "Feedback"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], panel.getMenu().getItem(i).getTitle().toString());
        }

        // The home button reaches the drawer toggle, which opens the drawer; settle finishes its
        // slide before the checks.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        clickPanelItem(activity, "Settings");

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        assertEquals("Settings", activity.getTitle().toString());
        assertTrue(panel.getMenu().findItem(R.id.nav_settings).isChecked());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Two home presses toggle the drawer open and then closed. A back press with the drawer open
     * closes it and keeps the activity. A second back press with the drawer closed finishes the
     * activity, because no screens are on the back stack.
     */
    @Test
    public void homeButtonAndBackHideTheShownPanel() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START);
        settle(activity);
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Share starts a chooser that wraps a plain text send intent, whose text ends with the store
     * page link.
     */
    @Test
    public void panelSharesTheStoreLink() {
        MainActivity activity = start();
        clickPanelItem(activity, "Share");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("St. George Prayers Android App", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.cysara.stgeorgenovenaprayers"));
    }

    /**
     * The first Feedback click resolves to no mail app, so the intent has no component. After a
     * Gmail compose activity is registered for that exact intent, the second click targets it by
     * class name.
     */
    @Test
    public void panelFeedbackPrefersAGmailLikeApp() {
        MainActivity activity = start();
        clickPanelItem(activity, "Feedback");

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNull(mail.getComponent());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback on St. George Prayers", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Version:1.0\n"));

        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, app("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail"));
        clickPanelItem(activity, "Feedback");
        assertEquals("com.google.android.gm.ComposeActivityGmail", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

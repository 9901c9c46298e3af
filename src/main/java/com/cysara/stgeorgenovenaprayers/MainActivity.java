/*
 * Hosts the app's screens in one container and switches them from a navigation drawer. onCreate
 * ties the drawer toggle to the action bar and makes the activity the drawer's item listener. Only
 * on a fresh start does it show the home screen, check the first drawer item and, when the app is
 * unrated and a network is present, show the rating prompt. Each screen change in this class goes
 * through openFragment. Each drawer selection closes the drawer afterwards.
 */
package com.cysara.stgeorgenovenaprayers;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.cysara.stgeorgenovenaprayers.fragments.AboutFragment;
import com.cysara.stgeorgenovenaprayers.fragments.HomeFragment;
import com.cysara.stgeorgenovenaprayers.fragments.LitanyFragment;
import com.cysara.stgeorgenovenaprayers.fragments.NovenaFragment;
import com.cysara.stgeorgenovenaprayers.fragments.PrayerFragment;
import com.cysara.stgeorgenovenaprayers.fragments.SettingsFragment;
import com.cysara.stgeorgenovenaprayers.utils.Funcs;

/**
 * Launcher activity: hosts the screens in the container and the navigation panel beside it, whose
 * first five items are counted by HomeFragment.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in onCreate and read by onOptionsItemSelected, onBackPressed and
     * onNavigationItemSelected, so none of those may run before onCreate.
     */
    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is added as the drawer's listener so its action bar icon follows the drawer
        // as it slides.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after the listener is attached so the icon matches the drawer's current open or
        // closed state.
        mDrawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The bundle is null only on first creation. On a rotation the fragment manager restores
        // the shown screen itself, and repeating these steps would reset it to home and show the
        // prompt again.
        if (savedInstanceState == null) {
            openFragment(new HomeFragment());
            navigationView.getMenu().getItem(0).setChecked(true);

            // The && stops early, so the network is checked only while the app is unrated.
            if (!Funcs.isRatedApp(this) && Funcs.hasNetworkConnection(this)) {
                Funcs.showLikeDialogWithoutFeedback(this);
            }
        }
    }

    private void openFragment(Fragment fragment) {
        // Replaces rather than adds, and nothing goes on the back stack. Only one screen is ever
        // in the container, and back leaves the activity instead of returning to the previous
        // screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the action bar home button and opens or closes the drawer; other
        // items fall through to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it finish the
        // activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            openFragment(new HomeFragment());
        } else if (id == R.id.nav_novena) {
            openFragment(new NovenaFragment());
        } else if (id == R.id.nav_litany) {
            openFragment(new LitanyFragment());
        } else if (id == R.id.nav_prayers) {
            openFragment(new PrayerFragment());
        } else if (id == R.id.nav_about) {
            openFragment(new AboutFragment());
        } else if (id == R.id.nav_settings) {
            openFragment(new SettingsFragment());
        } else if (id == R.id.nav_share) {
            Funcs.shareApp(this);
        } else if (id == R.id.nav_feedback) {
            Funcs.feedback(this);
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning true makes the NavigationView show the tapped item as selected.
        return true;
    }
}

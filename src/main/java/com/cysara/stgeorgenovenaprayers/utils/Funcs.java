/*
 * Helpers that activities can call to check connectivity, open the app's store listing or
 * publisher page, share a store link, and send feedback by email. Rating state is kept in a
 * private preferences file: rateApp sets the flag after launching the store, and isRatedApp reads
 * it, so callers can avoid prompting again. The dialog helper routes its positive button into
 * rateApp.
 */
package com.cysara.stgeorgenovenaprayers.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.cysara.stgeorgenovenaprayers.R;

import java.util.List;

public class Funcs {
 /**
  * Checks the wifi network first, then the mobile network, then whatever network is active, and
  * returns true at the first connected one; false only if all three are null or disconnected.
  */
 public static boolean hasNetworkConnection(Context cxt) {
  //check if internet connection exists
  ConnectivityManager cm =  (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);

  boolean hasConnection = false;
  NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
  if (wifiNetwork != null && wifiNetwork.isConnected()) {
   hasConnection = true;
  } else {
   NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
   if (mobileNetwork != null && mobileNetwork.isConnected()) {
    hasConnection = true;
   } else {
    // Fallback for connections that are neither wifi nor mobile.
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    if (activeNetwork != null && activeNetwork.isConnected()) {
     hasConnection = true;
    }
   }
  }
  return hasConnection;
 }


 /**
  * Opens the store app on this package's listing, falling back to the store web page when no
  * activity handles the market scheme.
  */
 public static void rateApp(final Context cxt) {
  try {
   Intent i = new Intent(Intent.ACTION_VIEW);
   i.setData(Uri.parse("market://details?id=" + cxt.getPackageName()));
   cxt.startActivity(i);
  } catch (ActivityNotFoundException e1) {
   cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri
     .parse("https://play.google.com/store/apps/details?id="
       + cxt.getPackageName())));
  }
  // Reached after either launch succeeds, so the flag records that the listing was opened, not
  // that a rating was given; if the web fallback also throws, this line is skipped.
  setSharedPrefRatedApp(cxt);
 }

 private static void setSharedPrefRatedApp(final Context cxt) {
  //Sets preference that we rated app!
  SharedPreferences sp = cxt.getSharedPreferences("ratingPreference", Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = sp.edit();
  editor.putBoolean("isRated", true);
  // commit writes synchronously, so an isRatedApp call right after sees true.
  editor.commit();
 }


 /**
  * Returns false until setSharedPrefRatedApp has run at least once for this app.
  */
 public static boolean isRatedApp(final Context cxt) {
  SharedPreferences sp = cxt.getSharedPreferences("ratingPreference", Context.MODE_PRIVATE);
  return sp.getBoolean("isRated", false);
 }


 public static void showLikeDialogWithoutFeedback(final Context cxt) {
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cxt);
  alertDialogBuilder.setTitle("Please rate " + cxt.getResources().getString(R.string.app_name) + " app!");
  alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
  // Shown as the dialog body through setView below.
  ImageView image = new ImageView(cxt);
  image.setImageResource(R.drawable.rating_prompt);

  alertDialogBuilder.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
     @Override
     public void onClick(DialogInterface dialog, int id) {
      rateApp(cxt);

     }
    })
    .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
     // Empty handler: the button only dismisses the dialog and stores nothing, so the prompt can
     // be shown again later.
     @Override
     public void onClick(DialogInterface dialog, int id) {
      //prompt later
     }
    })
    .setView(image);

  AlertDialog alertDialog = alertDialogBuilder.create();
  alertDialog.show();
 }


 /**
  * Builds a plain-text email with the developer address, a subject ending in the app name, and a
  * body starting with the installed version name.
  */
 public static void feedback(Context cxt) {
  try {
   PackageManager pm = cxt.getPackageManager();
   PackageInfo pInfo = pm.getPackageInfo(cxt.getPackageName(), 0);
   String appVersion = pInfo.versionName;
   Intent intent = new Intent(Intent.ACTION_SEND);
   String aEmailList[] = {cxt.getResources().getString(R.string.email_address_developer)};
   intent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
   intent.putExtra(Intent.EXTRA_SUBJECT,cxt.getResources().getString(R.string.email_subject_feedback)+" "+cxt.getResources().getString(R.string.app_name)); // Email Subject
   // For version 1.2 the body starts "Version:1.2", then a newline and a tab before the feedback
   // message.
   intent.putExtra(Intent.EXTRA_TEXT,"Version:"+appVersion+"\n\t"+cxt.getResources().getString(R.string.email_message_feedback));
   intent.setType("text/plain");
   // prefer a Gmail client if one is installed
   List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
   ResolveInfo best = null;
   // Each match overwrites best, so the last matching handler in the query order wins; with no
   // match the intent stays implicit and the system picks.
   for (ResolveInfo info : matches)
    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
     best = info;
   if (best != null)
    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
   cxt.startActivity(intent);
  } catch (Exception e) {
   // Catches any failure, including a missing package lookup or no activity for the intent.
   Toast.makeText(cxt, "No app found to send feedback.", Toast.LENGTH_SHORT).show();
  }
 }

 public static void shareApp(Context cxt) {

  String shareBody = cxt.getResources().getString(R.string.app_name)+" Android App is available on Play Store. " +
    "Download Link: " + " https://play.google.com/store/apps/details?id=" + cxt.getPackageName();

  Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
  sharingIntent.setType("text/plain");
  sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, cxt.getResources().getString(R.string.app_name)+" Android App");
  sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

  // Wrapping in a chooser makes the system show the target list every time.
  cxt.startActivity(Intent.createChooser(sharingIntent, "Share " + cxt.getResources().getString(R.string.app_name) + " with:"));
 }


 /**
  * Same store-app-then-web fallback as rateApp, but for the publisher search, and no preference is
  * written.
  */
 public static void showOurApps(Context cxt) {
  try {
   Intent i = new Intent(Intent.ACTION_VIEW);
   i.setData(Uri.parse("market://search?q=pub:Sample+Dev+Studio"));
   cxt.startActivity(i);
  } catch (ActivityNotFoundException e1) {
   cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri
     .parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio")));
  }
 }
}

/*
 * Lets the user pick the reading font and text size used by the prayer lists, and shows the app
 * name and version. onActivityCreated runs three steps in order: look up the views in the
 * activity, fill them from the default shared preferences, then attach listeners. Because the
 * listeners come last, the initial radio check and seek position set in populate do not fire them.
 * A font choice is saved as soon as a radio button is checked. The size lives in the fontSize
 * field while the seek bar moves and is saved only in onPause.
 */
package com.cysara.stgeorgenovenaprayers.fragments;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cysara.stgeorgenovenaprayers.R;

public class SettingsFragment extends Fragment {
 
	private SeekBar fontSizeSeekBar = null;
	TextView txtFontSizeSample, app_version;
	RadioGroup radioGroupFonts;
	/**
	 * fontValue is the current font index (0 to 4) and fontSize the text size in sp. The seek bar
	 * updates fontSize live, and fontSize is the value onPause writes.
	 */
	int fontValue, fontSize;
	/**
	 * Loaded once in populate and reused by the radio listener for the sample text. typeN belongs
	 * to radioButtonN and to font index N - 1.
	 */
	Typeface type1, type2, type3, type4, type5;
	RadioButton radioButton1, radioButton2, radioButton3, radioButton4, radioButton5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initComponents();
		populate();
		setListeners();
		
		getActivity().setTitle("Settings");
	}

	private void initComponents() {
		// The ids are searched in the whole activity, so the settings layout must already be
		// attached, which holds once onActivityCreated runs.
		txtFontSizeSample = (TextView)getActivity().findViewById(R.id.txtFontSizeSample);
		fontSizeSeekBar = (SeekBar)getActivity().findViewById(R.id.fontSizeSeekBar);
		app_version = (TextView)getActivity().findViewById(R.id.app_version);
		
		radioGroupFonts = (RadioGroup)getActivity().findViewById(R.id.radioGroupFonts);
		radioButton1 = (RadioButton)getActivity().findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton)getActivity().findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton)getActivity().findViewById(R.id.radioButton3);
		radioButton4 = (RadioButton)getActivity().findViewById(R.id.radioButton4);
		radioButton5 = (RadioButton)getActivity().findViewById(R.id.radioButton5);
	}
	
	private void populate() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		fontValue = sharedPrefs.getInt("fontValue", 0);
		fontSize = sharedPrefs.getInt("fontSize", 20);
		
		// Each radio button is drawn in its own font, so the list of choices previews every
		// option.
		type1 = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue_Lt.ttf");
		radioButton1.setTypeface(type1);
		type2 = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
		radioButton2.setTypeface(type2);
		type3 = Typeface.createFromAsset(getActivity().getAssets(), "TektonPro-Bold.otf");
		radioButton3.setTypeface(type3);
		type4 = Typeface.createFromAsset(getActivity().getAssets(), "Dosis_medium.ttf");
		radioButton4.setTypeface(type4);
		type5 = Typeface.createFromAsset(getActivity().getAssets(), "LCALLIG.TTF");
		radioButton5.setTypeface(type5);
		
		// Maps the stored index back to its button: index 0 checks radioButton1 and index 4 checks
		// radioButton5. An index outside 0 to 4 checks no button and leaves the sample in its
		// layout font.
		if (fontValue == 0) {
			radioButton1.setChecked(true);
			txtFontSizeSample.setTypeface(type1);
		} else if (fontValue == 1) {
			radioButton2.setChecked(true);
			txtFontSizeSample.setTypeface(type2);
		} else if (fontValue == 2) {
			radioButton3.setChecked(true);
			txtFontSizeSample.setTypeface(type3);
		} else if (fontValue == 3) {
			radioButton4.setChecked(true);
			txtFontSizeSample.setTypeface(type4);
		} else if (fontValue == 4) {
			radioButton5.setChecked(true);
			txtFontSizeSample.setTypeface(type5);
		}
		
		// The inverse of the listener's size = progress / 10 + 15. The default 20 sp gives (20 -
		// 15) * 10 = 50, and 15 sp gives 0.
		int progress = (fontSize - 15) * 10;
		fontSizeSeekBar.setProgress(progress);
		txtFontSizeSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		
		PackageInfo pInfo = null;
		try {
			// Reads this app's own package info, with flags 0 so no extra data is requested, to
			// get the version name.
			pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = pInfo.versionName;
		app_version.setText(getResources().getString(R.string.app_name) + "\nVersion "+version);
	}
 
	private void setListeners() {
		fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Holds the last progress reported to this listener.
			int progressChanged = 0;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Shows the size reached when the drag ends. The size is not saved here but in
				// onPause.
				Toast.makeText(getActivity(), "Font Size :"+fontSize,
						Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressChanged = progress;
				if (progressChanged == 0) {
					fontSize = 15;
				} else {
					// Integer division drops the last digit, so each 10 steps add 1 sp. Progress
					// 57 gives 57 / 10 + 15 = 20 sp, the same as progress 50.
					fontSize = (progressChanged/10) + 15;
				}
				// Only the sample text is resized here. The prayer lists pick up the new size from
				// preferences after onPause saves it.
				txtFontSizeSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			}
		});
		
		radioGroupFonts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			    SharedPreferences.Editor editor = sharedPrefs.edit();
			    // A checkedId that matches none of the five buttons, such as -1 when the group is
			    // cleared, saves index 0 and leaves the sample font unchanged.
			    int radioValue = 0;
			    if (checkedId == R.id.radioButton1) {
			    	radioValue = 0;
			    	txtFontSizeSample.setTypeface(type1);
			    } else if (checkedId == R.id.radioButton2) {
			    	radioValue = 1;
			    	txtFontSizeSample.setTypeface(type2);
			    } else if (checkedId == R.id.radioButton3) {
			    	radioValue = 2;
			    	txtFontSizeSample.setTypeface(type3);
			    } else if (checkedId == R.id.radioButton4) {
			    	radioValue = 3;
			    	txtFontSizeSample.setTypeface(type4);
			    } else if (checkedId == R.id.radioButton5) {
			    	radioValue = 4;
			    	txtFontSizeSample.setTypeface(type5);
			    }
			    
				editor.putInt("fontValue", radioValue);
				// commit writes synchronously, so the list fragments read the new font index the
				// next time they bind rows.
				editor.commit();
			}
		});
	}
    
	@Override
	public void onPause() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    SharedPreferences.Editor editor = sharedPrefs.edit();
		// The seek bar value reaches preferences only here. A size change therefore applies to the
		// lists once this fragment pauses, for example when the user leaves the settings screen.
		editor.putInt("fontSize", fontSize);
		editor.commit();
		super.onPause();
	}
	
}

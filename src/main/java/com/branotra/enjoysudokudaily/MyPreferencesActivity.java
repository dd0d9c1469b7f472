/*
 * Runs a settings screen of ten list preferences and rewrites each title to show the label of its
 * stored choice, once at creation and again on every change while resumed. Choosing the third menu
 * background opens an image picker. The picked file path and orientation go into the shared
 * preferences and into Native's background fields, and Native.background_sequence is incremented.
 * On pause the change listener is removed and Native.SyncPreferences runs.
 */
package com.branotra.enjoysudokudaily;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

public class MyPreferencesActivity extends PreferenceActivity
							implements OnSharedPreferenceChangeListener
{
	/**
	 * Each key must name a ListPreference in R.xml.preferences, since onCreate casts each lookup
	 * result to ListPreference.
	 */
	private static final String SoundFixKey = "sound_fix";
	private static final String BackgroundKey = "menu_background";
	private static final String OrientationKey = "orientation"; 
	private static final String ClockKey = "show_clock"; 
	private static final String DigitFontKey = "digit_font"; 
	private static final String PencilFontKey = "pencil_marks"; 
	private static final String SkinKey = "color_scheme"; 
	private static final String MarkMistakesKey = "show_mistakes"; 
	private static final String AutoPencilKey = "auto_pencil"; 
	private static final String InputKey = "input_method"; 

	/**
	 * Each table is indexed by the stored value, and its length sets the range
	 * AdjustPreferenceTitle accepts.
	 */
	private static final String[] soundFixSubTitle = {"Off", "One", "Two"};
	private static final String[] backgroundSubTitle = {"Cliffs", "Swirl", "User", "Flow"};
	private static final String[] orientationSubTitle = {"Automatic", "Portrait", "Landscape"};
	private static final String[] clockSubTitle = {"Never", "At End", "Always"};
	private static final String[] digitFontSubTitle = {"Regular", "Bold", "Serif", "Kangi", "Hanzi", "Letters", "Backwards"};
	private static final String[] pencilFontSubTitle = {"Variable", "Small", "Squares", "Circles"};
	private static final String[] skinSubTitle = {"Salt", "Fog", "Ocean", "Halloween", "Fire", "Sand"};
	private static final String[] markMistakesSubTitle = {"Off", "Illogical", "On"};
	private static final String[] autoPencilSubTitle = {"Off", "Erase", "On"};
	private static final String[] inputSubTitle = {"Hybrid", "Digit Then Cell", "Cell Then Digit"};

	private ListPreference soundFixPreference;
	private ListPreference backgroundPreference;
	private ListPreference orientationPreference;
	private ListPreference clockPreference;
	private ListPreference digitFontPreference;
	private ListPreference pencilFontPreference;
	private ListPreference skinPreference;
	private ListPreference markMistakesPreference;
	private ListPreference autoPencilPreference;
	private ListPreference inputPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefs);
		addPreferencesFromResource(R.xml.preferences);

	    Button done_button = (Button) findViewById(R.id.done_button);
	    done_button.setOnClickListener(doneButtonListener);

		SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(this);

		soundFixPreference = (ListPreference) getPreferenceScreen().findPreference(SoundFixKey);
		// Each field is assigned before its title is adjusted, because AdjustPreferenceTitle
		// writes through that field.
		AdjustPreferenceTitle(store,SoundFixKey);
		backgroundPreference = (ListPreference) getPreferenceScreen().findPreference(BackgroundKey);
		AdjustPreferenceTitle(store,BackgroundKey);
		orientationPreference = (ListPreference) getPreferenceScreen().findPreference(OrientationKey);
		AdjustPreferenceTitle(store,OrientationKey);
		clockPreference = (ListPreference) getPreferenceScreen().findPreference(ClockKey);
		AdjustPreferenceTitle(store,ClockKey);
		digitFontPreference = (ListPreference) getPreferenceScreen().findPreference(DigitFontKey);
		AdjustPreferenceTitle(store,DigitFontKey);
		pencilFontPreference = (ListPreference) getPreferenceScreen().findPreference(PencilFontKey);
		AdjustPreferenceTitle(store,PencilFontKey);
		skinPreference = (ListPreference) getPreferenceScreen().findPreference(SkinKey);
		AdjustPreferenceTitle(store,SkinKey);
		markMistakesPreference = (ListPreference) getPreferenceScreen().findPreference(MarkMistakesKey);
		AdjustPreferenceTitle(store,MarkMistakesKey);
		autoPencilPreference = (ListPreference) getPreferenceScreen().findPreference(AutoPencilKey);
		AdjustPreferenceTitle(store,AutoPencilKey);
		inputPreference = (ListPreference) getPreferenceScreen().findPreference(InputKey);
		AdjustPreferenceTitle(store,InputKey);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Title updates are only live between onResume and onPause.
		getPreferenceScreen().getSharedPreferences()
			.registerOnSharedPreferenceChangeListener(this);
	}
	@Override
	protected void onPause() {
		getPreferenceScreen().getSharedPreferences()
			.unregisterOnSharedPreferenceChangeListener(this);
		// Runs on every pause after the listener is removed, including when Done finishes the
		// screen.
		Native.SyncPreferences(false, this);
		super.onPause();
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Keys without a branch in AdjustPreferenceTitle change nothing.
		AdjustPreferenceTitle(sharedPreferences,key);
		// Value 2 is "User" in backgroundSubTitle; picking it starts the picker with request code
		// 1234, which onActivityResult matches.
		if (key.equals(BackgroundKey)
				&& Integer.valueOf(sharedPreferences.getString(BackgroundKey,"0")) == 2) {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
	        startActivityForResult(photoPickerIntent, 1234);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		String imageFilePath,newOrientation;

		// Any other request code, or a cancelled pick, leaves the stored path and Native
		// untouched.
		if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
	        Uri imageFileUri = data.getData();
	        if (imageFileUri != null) {
	       		// The query asks for the file path (DATA) and the image rotation in degrees
	       		// (ORIENTATION).
	       		String[] filePathColumn = { MediaStore.Images.Media.DATA
						, MediaStore.Images.ImageColumns.ORIENTATION };
				Cursor cursor = getContentResolver().query(imageFileUri, filePathColumn, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					imageFilePath = cursor.getString(0);
					// The orientation read is guarded, and null or a failed read becomes "0".
					try {
						newOrientation = cursor.getString(1);
					} catch (Exception e) {
						newOrientation = null;
					}
					if (newOrientation == null) {
						newOrientation = "0";
					}
					cursor.close();
					// Updates only on a new path, so the saved preferences and Native stay in
					// step. The sequence bump is the counter MenuActivity later passes to
					// Native.SetupBackground.
					if (!TextUtils.equals(Native.background_path, imageFilePath)) {
						SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
						prefs.putString("background_path", imageFilePath);
						prefs.putString("background_orient", newOrientation);
						prefs.commit();
						Native.background_path = imageFilePath;
						try {
							// A non-numeric orientation string becomes rotation 0.
							Native.background_rotate = Integer.parseInt(newOrientation);
						} catch (NumberFormatException e) {
							Native.background_rotate = 0;
						}
						++Native.background_sequence;
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each branch parses the stored decimal string, swaps any out-of-range value for that branch's
	 * default, then sets "Label: choice". For example, digit_font "4" shows "Digit Font: Hanzi"
	 * and "9" shows "Regular". Defaults differ: clock 2 (Always), pencil marks 1 (Small), mistakes
	 * and auto pencil 1.
	 */
	private void AdjustPreferenceTitle(SharedPreferences store, String key)
	{
		int value;

		if (key.equals(SoundFixKey)) {
			value = Integer.valueOf(store.getString(SoundFixKey,"0"));
			if (value<0 || value>2)
				value = 0;
			soundFixPreference.setTitle("Sound Fix: "
					+ MyPreferencesActivity.soundFixSubTitle[value]);
		}
	 	else if (key.equals(BackgroundKey)) {
			value = Integer.valueOf(store.getString(BackgroundKey,"0"));
			if (value<0 || value>3)
				value =0;
			backgroundPreference.setTitle("Menu Background: "
					+ MyPreferencesActivity.backgroundSubTitle[value]);
		}
	 	else if (key.equals(OrientationKey)) {
			value = Integer.valueOf(store.getString(OrientationKey,"0"));
			if (value<0 || value>2)
				value =0;
			orientationPreference.setTitle("Orientation: "
					+ MyPreferencesActivity.orientationSubTitle[value]);
		}
	 	else if (key.equals(ClockKey)) {
			value = Integer.valueOf(store.getString(ClockKey,"2"));
			if (value<0 || value>2)
				value =2;
			clockPreference.setTitle("Show Time Clock: "
					+ MyPreferencesActivity.clockSubTitle[value]);
		}
	 	else if (key.equals(DigitFontKey)) {
			value = Integer.valueOf(store.getString(DigitFontKey,"0"));
			if (value<0 || value>6)
				value =0;
			digitFontPreference.setTitle("Digit Font: "
					+ MyPreferencesActivity.digitFontSubTitle[value]);
		}
	 	else if (key.equals(PencilFontKey)) {
			value = Integer.valueOf(store.getString(PencilFontKey,"1"));
			if (value<0 || value>3)
				value = 1;
			pencilFontPreference.setTitle("Pencil Marks: "
					+ MyPreferencesActivity.pencilFontSubTitle[value]);
		}	 	
	 	else if (key.equals(SkinKey)) {
			value = Integer.valueOf(store.getString(SkinKey,"0"));
			if (value<0 || value>5)
				value = 0;
			skinPreference.setTitle("Skin: "
					+ MyPreferencesActivity.skinSubTitle[value]);
		}	 	
	 	else if (key.equals(MarkMistakesKey)) {
			value = Integer.valueOf(store.getString(MarkMistakesKey,"1"));
			if (value<0 || value>2)
				value =1;
	 		markMistakesPreference.setTitle("Mark Mistakes: "
					+ MyPreferencesActivity.markMistakesSubTitle[value]);
		}
	 	else if (key.equals(AutoPencilKey)) {
			value = Integer.valueOf(store.getString(AutoPencilKey,"1"));
			if (value<0 || value>2)
				value =1;
	 		autoPencilPreference.setTitle("Auto Pencil: "
					+ MyPreferencesActivity.autoPencilSubTitle[value]);
		}
	 	else if (key.equals(InputKey)) {
			value = Integer.valueOf(store.getString(InputKey,"0"));
			if (value<0 || value>2)
				value =0;
	 		inputPreference.setTitle("Input: "
					+ MyPreferencesActivity.inputSubTitle[value]);
		}
	}
	/**
	 * Done only finishes; onPause then removes the listener and syncs.
	 */
	View.OnClickListener doneButtonListener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	finish();
	    }
	};
}

/*
 * Shows the preference editor for the main drawing view, built from the preferences XML at the
 * root key the framework passes in. onCreatePreferences first fills the public fields by key, then
 * sets unit seek-bar steps. Only after that does it hand the fields to a PrefsChangeListener, to
 * lock the drawing type and tie each preference.
 */
package eu.syvonix.wstar.ui;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import eu.syvonix.wstar.R;
import eu.syvonix.wstar.ui.helper.PrefsChangeListener;

/**
 * Fragment for a drawing view preference editor.
 */
public class PrefsFragment extends PreferenceFragmentCompat {

	/**
	 * Preferences in the XML view editor
	 */
	public ListPreference drawingType;
	/**
	 * These keys are the main-view keys Utils.setDefaults writes, so the widgets open on those
	 * stored values. None of the wallpaper_ keys are looked up here.
	 */
	public SeekBarPreference points;
	public SeekBarPreference paramN;
	public SeekBarPreference paramM;
	public SeekBarPreference lineWidth;
	public SeekBarPreference backgroundRed;
	public SeekBarPreference backgroundGreen;
	public SeekBarPreference backgroundBlue;
	public SeekBarPreference foregroundRed;
	public SeekBarPreference foregroundGreen;
	public SeekBarPreference foregroundBlue;

	/**
	 * Must run before any field is used: findPreference gives null for a key absent under root,
	 * leaving that field null.
	 */
	protected void inflatePreferences(String root) {
		// Get the preferences in the XML view model
		setPreferencesFromResource(R.xml.preferences, root);
		drawingType = findPreference("drawing_type");
		points = findPreference("points");
		paramN = findPreference("param_n");
		paramM = findPreference("param_m");
		lineWidth = findPreference("line_width");
		backgroundRed = findPreference("background_red");
		backgroundGreen = findPreference("background_green");
		backgroundBlue = findPreference("background_blue");
		foregroundRed = findPreference("foreground_red");
		foregroundGreen = findPreference("foreground_green");
		foregroundBlue = findPreference("foreground_blue");
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String root) {
		// The listener is created before inflation but first called after it, once the fields hold
		// preferences.
		var listener = new PrefsChangeListener(this);
		//---------------------------------------------------------------------
		inflatePreferences(root);
		//---------------------------------------------------------------------
		// Enable steps
		points.setSeekBarIncrement(1);
		paramN.setSeekBarIncrement(1);
		paramM.setSeekBarIncrement(1);
		lineWidth.setSeekBarIncrement(1);
		//---------------------------------------------------------------------
		// Lock the drawing type.
		listener.lockDrawingType();
		//---------------------------------------------------------------------
		// Tie change listeners to preferences
		listener.tieChange(drawingType);
		// The drawing type is tied only after lockDrawingType, so the lock is applied ahead of its
		// change handling.
		listener.tieChange(points);
		listener.tieChange(paramN);
		listener.tieChange(paramM);
		listener.tieChange(lineWidth);
		listener.tieChange(backgroundRed);
		listener.tieChange(backgroundGreen);
		listener.tieChange(backgroundBlue);
		listener.tieChange(foregroundRed);
		listener.tieChange(foregroundGreen);
		listener.tieChange(foregroundBlue);
	}

}

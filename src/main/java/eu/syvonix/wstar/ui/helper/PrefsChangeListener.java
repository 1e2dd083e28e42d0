package eu.syvonix.wstar.ui.helper;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import eu.syvonix.wstar.ui.MainActivity;
import eu.syvonix.wstar.ui.PrefsFragment;

import java.util.Map;

/**
 * Redraws the drawing when a preference changes.
 */
public final class PrefsChangeListener implements Preference.OnPreferenceChangeListener {

	/**
	 * Fragment of the preferences.
	 */
	private final PrefsFragment fragment;

	public PrefsChangeListener(@NonNull PrefsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Disable the drawing type: W-star is the only one.
	 */
	public void lockDrawingType() {
		fragment.drawingType.setEnabled(false);
	}

	/**
	 * Listen to changes of a preference.
	 *
	 * @param preference preference
	 */
	public void tieChange(@NonNull Preference preference) {
		preference.setOnPreferenceChangeListener(this);
	}

	/**
	 * Redraw with the new value, which is then stored.
	 */
	@Override
	public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
		var aMain = (MainActivity) fragment.requireActivity();
		aMain.getManageViews().drawing.setValues(Map.of(preference.getKey(), newValue));
		return true;
	}

}

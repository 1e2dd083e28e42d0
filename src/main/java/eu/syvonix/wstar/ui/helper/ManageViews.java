package eu.syvonix.wstar.ui.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import eu.syvonix.wstar.R;
import eu.syvonix.wstar.ui.DrawingView;
import eu.syvonix.wstar.ui.MainActivity;

/**
 * Finds the views of the main activity and holds the current view state.
 */
public final class ManageViews {

	/**
	 * Main activity.
	 */
	private final MainActivity main;

	/**
	 * The drawing.
	 */
	public final DrawingView drawing;

	/**
	 * The settings panel.
	 */
	public final View settings;

	/**
	 * The row of buttons.
	 */
	public final View buttons;

	/**
	 * Current view state: whether the settings panel is open.
	 */
	public boolean settingsOpen;

	public ManageViews(@NonNull MainActivity main) {
		this.main = main;
		drawing = main.findViewById(R.id.drawing);
		settings = main.findViewById(R.id.settings_fragment);
		buttons = main.findViewById(R.id.buttons);
	}

	/**
	 * Show the settings panel as the current state says, and redraw from the stored preferences.
	 */
	public void refreshCurrentViewstate() {
		settings.setVisibility(settingsOpen ? View.VISIBLE : View.GONE);
		drawing.setValues(PreferenceManager.getDefaultSharedPreferences(main).getAll());
	}

}

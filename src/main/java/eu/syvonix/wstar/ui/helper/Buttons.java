package eu.syvonix.wstar.ui.helper;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import eu.syvonix.wstar.R;
import eu.syvonix.wstar.ui.MainActivity;

/**
 * The settings and save buttons, the keys that open the settings, and the hiding of the buttons.
 */
public final class Buttons {

	/**
	 * Time the buttons show after the last touch, in ms.
	 */
	private static final long HIDE_DELAY = 3000;

	/**
	 * Main activity.
	 */
	private final MainActivity main;

	/**
	 * Hides the row of buttons.
	 */
	private final Runnable hide;

	public Buttons(@NonNull MainActivity main) {
		this.main = main;
		hide = () -> main.getManageViews().buttons.setVisibility(View.INVISIBLE);
		main.findViewById(R.id.settings_button).setOnClickListener(view -> toggleSettings());
		main.findViewById(R.id.save_button).setOnClickListener(view -> main.getSave().save());
		delayHide();
	}

	private void toggleSettings() {
		main.getTransitions().showSettings(!main.getManageViews().settingsOpen);
	}

	/**
	 * Show the buttons now and hide them after {@link #HIDE_DELAY}.
	 */
	public void delayHide() {
		var aButtons = main.getManageViews().buttons;
		aButtons.setVisibility(View.VISIBLE);
		aButtons.removeCallbacks(hide);
		aButtons.postDelayed(hide, HIDE_DELAY);
	}

	/**
	 * The MENU key opens or closes the settings.
	 *
	 * @param keyCode key code
	 * @return true if handled
	 */
	public boolean onKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleSettings();
			return true;
		}
		return false;
	}

	/**
	 * Back closes open settings.
	 *
	 * @return true if handled
	 */
	public boolean onBackPressed() {
		if (main.getManageViews().settingsOpen) {
			main.getTransitions().showSettings(false);
			return true;
		}
		return false;
	}

}

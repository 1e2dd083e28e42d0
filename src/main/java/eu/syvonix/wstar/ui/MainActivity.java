package eu.syvonix.wstar.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.Utils;

import eu.syvonix.wstar.R;
import eu.syvonix.wstar.file.Save;
import eu.syvonix.wstar.ui.helper.Buttons;
import eu.syvonix.wstar.ui.helper.ManageViews;
import eu.syvonix.wstar.ui.helper.Touch;
import eu.syvonix.wstar.ui.helper.Transitions;

/**
 * Main activity.
 */
public final class MainActivity extends BaseActivity {

	/**
	 * ManageViews helper.
	 */
	private ManageViews manageViews;

	/**
	 * Get {@link eu.syvonix.wstar.ui.helper.ManageViews} helper.
	 *
	 * @return {@link eu.syvonix.wstar.ui.helper.ManageViews} helper
	 */
	@NonNull
	public ManageViews getManageViews() {
		// This is null until onCreate has run.
		return manageViews;
	}

	/**
	 * Buttons helper.
	 */
	private Buttons buttons;

	/**
	 * Touch events on main view.
	 */
	private Touch touch;

	/**
	 * Save helper.
	 */
	private Save save;

	/**
	 * Get {@link eu.syvonix.wstar.file.Save} helper.
	 *
	 * @return {@link eu.syvonix.wstar.file.Save} helper
	 */
	@NonNull
	public Save getSave() {
		return save;
	}

	/**
	 * Transitions helper
	 */
	private Transitions transitions;

	/**
	 * Get {@link Transitions} helper.
	 *
	 * @return {@link Transitions} helper
	 */
	@NonNull
	public Transitions getTransitions() {
		return transitions;
	}

	/**
	 * Let the buttons handle back first.
	 */
	@Override
	public void onBackPressed() {
		// The buttons get the first chance to consume back. Only an unhandled back press reaches
		// the default behavior.
		if (!buttons.onBackPressed()) {
			super.onBackPressed();
		}
	}

	/**
	 * CREATE.
	 *
	 * @param savedInstanceState saved instance state if reused
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults are stored before any helper is created, so the helpers find every key present.
		Utils.setDefaults(this);
		//---------------------------------------------------------------------
		// Scene transitions
		transitions = new Transitions(this);
		//---------------------------------------------------------------------
		setContentView(R.layout.activity_main);
		manageViews = new ManageViews(this);
		//---------------------------------------------------------------------
		// Attach listeners
		buttons = new Buttons(this);
		touch = new Touch(this);
		//---------------------------------------------------------------------
		// Restore drawing
		save = new Save(this);
		// savedInstanceState is null on a fresh start and is passed through unchanged.
		save.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// This runs on every resume, including the first one right after onCreate.
		super.onResume();
		//---------------------------------------------------------------------
		manageViews.refreshCurrentViewstate();
	}

	/**
	 * Let the buttons handle the key first.
	 *
	 * @param keyCode key code
	 * @param event KeyEvent
	 * @return true if handled
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key the buttons handle never reaches the default handling.
		if (buttons.onKeyDown(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Pass the touch to the touch helper, then call delayHide on the buttons.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Every touch also calls delayHide. Returning true claims all touches for this activity.
		touch.onTouchEvent(motionEvent);
		buttons.delayHide();
		return true;
	}

	/**
	 * Save instance data to Bundle.
	 *
	 * @param outBundle Bundle to save
	 */
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outBundle) {
		// The framework state is stored first, then the drawing data, in the same bundle.
		super.onSaveInstanceState(outBundle);
		save.onSaveInstanceState(outBundle);
	}

	/**
	 * Forward permission results to the save helper.
	 *
	 * @param requestCode permission request code
	 * @param permissions requested permissions
	 * @param grantResults permission result
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the request code and results are forwarded. The permission names are dropped, and
		// super is not called.
		save.onRequestPermissionsResult(requestCode, grantResults);
	}

}

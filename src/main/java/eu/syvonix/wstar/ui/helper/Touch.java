package eu.syvonix.wstar.ui.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import eu.syvonix.wstar.ui.MainActivity;

/**
 * Touch events on the main view: a fling to the left opens the settings, to the right closes them.
 */
public final class Touch extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Main activity.
	 */
	private final MainActivity main;

	/**
	 * Detector of the fling.
	 */
	private final GestureDetector detector;

	public Touch(@NonNull MainActivity main) {
		this.main = main;
		detector = new GestureDetector(main, this);
	}

	/**
	 * Pass a touch event to the gesture detector.
	 *
	 * @param motionEvent touch event
	 */
	public void onTouchEvent(@NonNull MotionEvent motionEvent) {
		detector.onTouchEvent(motionEvent);
	}

	@Override
	public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		main.getTransitions().showSettings(velocityX < 0);
		return true;
	}

}

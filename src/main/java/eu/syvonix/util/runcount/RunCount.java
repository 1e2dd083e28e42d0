package eu.syvonix.util.runcount;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

/**
 * This class counts the number of times the app was run.
 * <p>
 * The counter is stored in the default shared preferences.
 */
public class RunCount {

	/**
	 * Class instance
	 */
	private static RunCount instance = new RunCount();


	/**
	 * Private constructor, initialize counter to 0.
	 */
	private RunCount() {
	}

	/**
	 * Access instance.
	 *
	 * @return the instance
	 */
	@NonNull
	public static RunCount getInstance() {
		// There is one shared instance, and its count is 0 until load is called.
		return instance;
	}

	// Count.
	private int runCount;

	/**
	 * Increment counter.
	 *
	 * @return the run count
	 */
	public int increment() {
		// This changes only the in-memory count. Call save to persist it.
		++runCount;
		return runCount;
	}


	/**
	 * Load {@link #runCount}.
	 *
	 * @param context Context
	 * @return The instance
	 */
	@NonNull
	public RunCount load(@NonNull Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// If "run_count" is stored with another type, getInt throws and the count restarts at 0.
		try {
			// Count
			runCount = prefs.getInt("run_count", 0);
		} catch (ClassCastException ignored) {
			runCount = 0;
		}
		return instance;
	}

	/**
	 * Save the {@link #runCount}.
	 *
	 * @param context Context
	 */
	public void save(@NonNull Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// Count
		editor.putInt("run_count", runCount);
		// apply writes asynchronously, so the value is in memory at once but reaches disk later.
		editor.apply();
	}

}

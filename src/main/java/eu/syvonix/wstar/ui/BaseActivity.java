package eu.syvonix.wstar.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import eu.syvonix.util.runcount.RunCount;

/**
 * Base of the app's activities: counts the runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * CREATE. A fresh start, not a re-creation, counts as a run.
	 *
	 * @param savedInstanceState saved instance state if reused
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			var aRunCount = RunCount.getInstance().load(this);
			aRunCount.increment();
			aRunCount.save(this);
		}
	}

}

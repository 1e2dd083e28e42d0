/*
 * Builds this fragment's view by inflating the fragment_main layout.
 */
package eu.syvonix.wstar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import eu.syvonix.wstar.R;

/**
 * Fragment for the drawing view.
 */
public class MainFragment extends Fragment {

	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False keeps the inflater from attaching the view; the fragment manager adds the returned
		// root to container.
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

}

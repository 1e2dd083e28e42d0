package eu.syvonix.wstar.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.Utils;

import eu.syvonix.wstar.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides the settings panel in from the right and out again.
 */
public final class Transitions {

	/**
	 * Main activity.
	 */
	private final MainActivity main;

	public Transitions(@NonNull MainActivity main) {
		this.main = main;
	}

	/**
	 * Open or close the settings panel.
	 *
	 * @param open true to open
	 */
	public void showSettings(boolean open) {
		var aViews = main.getManageViews();
		if (aViews.settingsOpen == open) {
			return;
		}
		aViews.settingsOpen = open;
		View aPanel = aViews.settings;
		int aWidth = aPanel.getLayoutParams().width;
		//---------------------------------------------------------------------
		// Offset from the right edge: the panel's width is out of view
		var aSlide = open ? ValueAnimator.ofInt(aWidth, 0) : ValueAnimator.ofInt(0, aWidth);
		aSlide.addUpdateListener(animation -> Utils.setOffset(aPanel, (int) animation.getAnimatedValue()));
		aSlide.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!aViews.settingsOpen) {
					aPanel.setVisibility(View.GONE);
				}
			}
		});
		aPanel.setVisibility(View.VISIBLE);
		//---------------------------------------------------------------------
		var aSet = new AnimatorSet();
		Utils.playTogether(aSet, new ArrayList<>(List.of(aSlide)));
		aSet.start();
	}

}

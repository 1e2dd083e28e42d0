package com.google.android.material;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.preference.PreferenceManager;

import eu.syvonix.wstar.R;

import java.util.List;
import java.util.Map;

/**
 * Static helper methods.
 */
@SuppressWarnings("unused")
public final class Utils {

	/**
	 * Integer, Double and Float are converted and Strings are parsed. Null, any other type (e.g.
	 * Long or Boolean) and an unparsable String all return def.
	 */
	public static float ObjectToFloat(@Nullable Object obj, float def) {
		if (obj!=null) {
			if (obj instanceof Integer) return (int)obj;
			if (obj instanceof Double) return (float)(double)obj;
			if (obj instanceof Float) return (float)obj;
			if (obj instanceof String) {
				try {
					return Float.parseFloat((String)obj);
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return def;
	}

	/**
	 * Double and Float round to the nearest int, with halves going up: 2.5 gives 3 and -2.5 gives
	 * -2. A String such as "2.5" fails parseInt and returns def. Long is not handled and also
	 * returns def.
	 */
	public static int ObjectToInt(@Nullable Object obj, int def) {
		if (obj!=null) {
			if (obj instanceof Integer) return (int)obj;
			// Math.round(double) yields a long, so the cast wraps values outside the int range.
			if (obj instanceof Double) return (int)Math.round((double)obj);
			if (obj instanceof Float) return Math.round((float)obj);
			if (obj instanceof String) {
				try {
					return Integer.parseInt((String)obj);
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return def;
	}

	public static int ObjectToInt(@Nullable Object obj) {
		return ObjectToInt(obj, 0);
	}

	/**
	 * Only a String is returned as is. Any other type gives def, not its toString().
	 */
	public static String ObjectToString(@Nullable Object obj, String def) {
		if (obj!=null) {
			if (obj instanceof String) return (String)obj;
		}
		return def;
	}

	/**
	 * Same rule as above, with an empty String as the default.
	 */
	public static String ObjectToString(@Nullable Object obj) {
		if (obj!=null) {
			if (obj instanceof String) return (String)obj;
		}
		return "";
	}

	/**
	 * Get the color values from {@link TypedArray}.
	 * <p>
	 * Use {link AppCompatResources} to get the {link ColorStateList} of selectors
	 * (i.e. the {@code app:tint} attribute pointing to a selector),
	 * but fallback to the original method if the resource isn't a selector.
	 *
	 * @param context    context
	 * @param attributes The {@link TypedArray} from where to get the value.
	 * @param index      The index of the color attribute to retrieve.
	 * @return color
	 */
	@Nullable
	public static ColorStateList getColorStateList(
			@NonNull Context context, @NonNull TypedArray attributes, int index) {

		if (attributes.hasValue(index)) {
			int resourceId = attributes.getResourceId(index, 0);
			// A resource id of 0 means the attribute holds a literal color rather than a
			// reference, so go straight to the TypedArray lookup.
			if (resourceId != 0) {
				// Attempt to retrieve a ColorStateList from AppCompatResources.
				ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
				if (value != null) {
					return value;
				}
			}
		}
		// Fallback to the default implementation to retrieve the ColorStateList.
		return attributes.getColorStateList(index);
	}

	/**
	 * Get the tint mode
	 *
	 * @param value    integer value of tint mode
	 * @param fallback if none matches
	 * @return Mode
	 */
	public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode fallback) {
		//-[ Unknown values return the fallback. ]-------------------------------
		switch (value) {
			// These numbers are the enum values of the tintMode XML attribute.
			case 3:
				return PorterDuff.Mode.SRC_OVER;
			case 5:
				return PorterDuff.Mode.SRC_IN;
			case 9:
				return PorterDuff.Mode.SRC_ATOP;
			case 14:
				return PorterDuff.Mode.MULTIPLY;
			case 15:
				return PorterDuff.Mode.SCREEN;
			case 16:
				return PorterDuff.Mode.ADD;
			default:
				return fallback;
		}
	}

	/**
	 * Play the animators together, preceded by a dummy animator
	 * lasting as long as the longest one.
	 *
	 * @param aSet set to play the animators in
	 * @param someAnimators animators; the dummy is inserted at index 0
	 */
	public static void playTogether(AnimatorSet aSet, List<Animator> someAnimators) {
		// Both start delay and duration count, so the dummy spans until the last animator ends.
		// For example, delay 100 + duration 300 beats 0 + 350, giving 400. An empty list gives a
		// dummy with duration 0.
		long aMaxDuration = 0;
		//-----------------------------------------------------------------------
		// Get the longest duration.
		for (var aAnimator: someAnimators) {
			long aDur = aAnimator.getStartDelay()+aAnimator.getDuration();
			if (aDur > aMaxDuration) {
				aMaxDuration = aDur;
			}
		}
		//-----------------------------------------------------------------------
		// Dummy animator doing nothing.
		var aDummy = ValueAnimator.ofInt(0,0);
		//-----------------------------------------------------------------------
		// Set duration to the longest animation
		aDummy.setDuration(aMaxDuration);
		// This mutates the caller's list, so it must be modifiable. Calling it twice on the same
		// list inserts a second dummy.
		someAnimators.add(0, aDummy);
		//-----------------------------------------------------------------------
		// Play together
		aSet.playTogether(someAnimators);
	}

	/**
	 * Store the default preferences if they are not set yet.
	 *
	 * @param main Context
	 */
	public static void setDefaults(@NonNull Context main) {
		SharedPreferences aPrefs = PreferenceManager.getDefaultSharedPreferences(main);
		Map<String, ?> aMap = aPrefs.getAll();
		// Only drawing_type is checked as the marker. If it exists, any other missing keys are not
		// filled in. All keys are committed in one apply, so the marker never appears without the
		// rest.
		if (aMap.get("drawing_type")==null) {
			SharedPreferences.Editor aEdit = aPrefs.edit();
			//---------------------------------------------------------------------
			Resources aRes = main.getResources();
			//---------------------------------------------------------------------
			// Default drawing type and its parameters
			var aType = "wstar";
			// Points, N and M are shared by the main view and the wallpaper. Only the colors have
			// separate wallpaper resources.
			int aPointsDefault = aRes.getInteger(R.integer.wstar_default_points);
			int aParamNDefault = aRes.getInteger(R.integer.wstar_default_n);
			int aParamMDefault = aRes.getInteger(R.integer.wstar_default_m);
			//---------------------------------------------------------------------
			// Actual view
			aEdit.putString("drawing_type", aType);
			aEdit.putInt("points", aPointsDefault);
			aEdit.putInt("line_width", aRes.getInteger(R.integer.default_line_width));
			aEdit.putInt("param_n", aParamNDefault);
			aEdit.putInt("param_m", aParamMDefault);
			aEdit.putInt("background_red", aRes.getInteger(R.integer.default_background_red));
			aEdit.putInt("background_green", aRes.getInteger(R.integer.default_background_green));
			aEdit.putInt("background_blue", aRes.getInteger(R.integer.default_background_blue));
			aEdit.putInt("foreground_red", aRes.getInteger(R.integer.default_foreground_red));
			aEdit.putInt("foreground_green", aRes.getInteger(R.integer.default_foreground_green));
			aEdit.putInt("foreground_blue", aRes.getInteger(R.integer.default_foreground_blue));
			//---------------------------------------------------------------------
			// Wallpaper view
			aEdit.putString("wallpaper_drawing_type", aType);
			aEdit.putInt("wallpaper_points", aPointsDefault);
			aEdit.putInt("wallpaper_line_width", aRes.getInteger(R.integer.default_line_width));
			aEdit.putInt("wallpaper_param_n", aParamNDefault);
			aEdit.putInt("wallpaper_param_m", aParamMDefault);
			aEdit.putInt("wallpaper_background_red", aRes.getInteger(R.integer.wallpaper_default_background_red));
			aEdit.putInt("wallpaper_background_green", aRes.getInteger(R.integer.wallpaper_default_background_green));
			aEdit.putInt("wallpaper_background_blue", aRes.getInteger(R.integer.wallpaper_default_background_blue));
			aEdit.putInt("wallpaper_foreground_red", aRes.getInteger(R.integer.wallpaper_default_foreground_red));
			aEdit.putInt("wallpaper_foreground_green", aRes.getInteger(R.integer.wallpaper_default_foreground_green));
			aEdit.putInt("wallpaper_foreground_blue", aRes.getInteger(R.integer.wallpaper_default_foreground_blue));
			//---------------------------------------------------------------------
			aEdit.apply();
		}
	}

	/**
	 * Set a horizontal offset of a {@link View} using its margins.
	 *
	 * @param view View to set the margin
	 * @param dx offset in px
	 */
	public static void setOffset(@NonNull View view, int dx) {
		// This throws ClassCastException unless the parent's layout params are MarginLayoutParams.
		var aMargins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		aMargins.leftMargin = dx;
		// The opposite margins shift the view without changing its width. For example, dx=20 gives
		// left 20 and right -20.
		aMargins.rightMargin = -dx;
		// Setting the params again makes the view request a new layout after the fields are
		// mutated.
		view.setLayoutParams(aMargins);
	}

	/**
	 * Set the size of a {@link View}
	 *
	 * @param view view
	 * @param width new width in px
	 * @param height new height in px
	 */
	public static void setSize(@NonNull View view, int width, int height) {
		// Width and height may also be MATCH_PARENT or WRAP_CONTENT.
		var aLayout = view.getLayoutParams();
		aLayout.width = width;
		aLayout.height = height;
		view.setLayoutParams(aLayout);
	}

}

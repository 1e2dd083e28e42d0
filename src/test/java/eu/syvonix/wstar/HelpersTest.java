/*
 * Checks the rules of the RunCount and Utils helpers under Robolectric by asserting on what they
 * return or write. The tests cover a run count stored with the wrong type, conversions of numbers
 * and text, the tint mode lookup with its default, the padding playTogether adds to a set,
 * setDefaults on a store that is not empty, and the margins setOffset writes. Each test works on
 * the application's default preferences.
 */
package eu.syvonix.wstar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import com.google.android.material.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.syvonix.util.runcount.RunCount;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Rules of the helpers RunCount and Utils.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Test
	public void runCountOfAnotherTypeLoadsAsZero() {
		// A text value under run_count loads as zero, so the first increment returns 1.
		prefs.edit().putString("run_count", "many").commit();
		assertEquals(1, RunCount.getInstance().load(context).increment());
	}

	@Test
	public void objectConversions() {
		// As the assertions show, floating values round half up: 2.5 gives 3 and -2.5 gives -2.
		assertEquals(3, Utils.ObjectToInt(2.5));
		assertEquals(-2, Utils.ObjectToInt(-2.5));
		assertEquals(3, Utils.ObjectToInt(2.5f));
		assertEquals(7, Utils.ObjectToInt("7", 1));
		// Only whole-number text and the handled types convert. "2.5", a Long and null all return
		// the given default 1.
		assertEquals(1, Utils.ObjectToInt("2.5", 1));
		assertEquals(1, Utils.ObjectToInt(7L, 1));
		assertEquals(1, Utils.ObjectToInt(null, 1));
		assertEquals(2.5f, Utils.ObjectToFloat("2.5", 1), 0);
		assertEquals("def", Utils.ObjectToString(5, "def"));
		assertEquals("", Utils.ObjectToString(null));
	}

	@Test
	public void parseTintModeKnownAndUnknown() {
		// 14 is a known code and maps to MULTIPLY, while 4 is not, so the default CLEAR comes
		// back.
		assertEquals(PorterDuff.Mode.MULTIPLY, Utils.parseTintMode(14, PorterDuff.Mode.CLEAR));
		assertEquals(PorterDuff.Mode.CLEAR, Utils.parseTintMode(4, PorterDuff.Mode.CLEAR));
	}

	@Test
	public void playTogetherPutsLongestDummyFirst() {
		var aDelayed = ValueAnimator.ofInt(0, 1).setDuration(300);
		aDelayed.setStartDelay(100);
		// The first animator runs 100 ms delay plus 300 ms, which is 400 ms; the second runs 350
		// ms. playTogether inserts a 400 ms dummy at the front, so the set has 3 children and the
		// delayed one moves to index 1.
		List<Animator> aList = new ArrayList<>(List.of(aDelayed, ValueAnimator.ofInt(0, 1).setDuration(350)));
		var aSet = new AnimatorSet();
		Utils.playTogether(aSet, aList);
		assertEquals(3, aSet.getChildAnimations().size());
		assertEquals(400, aList.get(0).getDuration());
		assertSame(aDelayed, aList.get(1));
	}

	@Test
	public void setDefaultsLeavesAStoreWithDrawingTypeAlone() {
		prefs.edit().putString("drawing_type", "other").commit();
		Utils.setDefaults(context);
		// drawing_type is already stored, so setDefaults adds nothing and the store keeps its one
		// entry.
		assertEquals(1, prefs.getAll().size());
	}

	@Test
	public void setOffsetShiftsBothMargins() {
		var aView = new View(context);
		new FrameLayout(context).addView(aView, 100, 100);
		Utils.setOffset(aView, 20);
		var aMargins = (ViewGroup.MarginLayoutParams) aView.getLayoutParams();
		// An offset of 20 moves the left margin in by 20 and the right margin out by 20, shifting
		// the view without changing its width.
		assertEquals(20, aMargins.leftMargin);
		assertEquals(-20, aMargins.rightMargin);
	}

}

/*
 * Drives MainActivity under Robolectric with native graphics, and checks the app through stored
 * preferences, rendered pixels, toasts and written files. The tests cover the defaults and run
 * count stored on start, the i*N+M rule of the drawing, and the settings panel, which the button,
 * the MENU key and a fling open and which back closes. They also cover the timed hiding of the
 * buttons, saving with the permission denied or granted, and the panel state kept across a
 * recreate. Each test calls start() first, and idle() moves the main looper's clock so that posted
 * hides and animations finish.
 */
package eu.syvonix.wstar;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import eu.syvonix.wstar.ui.MainActivity;
import eu.syvonix.wstar.ui.PrefsFragment;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app does, through MainActivity as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Colours the drawing is expected to show with the stored defaults.
	 */
	private static final int BACKGROUND = Color.rgb(0, 0, 48);
	private static final int FOREGROUND = Color.rgb(255, 204, 0);

	private SharedPreferences prefs;
	/**
	 * Kept so the tests can pause, resume and recreate the same activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private void start() {
		// visible() lays out the views so the drawing has a size to render. idle(0) then runs
		// pending messages without moving the clock.
		controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		main = controller.get();
		idle(0);
	}

	private void idle(long seconds) {
		// Moving the clock is what lets the 3000 ms button hide and the panel slides run to their
		// end.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private Bitmap pixels() {
		// Renders only the drawing view, the same way Save.write does, so a saved PNG can be
		// compared with this bitmap pixel for pixel.
		View aDrawing = main.getManageViews().drawing;
		var aBitmap = Bitmap.createBitmap(aDrawing.getWidth(), aDrawing.getHeight(), Bitmap.Config.ARGB_8888);
		aDrawing.draw(new Canvas(aBitmap));
		return aBitmap;
	}

	private boolean settingsShown() {
		return main.getManageViews().settings.getVisibility() == View.VISIBLE;
	}

	@Test
	public void startStoresDefaultsCountsRunAndDrawsStar() {
		start();
		assertEquals("wstar", prefs.getString("drawing_type", null));
		assertEquals(12, prefs.getInt("points", 0));
		assertEquals(5, prefs.getInt("param_m", 0));
		assertEquals(255, prefs.getInt("wallpaper_foreground_blue", 0));
		// The first fresh start counts one run.
		assertEquals(1, prefs.getInt("run_count", 0));
		var aPixels = pixels();
		assertEquals(BACKGROUND, aPixels.getPixel(1, 1));
		// Middle of the line from vertex 0 (top) to vertex 5 (at 60 degrees)
		float aRadius = Math.min(aPixels.getWidth(), aPixels.getHeight()) / 2f - 3;
		// With 12 points, vertex 0 sits at (cx, cy - r) and i=0 joins vertex (0*N + 5) mod 12 = 5,
		// at -90 + 150 = 60 degrees, i.e. (cx + r cos 60, cy + r sin 60). The midpoint of that
		// line is computed here; the radius above takes off a line width of 3.
		double aX = aPixels.getWidth() / 2.0 + aRadius * Math.cos(Math.toRadians(60)) / 2;
		double aY = aPixels.getHeight() / 2.0 + aRadius * (Math.sin(Math.toRadians(60)) - 1) / 2;
		assertEquals(FOREGROUND, aPixels.getPixel((int) aX, (int) aY));
		assertFalse(settingsShown());
	}

	@Test
	public void drawingJoinsVertexIToVertexINPlusM() {
		start();
		// P 4, N 2, M 0 joins the top and the bottom: a vertical diameter
		prefs.edit().putInt("points", 4).putInt("param_n", 2).putInt("param_m", 0).commit();
		// Pausing and resuming makes the activity redraw from the values just stored.
		controller.pause().resume();
		var aPixels = pixels();
		int aCentreX = aPixels.getWidth() / 2, aCentreY = aPixels.getHeight() / 2;
		// With 4 points the vertices are top 0, right 1, bottom 2 and left 3. i=2 gives (2*2 + 0)
		// mod 4 = 0, a line from bottom to top through the centre.
		assertEquals(FOREGROUND, aPixels.getPixel(aCentreX, aCentreY));
		// N 1, M 1: a square
		prefs.edit().putInt("param_n", 1).putInt("param_m", 1).putInt("background_red", 200).commit();
		controller.pause().resume();
		// With i joined to i+1, the lines are the square's edges and none passes the centre, so
		// the centre shows the background with red now at 200.
		assertEquals(Color.rgb(200, 0, 48), pixels().getPixel(aCentreX, aCentreY));
		// A wider line in another colour: 8 px beside the vertical diameter
		prefs.edit().putInt("param_n", 2).putInt("param_m", 0).putInt("line_width", 20).putInt("foreground_green", 0).commit();
		controller.pause().resume();
		assertEquals(Color.rgb(255, 0, 0), pixels().getPixel(aCentreX + 8, aCentreY / 2));
	}

	@Test
	public void settingsOpenChangeTheDrawingAndClose() {
		start();
		var aBefore = pixels();
		main.findViewById(R.id.settings_button).performClick();
		// One second lets the slide finish before the visibility is checked.
		idle(1);
		assertTrue(settingsShown());
		var aSettings = main.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
		var aPrefs = (PrefsFragment) aSettings.getChildFragmentManager().findFragmentById(R.id.prefs_fragment);
		assertFalse(aPrefs.drawingType.isEnabled());
		assertEquals(11, aPrefs.getListView().getAdapter().getItemCount());
		// The row at position 1 holds the points seek bar, as the check of points below shows.
		var aRow = aPrefs.getListView().findViewHolderForAdapterPosition(1).itemView;
		SeekBar aSeekBar = aRow.findViewById(androidx.preference.R.id.seekbar);
		aSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// One step right moves 12 to 13. The change listener redraws with the new value, and
		// returning true lets it be stored.
		assertEquals(13, prefs.getInt("points", 0));
		var aChanged = pixels();
		assertFalse(aChanged.sameAs(aBefore));
		main.getManageViews().refreshCurrentViewstate();
		// Redrawing from the stored preferences gives the same pixels, so the listener's redraw
		// matches what was stored.
		assertTrue(aChanged.sameAs(pixels()));
		// Back closes the panel, then leaves
		main.onBackPressed();
		idle(1);
		assertFalse(settingsShown());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle(1);
		assertTrue(settingsShown());
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle(1);
		assertFalse(settingsShown());
		// With the panel closed, back is not handled by the buttons helper, so the activity
		// finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	private void touch(float fromX, float toX) {
		// The three events share y 200 and take 20 ms, so the horizontal speed outweighs the
		// vertical. Moving from 70 to 10 gives a negative velocityX, which opens the panel.
		long aTime = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime + 20, MotionEvent.ACTION_UP, toX, 200, 0));
		idle(1);
	}

	@Test
	public void buttonsHideAndFlingsOpenAndCloseSettings() {
		start();
		View aButtons = main.getManageViews().buttons;
		assertEquals(View.VISIBLE, aButtons.getVisibility());
		idle(2);
		// At 2 s the 3000 ms hide delay has not run out; one more second passes it.
		assertEquals(View.VISIBLE, aButtons.getVisibility());
		idle(1);
		assertNotEquals(View.VISIBLE, aButtons.getVisibility());
		touch(70, 10);
		// The fling's touch shows the buttons again.
		assertEquals(View.VISIBLE, aButtons.getVisibility());
		assertTrue(settingsShown());
		touch(10, 70);
		assertFalse(settingsShown());
	}

	private File[] pictures() {
		// This can return null when the folder does not exist, hence the null check where no file
		// is expected.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
	}

	private void saveAnswered(int result) {
		main.findViewById(R.id.save_button).performClick();
		// Clicking save without the permission makes a request that the shadow records. The answer
		// is sent back with the recorded request code so that it matches the request code Save
		// checks.
		var aRequest = shadowOf(main).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, aRequest.requestedPermissions[0]);
		main.onRequestPermissionsResult(aRequest.requestCode, aRequest.requestedPermissions, new int[]{result});
	}

	@Test
	public void saveDeniedWritesNothing() {
		start();
		saveAnswered(PackageManager.PERMISSION_DENIED);
		assertEquals(main.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
		var aFiles = pictures();
		assertTrue(aFiles == null || aFiles.length == 0);
	}

	@Test
	public void saveGrantedWritesTheDrawingAsPng() throws Exception {
		start();
		saveAnswered(PackageManager.PERMISSION_GRANTED);
		var aFiles = pictures();
		assertEquals(1, aFiles.length);
		// The file name is wstar- followed by the current time in ms, and the toast reports its
		// path.
		assertTrue(aFiles[0].getName().matches("wstar-\\d+\\.png"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(aFiles[0].getName()));
		var aPng = BitmapFactory.decodeStream(new FileInputStream(aFiles[0]));
		// The PNG is compressed losslessly from a render of the same view at the same size, so it
		// decodes to identical pixels.
		assertTrue(aPng.sameAs(pixels()));
	}

	@Test
	public void recreatedActivityKeepsSettingsOpen() {
		start();
		main.findViewById(R.id.settings_button).performClick();
		idle(1);
		// The recreated activity receives the saved bundle, so settings_open comes back true.
		main = controller.recreate().get();
		idle(0);
		assertTrue(settingsShown());
		// A re-creation has a saved state, which BaseActivity does not count, so the run count
		// stays at 1.
		assertEquals(1, prefs.getInt("run_count", 0));
	}

}

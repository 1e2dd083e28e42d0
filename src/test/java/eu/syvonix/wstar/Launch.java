package eu.syvonix.wstar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import eu.syvonix.wstar.ui.MainActivity;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Example, not a test: starts the app as the launcher does, under Robolectric in place of a
 * device, and writes its window to target/launch.png. Run it with {@code mvn test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		var aMain = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(getMainLooper()).idle();
		View aWindow = aMain.getWindow().getDecorView();
		var aBitmap = Bitmap.createBitmap(aWindow.getWidth(), aWindow.getHeight(), Bitmap.Config.ARGB_8888);
		aWindow.draw(new Canvas(aBitmap));
		try (var aOut = new FileOutputStream("target/launch.png")) {
			aBitmap.compress(Bitmap.CompressFormat.PNG, 100, aOut);
		}
	}

}

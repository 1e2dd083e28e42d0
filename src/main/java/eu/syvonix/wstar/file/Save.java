package eu.syvonix.wstar.file;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import eu.syvonix.wstar.R;
import eu.syvonix.wstar.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the drawing as a PNG image, and the view state in the instance state.
 */
public final class Save {

	/**
	 * Request code of the permission to write.
	 */
	private static final int REQUEST_WRITE = 1;

	/**
	 * Main activity.
	 */
	private final MainActivity main;

	public Save(@NonNull MainActivity main) {
		this.main = main;
	}

	/**
	 * Save the drawing, once the permission to write is granted.
	 */
	public void save() {
		var aPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if (ActivityCompat.checkSelfPermission(main, aPermission) == PackageManager.PERMISSION_GRANTED) {
			write();
		} else {
			ActivityCompat.requestPermissions(main, new String[]{aPermission}, REQUEST_WRITE);
		}
	}

	/**
	 * Save the drawing if the permission to write was granted.
	 *
	 * @param requestCode permission request code
	 * @param grantResults permission result
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
		if (requestCode != REQUEST_WRITE) {
			return;
		}
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			write();
		} else {
			toast(main.getString(R.string.not_saved));
		}
	}

	/**
	 * Write the drawing view's pixels to the public pictures folder.
	 */
	private void write() {
		var aView = main.getManageViews().drawing;
		var aBitmap = Bitmap.createBitmap(aView.getWidth(), aView.getHeight(), Bitmap.Config.ARGB_8888);
		aView.draw(new Canvas(aBitmap));
		File aFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		aFolder.mkdirs();
		var aFile = new File(aFolder, "wstar-" + System.currentTimeMillis() + ".png");
		try (var aOut = new FileOutputStream(aFile)) {
			aBitmap.compress(Bitmap.CompressFormat.PNG, 100, aOut);
			toast(main.getString(R.string.saved, aFile.getPath()));
		} catch (IOException e) {
			toast(e.getLocalizedMessage());
		}
	}

	private void toast(String text) {
		Toast.makeText(main, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Store whether the settings are open.
	 *
	 * @param outBundle Bundle to save
	 */
	public void onSaveInstanceState(@NonNull Bundle outBundle) {
		outBundle.putBoolean("settings_open", main.getManageViews().settingsOpen);
	}

	/**
	 * Give a stored view state back to the views.
	 *
	 * @param savedInstanceState saved state, null on a fresh start
	 */
	public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			main.getManageViews().settingsOpen = savedInstanceState.getBoolean("settings_open");
		}
	}

}

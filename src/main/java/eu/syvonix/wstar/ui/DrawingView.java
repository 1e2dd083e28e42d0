package eu.syvonix.wstar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * View drawing the W-star from the stored preference values.
 */
public class DrawingView extends View {

	/**
	 * Preference values by key.
	 */
	private final Map<String, Object> values = new HashMap<>();

	/**
	 * Paint of the lines.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Take preference values and redraw.
	 *
	 * @param someValues values by key; the keys not given keep their values
	 */
	public void setValues(@NonNull Map<String, ?> someValues) {
		values.putAll(someValues);
		invalidate();
	}

	private int getInt(String key) {
		return Utils.ObjectToInt(values.get(key));
	}

	@Override
	protected void onDraw(@NonNull Canvas canvas) {
		canvas.drawRGB(getInt("background_red"), getInt("background_green"), getInt("background_blue"));
		if (!"wstar".equals(Utils.ObjectToString(values.get("drawing_type")))) {
			return;
		}
		//---------------------------------------------------------------------
		// Vertices on a circle, the first one at the top
		int aPoints = getInt("points");
		int aLineWidth = getInt("line_width");
		float aRadius = Math.min(getWidth(), getHeight()) / 2f - aLineWidth;
		var aX = new float[aPoints];
		var aY = new float[aPoints];
		for (int k = 0; k < aPoints; k++) {
			double aAngle = Math.toRadians(-90 + 360.0 * k / aPoints);
			aX[k] = getWidth() / 2f + aRadius * (float) Math.cos(aAngle);
			aY[k] = getHeight() / 2f + aRadius * (float) Math.sin(aAngle);
		}
		//---------------------------------------------------------------------
		// Line from vertex i to vertex (i*N + M) mod P
		paint.setARGB(255, getInt("foreground_red"), getInt("foreground_green"), getInt("foreground_blue"));
		paint.setStrokeWidth(aLineWidth);
		int aParamN = getInt("param_n");
		int aParamM = getInt("param_m");
		for (int i = 0; i < aPoints; i++) {
			int j = (i * aParamN + aParamM) % aPoints;
			canvas.drawLine(aX[i], aY[i], aX[j], aY[j], paint);
		}
	}

}

/*
 * The code is matched by range, checking from low to high. Anything outside the listed ranges gets
 * the clear icon.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Icon of a weather condition code (2xx storm, 3xx-5xx rain, 6xx snow, 7xx fog, 800 clear,
 * 80x clouds).
 */
public final class WeatherIconHelper {

    private WeatherIconHelper() {
    }

    public static Drawable getDrawable(Context context, int iconId) {
        int drawable;
        if (iconId >= 200 && iconId < 300) {
            drawable = R.drawable.ic_weather_storm;
        } else if (iconId >= 300 && iconId < 600) {
            drawable = R.drawable.ic_weather_rain;
        } else if (iconId >= 600 && iconId < 700) {
            drawable = R.drawable.ic_weather_snow;
        } else if (iconId >= 700 && iconId < 800) {
            drawable = R.drawable.ic_weather_fog;
        } else if (iconId > 800) {
            drawable = R.drawable.ic_weather_clouds;
        } else {
            drawable = R.drawable.ic_weather_clear;
        }
        // ContextCompat resolves the resource against the given context.
        return ContextCompat.getDrawable(context, drawable);
    }
}

/*
 * Copies three saved booleans from the app's private preferences into BatIndicator statics.
 * Missing keys give defaults: running off, secondary info on, Fahrenheit off.
 */
package com.bradevo.batindicator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loads the settings that the main screen saves back into its statics.
 */
public class BatteryMonitor2 {
	private Context context = null;

	public BatteryMonitor2(Context context) {
		this.context = context;
	}

	public void start() {
		// The file is named after the package, so it is the same file that
		// getSharedPreferences(getPackageName(), 0) opens.
		SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext()
				.getApplicationInfo().packageName, Context.MODE_PRIVATE);
		BatIndicator.running = prefs.getBoolean("IsChecked", false);
		BatIndicator.secondaryInfo = prefs.getBoolean("SecondaryInfo", true);
		BatIndicator.fahrenheit = prefs.getBoolean("Fahrenheit", false);
	}
}

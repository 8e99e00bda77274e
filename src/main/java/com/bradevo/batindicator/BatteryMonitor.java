/*
 * Turns each battery-changed broadcast into a notification and a multi-line status text. register
 * subscribes the inner receiver to ACTION_BATTERY_CHANGED and fetches the notification manager.
 * unregister removes the receiver, cancels notifications and clears the running flag. On each
 * broadcast the receiver copies the extras into fields and builds text from labels the constructor
 * loaded once. It picks an icon by percent and posts through ConfigUtil on Android O and later, or
 * through NotificationHelper before that. It then writes the text into the static TextView if one
 * is set; that view and the running flag are static, so every instance shares them.
 */
package com.bradevo.batindicator;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.TextView;

import com.bradevo.utils.ConfigUtil;
import com.bradevo.utils.NotificationHelper;

public final class BatteryMonitor {
	private Context context = null;
	private String batteryLevelLabel; 
	private String chargingLabel; 
	private String coldLabel; 
	private String deadLabel; 
	private String dischargingLabel; 
	private String failureLabel;
	private String fullLabel;
	private String goodLabel;
	private String healthLabel;
	private String notChargingLabel;
	private String overHeatLabel;
	private String overVoltageLabel;
	private String pluggedLabel;
	private String unpluggedLabel;
	private String temperatureLabel;
	
	private boolean present;
	private String technology;
	private int plugged;
	private int scale;
	private int health;
	private int status;
	private int level;
	private String infoText;
	private NotificationManager notificationManager = null;
	/**
	 * Set by register and cleared by unregister; being static it reflects the last such call on
	 * any instance.
	 */
	protected static boolean running = false;

	/**
	 * Static so setTextView can swap the display target without an instance; the receiver checks
	 * it for null before each write.
	 */
	private static TextView textView = null;

	/**
	 * Once registered, each ACTION_BATTERY_CHANGED broadcast overwrites the battery fields and
	 * infoText, so they always hold the latest broadcast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public final void onReceive(Context context, Intent intent) {

			present = intent.getBooleanExtra("present", false);
			technology = intent.getStringExtra("technology");
			// The -1 defaults for plugged, scale and level mark a missing extra; level and scale
			// are checked before the percent is derived.
			plugged = intent.getIntExtra("plugged", -1);
			scale = intent.getIntExtra("scale", -1);
			health = intent.getIntExtra("health", 0);
			status = intent.getIntExtra("status", 0);
			level = intent.getIntExtra("level", -1);
			int temperature = intent.getIntExtra("temperature", 0);
			int voltage = intent.getIntExtra("voltage", 0);

			// The temperature extra is in tenths of a degree Celsius, so 315 becomes 31.5.
			double temp = (double) temperature / 10;
			String tempLabel = "\u00B0C";

			if (present) {
				// Integer percent: level 45 on scale 50 gives 45 * 100 / 50 = 90; a negative level
				// or a scale of zero or below yields 0.
				int perc = (level >= 0 && scale > 0) ? level * 100 / scale : 0;
				// This first part holds the voltage, plug, health and status lines; it serves as
				// the notification detail and is later prefixed with the level and temperature
				// lines.
				infoText = "Voltage: " + voltage + "mV\n";
				infoText += pluggedLabel + ": " + pluggedName(plugged) + "\n";
				infoText += healthLabel + ": " + healthName(health) + "\n";
				infoText += "Status: " + statusName(status) + "\n";
				// Converting here, before the ticker and the final text are built, makes both show
				// the same unit.
				if(BatIndicator.fahrenheit)
				{
					temp = toFahrenheit(temp);
					tempLabel = "\u00B0" + "F";
				}

				String tickerText = "";
				String detailText = "";
				// Both branches build the same ticker and post the same notification; the detail
				// text stays empty unless secondaryInfo is on.
				if (plugged > 0) {
					if (BatIndicator.secondaryInfo) {
						detailText = infoText;
					}
					tickerText += "Battery Info (" + perc + "% -- " + temp + " " + tempLabel + ")";

					// On Android O and later the notification goes through ConfigUtil with id 10;
					// older versions use NotificationHelper.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{
						ConfigUtil.showNotification(BatteryMonitor.this.context,
								ConfigUtil.buildNotification(BatteryMonitor.this.context, Boolean.FALSE,
										tickerText, detailText, iconForLevel(perc)), 10);
					}
					else
					{
						// Here context is the receiver's parameter, while the O branch uses the
						// stored BatteryMonitor.this.context.
						NotificationHelper helper = new NotificationHelper(context);
						
						helper.setContent(R.string.version, detailText, iconForLevel(perc), BatIndicator.class);
						helper.setTicker(tickerText);
						helper.show();
					}
				} else {
					if (BatIndicator.secondaryInfo) {
						detailText = infoText;
					}
					tickerText += "Battery Info (" + perc + "% -- " + temp + " " + tempLabel + ")";
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{
						ConfigUtil.showNotification(BatteryMonitor.this.context,
								ConfigUtil.buildNotification(BatteryMonitor.this.context, Boolean.FALSE,
										tickerText, detailText, iconForLevel(perc)), 10);
					}
					else
					{
						NotificationHelper helper = new NotificationHelper(context);
						
						helper.setContent(R.string.version, detailText, iconForLevel(perc), BatIndicator.class);
						helper.setTicker(tickerText);
						helper.show();
					}
				}

				// For perc 90 and 31.5 degrees Celsius, the first two lines end in ": 90%" and ":
				// 31.5°C", followed by the lines built above.
				infoText = batteryLevelLabel + ": " + perc + "%\n" + temperatureLabel + ": " + temp + tempLabel
						+ "\n" + infoText; 
				
				if (textView != null) {
					textView.setText(infoText);
				}
			} else {
				// With no battery present, no notification is posted; only the text is replaced.
				infoText = "Battery not present!!!";
				if (textView != null) {
					textView.setText(infoText);
				}
			}

		}
	};

	/**
	 * Stores the context for posting notifications, replaces the shared static TextView, and
	 * caches every label that the receiver and the name helpers use, then asks ConfigUtil to set
	 * up a notification channel with "Battery".
	 */
	public BatteryMonitor(Context context, TextView textView) {
		this.context = context;
		BatteryMonitor.textView = textView;
		
		batteryLevelLabel = this.context.getResources().getString(R.string.Battery_Level); 
		chargingLabel = this.context.getResources().getString(R.string.Charging); 
		coldLabel = this.context.getResources().getString(R.string.Cold); 
		deadLabel = this.context.getResources().getString(R.string.Dead); 
		dischargingLabel = this.context.getResources().getString(R.string.Discharging); 
		failureLabel = this.context.getResources().getString(R.string.Failure);
		fullLabel = this.context.getResources().getString(R.string.Full);
		goodLabel = this.context.getResources().getString(R.string.Good);
		healthLabel = this.context.getResources().getString(R.string.Health);
		notChargingLabel = this.context.getResources().getString(R.string.Not_Charging);
		overHeatLabel = this.context.getResources().getString(R.string.Over_Heat);
		overVoltageLabel = this.context.getResources().getString(R.string.Over_Voltage);
		pluggedLabel = this.context.getResources().getString(R.string.Plugged);
		unpluggedLabel = this.context.getResources().getString(R.string.Unplugged);
		temperatureLabel = this.context.getResources().getString(R.string.Temperature);
		
		ConfigUtil.createNotificationChannel(this.context, "Battery");
		
	}
	
	/**
	 * Uses double arithmetic, so nothing is truncated: 31.5 gives 9 * 31.5 / 5 + 32 = 56.7 + 32 =
	 * 88.7.
	 */
	public static double toFahrenheit(double temp)
	{
		return ((9 * temp/5) +32);
    }

	/**
	 * Passing null is allowed; the receiver then skips the text update.
	 */
	public static void setTextView(TextView textView) {
		BatteryMonitor.textView = textView;
	}

	/**
	 * unregister relies on the notification manager fetched here, so register must come first.
	 */
	protected final void register(Context context) {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(receiver, ifilter);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		running = true;
	}

	/**
	 * cancelAll removes every notification this app has posted, not only id 10.
	 */
	protected final void unregister(Context context) {
		context.unregisterReceiver(receiver);
		notificationManager.cancelAll();
		notificationManager = null;

		running = false;
	}

	private static int iconForLevel(int perc) {
		// index 0..100 is the percent icon, 101 the plain battery icon
		int iconIds[] = { R.drawable.n000, R.drawable.n001, R.drawable.n002, R.drawable.n003, R.drawable.n004,
				R.drawable.n005, R.drawable.n006, R.drawable.n007, R.drawable.n008, R.drawable.n009, R.drawable.n010,
				R.drawable.n011, R.drawable.n012, R.drawable.n013, R.drawable.n014, R.drawable.n015, R.drawable.n016,
				R.drawable.n017, R.drawable.n018, R.drawable.n019, R.drawable.n020, R.drawable.n021, R.drawable.n022,
				R.drawable.n023, R.drawable.n024, R.drawable.n025, R.drawable.n026, R.drawable.n027, R.drawable.n028,
				R.drawable.n029, R.drawable.n030, R.drawable.n031, R.drawable.n032, R.drawable.n033, R.drawable.n034,
				R.drawable.n035, R.drawable.n036, R.drawable.n037, R.drawable.n038, R.drawable.n039, R.drawable.n040,
				R.drawable.n041, R.drawable.n042, R.drawable.n043, R.drawable.n044, R.drawable.n045, R.drawable.n046,
				R.drawable.n047, R.drawable.n048, R.drawable.n049, R.drawable.n050, R.drawable.n051, R.drawable.n052,
				R.drawable.n053, R.drawable.n054, R.drawable.n055, R.drawable.n056, R.drawable.n057, R.drawable.n058,
				R.drawable.n059, R.drawable.n060, R.drawable.n061, R.drawable.n062, R.drawable.n063, R.drawable.n064,
				R.drawable.n065, R.drawable.n066, R.drawable.n067, R.drawable.n068, R.drawable.n069, R.drawable.n070,
				R.drawable.n071, R.drawable.n072, R.drawable.n073, R.drawable.n074, R.drawable.n075, R.drawable.n076,
				R.drawable.n077, R.drawable.n078, R.drawable.n079, R.drawable.n080, R.drawable.n081, R.drawable.n082,
				R.drawable.n083, R.drawable.n084, R.drawable.n085, R.drawable.n086, R.drawable.n087, R.drawable.n088,
				R.drawable.n089, R.drawable.n090, R.drawable.n091, R.drawable.n092, R.drawable.n093, R.drawable.n094,
				R.drawable.n095, R.drawable.n096, R.drawable.n097, R.drawable.n098, R.drawable.n099, R.drawable.n100,
				R.drawable.battery, };

		// Negative values and anything above 101 fall back to the plain icon; 101 reaches the same
		// icon through the array.
		if (perc < 0 || perc >= iconIds.length) {
			return R.drawable.battery;
		}
		return iconIds[perc];
	}

	/**
	 * AC and USB come back as literal, untranslated strings; any other code, such as -1 for a
	 * missing extra, gives the unplugged label.
	 */
	protected final String pluggedName(int plugged) {
		String pluggedString = unpluggedLabel;
		switch (plugged) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			pluggedString = "AC";
			break;
		case BatteryManager.BATTERY_PLUGGED_USB:
			pluggedString = "USB";
			break;
		}
		return pluggedString;
	}

	/**
	 * Any unmatched code, including the default 0, gives the literal "Unknown" rather than a
	 * resource label.
	 */
	protected final String healthName(int health) {
		String healthString = "Unknown";
		switch (health) {
		case BatteryManager.BATTERY_HEALTH_COLD:
			healthString = coldLabel;
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			healthString = deadLabel;
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			healthString = goodLabel;
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			healthString = overHeatLabel;
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			healthString = overVoltageLabel;
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			healthString = failureLabel;
			break;
		}
		return healthString;
	}

	/**
	 * Any unmatched code, including the default 0, gives the literal "Unknown".
	 */
	protected final String statusName(int status) {
		String statusString = "Unknown";
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			statusString = chargingLabel;
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			statusString = dischargingLabel;
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			statusString = fullLabel;
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			statusString = notChargingLabel;
			break;
		}
		return statusString;
	}
}

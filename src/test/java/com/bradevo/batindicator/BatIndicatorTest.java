/*
 * Runs the main screen, its bound service and the battery notifier together under Robolectric.
 * Each test sends a battery broadcast, opens the screen, clicks toggles or radio buttons, and then
 * checks the posted notification (id 10 on channel "Battery"), the status text and the saved
 * preferences. The percent is level over scale, and temperature comes in tenths of a degree
 * Celsius. Order matters: setUp wires the binding, open must come before any click, and start
 * commands are delivered by hand.
 */
package com.bradevo.batindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The main screen and its notifier, as the system joins them: the screen binds the real service,
 * and the battery state comes from a sticky ACTION_BATTERY_CHANGED broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BatIndicatorTest {
	private Application app;
	private ServiceController<BradeVoService> serviceController;
	private BatIndicator screen;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// This static outlives each test. Clearing it stops one test's notifier from making
		// onStartCommand skip startNotifier in the next.
		BatteryMonitor.running = false;
		serviceController = Robolectric.buildService(BradeVoService.class).create();
		// Binding to the service returns this controller's binder, so the screen holds the same
		// instance the tests drive; opensMainScreen checks this with assertSame.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BradeVoService.class),
				serviceController.get().onBind(null));
	}

	/** Opens the main screen, then lets the service get the start that the screen asked for. */
	private void open() {
		screen = Robolectric.buildActivity(BatIndicator.class).setup().get();
		// Runs the posted bind callback before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Passes the intent the screen gave to startService on to onStartCommand (flags 0, startId
		// 1). Without this the service never sees the start and never starts the notifier.
		serviceController.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
	}

	private void battery(boolean present, int level, int scale, int temperature, int plugged, int health,
			int status) {
		// The broadcast is sticky, so a receiver registered later still gets it at once. That is
		// why tests send it before open. The voltage is fixed and shows as "Voltage: 4100mV".
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", present)
				.putExtra("level", level).putExtra("scale", scale).putExtra("temperature", temperature)
				.putExtra("voltage", 4100).putExtra("plugged", plugged).putExtra("health", health)
				.putExtra("status", status));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification notification() {
		// Returns null when nothing was posted under id 10, which absentBatteryPostsNothing relies
		// on.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
	}

	private String status() {
		return ((TextView) screen.findViewById(R.id.Status)).getText().toString();
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, the same file BatteryMonitor2 reads.
		return app.getSharedPreferences(app.getPackageName(), 0);
	}

	private void charging45Of50() {
		battery(true, 45, 50, 312, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_GOOD,
				BatteryManager.BATTERY_STATUS_CHARGING);
	}

	@Test
	public void opensMainScreen() {
		// With no saved preferences: notifier off, secondary info on, Celsius.
		open();
		assertSame(serviceController.get(), BatIndicator.service);
		assertFalse(((ToggleButton) screen.findViewById(R.id.btnActivate)).isChecked());
		assertTrue(((ToggleButton) screen.findViewById(R.id.btnActivateInfo)).isChecked());
		assertTrue(((RadioButton) screen.findViewById(R.id.radioCelcius)).isChecked());
		assertFalse(((RadioButton) screen.findViewById(R.id.radioFahrenheit)).isChecked());
		assertEquals("Not Running", status());
		assertFalse(BatteryMonitor.running);
	}

	@Test
	public void activatePostsTheBatteryState() {
		charging45Of50();
		open();
		click(R.id.btnActivate);
		Notification n = notification();
		assertEquals("Battery", n.getChannelId());
		// 45 of 50 is 90 percent, which picks icon n090. A temperature of 312 tenths shows as 31.2
		// °C.
		assertEquals(R.drawable.n090, n.getSmallIcon().getResId());
		assertEquals("Battery Info (90% -- 31.2 \u00B0C)", n.extras.getString(Notification.EXTRA_TITLE));
		String body = "Voltage: 4100mV\nPlugged: AC\nHealth: Good\nStatus: Charging\n";
		assertEquals(body, n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Battery Level: 90%\nTemperature: 31.2\u00B0C\n" + body, status());
		assertTrue(prefs().getBoolean("IsChecked", false));
	}

	@Test
	public void deactivateClearsTheNotification() {
		charging45Of50();
		open();
		click(R.id.btnActivate);
		click(R.id.btnActivate);
		// A size of 0 shows that turning the notifier off cancelled the notification.
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.size());
		assertEquals("Not Running", status());
		assertFalse(BatteryMonitor.running);
		assertFalse(prefs().getBoolean("IsChecked", true));
	}

	@Test
	public void secondaryInfoOffRestartsTheNotifierWithAnEmptyBody() {
		charging45Of50();
		open();
		click(R.id.btnActivate);
		click(R.id.btnActivateInfo);
		assertFalse(prefs().getBoolean("SecondaryInfo", true));
		// Turning secondary info off while running restarts the notifier, and the new notification
		// has an empty body.
		assertTrue(BatteryMonitor.running);
		assertEquals("", notification().extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void togglesTappedWhileTheServiceIsDisconnectedTakeEffectWhenItConnects() {
		charging45Of50();
		open();
		ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
		// Clicks made while disconnected only change the screen's settings. They take effect after
		// the reconnect and the next start command below.
		connection.onServiceDisconnected(null);
		click(R.id.btnActivate);
		click(R.id.btnActivateInfo);
		connection.onServiceConnected(null, serviceController.get().onBind(null));
		serviceController.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		assertTrue(BatteryMonitor.running);
		assertEquals("", notification().extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void fahrenheitShowsDegreesFahrenheit() {
		// 250 tenths is 25.0 °C, and 25 × 9 / 5 + 32 gives 77.0 °F.
		battery(true, 50, 100, 250, 0, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_FULL);
		open();
		click(R.id.radioFahrenheit);
		assertTrue(prefs().getBoolean("Fahrenheit", false));
		click(R.id.btnActivate);
		assertEquals("Battery Info (50% -- 77.0 \u00B0F)", notification().extras.getString(Notification.EXTRA_TITLE));
		assertTrue(status().startsWith("Battery Level: 50%\nTemperature: 77.0\u00B0F\n"));
		click(R.id.radioCelcius);
		assertFalse(prefs().getBoolean("Fahrenheit", true));
	}

	@Test
	public void absentBatteryPostsNothing() {
		// With present false, the status text reports the absence and nothing is posted.
		battery(false, 45, 50, 312, 0, 0, 0);
		open();
		click(R.id.btnActivate);
		assertEquals("Battery not present!!!", status());
		assertNull(notification());
	}

	@Test
	public void savedSettingsComeBackAndTheServiceStartsTheNotifier() {
		prefs().edit().putBoolean("IsChecked", true).putBoolean("SecondaryInfo", false)
				.putBoolean("Fahrenheit", true).commit();
		charging45Of50();
		open();
		assertTrue(((ToggleButton) screen.findViewById(R.id.btnActivate)).isChecked());
		assertFalse(((ToggleButton) screen.findViewById(R.id.btnActivateInfo)).isChecked());
		assertTrue(((RadioButton) screen.findViewById(R.id.radioFahrenheit)).isChecked());
		assertTrue(BatteryMonitor.running);
		// 31.2 × 1.8 + 32 = 88.16, shown to two decimals rather than rounded to one.
		assertEquals("Battery Info (90% -- 88.16 \u00B0F)", notification().extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void levelAndNameRules() {
		// Scale 0 gives 0 percent and icon n000 instead of a failed division.
		battery(true, 7, 0, 300, BatteryManager.BATTERY_PLUGGED_USB, 0, 0);
		open();
		click(R.id.btnActivate);
		assertEquals(R.drawable.n000, notification().getSmallIcon().getResId());
		assertEquals("Battery Info (0% -- 30.0 \u00B0C)", notification().extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Voltage: 4100mV\nPlugged: USB\nHealth: Unknown\nStatus: Unknown\n",
				notification().extras.getString(Notification.EXTRA_TEXT));

		// While running, each new broadcast replaces the notification; 99 of 150 is 66 percent, so
		// icon n066.
		battery(true, 99, 150, 300, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_HEALTH_OVERHEAT,
				BatteryManager.BATTERY_STATUS_NOT_CHARGING);
		assertEquals(R.drawable.n066, notification().getSmallIcon().getResId());
		assertEquals("Voltage: 4100mV\nPlugged: Unplugged\nHealth: Overheat\nStatus: Not Charging\n",
				notification().extras.getString(Notification.EXTRA_TEXT));

		// 120 of 100 is 120 percent, which has no level icon, so the plain battery icon is used.
		battery(true, 120, 100, 300, 0, BatteryManager.BATTERY_HEALTH_COLD, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals(R.drawable.battery, notification().getSmallIcon().getResId());
	}

	@Test
	public void menuLinksStartViewIntentsAndExitCloses() {
		open();
		// Each of these three menu items starts an activity and leaves the screen open.
		for (int id : new int[] { R.id.RateMyApps, R.id.showMyApps, R.id.PrivacyAndPolicy }) {
			assertTrue(shadowOf(screen).clickMenuItem(id));
			assertNotNull(shadowOf(screen).getNextStartedActivity());
		}
		assertFalse(screen.isFinishing());
		shadowOf(screen).clickMenuItem(R.id.exitBtnTxt);
		assertTrue(screen.isFinishing());
	}
}

/*
 * Keeps a BatteryMonitor registered against the service's own context, so battery updates go on
 * after the binding screen is gone. Clients get the instance through LocalBinder's service field.
 * onStartCommand starts the notifier only when the saved choice is on and BatteryMonitor reports
 * none running.
 */
package com.bradevo.batindicator;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Runs the battery notifier, so that it outlives the main screen that binds and starts it.
 */
public class BradeVoService extends Service {
	public boolean restartAlarm = false;
	private BatteryMonitor batteryMonitor = null;
	private final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder {
		public final BradeVoService service = BradeVoService.this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Starts the notifier again when the saved choice (loaded or set by the screen) is on and no
	 * monitor is registered.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (BatIndicator.running && !BatteryMonitor.running) {
			startNotifier();
		}
		// START_STICKY has the system recreate the service after it is killed and call
		// onStartCommand again, possibly with a null intent.
		return START_STICKY;
	}

	public void startNotifier() {
		batteryMonitor = new BatteryMonitor(this, BatIndicator.statusText);
		batteryMonitor.register(this);
	}

	/**
	 * Unregisters only the monitor that the latest startNotifier call stored.
	 */
	public void stopNotifier() {
		batteryMonitor.unregister(this);
	}
}

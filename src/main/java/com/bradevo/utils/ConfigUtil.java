/*
 * Static helpers for system services: starting the service, checking whether a package is
 * installed, asking for the notification permission, and making and posting notifications.
 * createNotificationChannel stores the channel id in a static field that buildNotification reads,
 * so it has to run first. showNotification posts under an id the caller chooses, which replaces
 * any earlier notification with that id.
 */
package com.bradevo.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ConfigUtil {
	/**
	 * Shared by all callers; the last name given to createNotificationChannel wins.
	 */
	private static String channelId = null;

	/**
	 * The code hides some of its own strings behind this call; they are returned as they are given.
	 */
	public static String decode(String text) {
		return text;
	}

	/**
	 * Started, and not only bound, so that the service outlives the screen.
	 */
	public static void startService(Context context, Intent intent) {
		context.startService(intent);
	}

	public static boolean isAvailable(Context context, String packageName) {
		try {
			// Only whether this throws matters: flags 0 asks for no extra data, and an uninstalled
			// package throws NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * From Android 13 on, posting the battery notification is a runtime permission.
	 */
	public static void requestRight(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Request code 1 comes back in the activity's onRequestPermissionsResult. Below
			// Android 13 nothing is asked.
			activity.requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 1);
		}
	}

	/**
	 * The name is the channel's id too: the notifications that buildNotification makes go on it.
	 */
	public static void createNotificationChannel(Context context, String name) {
		// Set before the version check, so the id is kept even on devices where no channel gets
		// created.
		channelId = name;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// IMPORTANCE_LOW posts the notification without sound.
			manager.createNotificationChannel(new NotificationChannel(name, name, NotificationManager.IMPORTANCE_LOW));
		}
	}

	/**
	 * From Android 8.0 on. The title is the ticker too; a text of several lines is shown whole.
	 */
	public static Notification buildNotification(Context context, Boolean ongoing, String title, String text,
			int icon) {
		return new Notification.Builder(context, channelId).setSmallIcon(icon).setContentTitle(title)
				.setTicker(title).setContentText(text).setStyle(new Notification.BigTextStyle().bigText(text))
				.setOngoing(ongoing).build();
	}

	public static void showNotification(Context context, Notification notification, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}

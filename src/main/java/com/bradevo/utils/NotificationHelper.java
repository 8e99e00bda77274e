/*
 * Keeps one Builder across calls. setContent and setTicker fill it in, and show builds it and
 * posts it through ConfigUtil under id 10. Values set earlier stay until they are overwritten.
 */
package com.bradevo.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the battery notification before Android 8.0, which has no notification channels.
 */
public class NotificationHelper {
	private Context context = null;
	private Notification.Builder builder;

	public NotificationHelper(Context context) {
		this.context = context;
		this.builder = new Notification.Builder(context);
	}

	/**
	 * A tap on the notification opens the given activity.
	 */
	public void setContent(int titleId, String text, int icon, Class<?> activity) {
		// Request code 0 with FLAG_IMMUTABLE, so whoever fires the PendingIntent cannot alter the
		// Intent inside it.
		builder.setContentTitle(context.getString(titleId)).setContentText(text).setSmallIcon(icon)
				.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, activity),
						PendingIntent.FLAG_IMMUTABLE));
	}

	public void setTicker(String ticker) {
		builder.setTicker(ticker);
	}

	/**
	 * Posted under the same id as on Android 8.0 and later, so each broadcast replaces the last.
	 */
	public void show() {
		ConfigUtil.showNotification(context, builder.build(), 10);
	}
}

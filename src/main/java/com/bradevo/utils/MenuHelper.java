/*
 * Takes the activity whose menu option was chosen and keeps no state.
 */
package com.bradevo.utils;

import android.app.Activity;

/**
 * Made by the main screen when an option of its menu is chosen.
 */
public class MenuHelper {
	public MenuHelper(Activity activity) {
	}
}

/*
 * Holds fields for subclasses: their activity and context, plus flags that record whether the
 * right request was answered and granted.
 */
package com.bradevo.batindicator;

import android.app.Activity;
import android.content.Context;

/**
 * The base of the screens that ask for a right: what they share while the dialog is open.
 */
public class extActivity extends Activity {
	protected Activity activity = null;
	protected Context context = null;
	protected boolean rightHandled = false;
	protected boolean rightGranted = false;
}

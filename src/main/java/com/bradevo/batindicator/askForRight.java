/*
 * Shows a dialog over a transparent layout asking the user for a right, then finishes. When
 * started without an "all" extra, OK on Android M and later checks Settings.canDrawOverlays and,
 * if overlays are not allowed, opens the system overlay-permission screen for this package.
 * Otherwise it records the outcome in the rightHandled and rightGranted fields inherited from
 * extActivity. When "all" holds any value other than -1, OK hands over to ConfigUtil.requestRight
 * instead. Because the dismiss listener calls finish(), every button and cancel path ends the
 * activity.
 */
package com.bradevo.batindicator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.bradevo.utils.ConfigUtil;

public class askForRight extends extActivity
{
	private final String className = "com.bradevo.batindicator.askForRight";
	private boolean pending = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.transaparent);
		// activity and context are inherited fields; they are set here so the listeners below can
		// use them.
		activity = this;
		context = this;

		// -1 means no "all" value, both when there are no extras and when the key is missing.
		int all = -1;

		Bundle bun = this.getIntent().getExtras();
		if (bun != null)
		{
			all = bun.getInt("all", -1);
		}

		if (all == -1)
		{
			new AlertDialog.Builder(activity).setMessage(R.string.askMessage)
					.setPositiveButton(R.string.askOK, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// Any exception is swallowed, so finish() is skipped; the dismiss
							// listener still ends the activity.
							try
							{
								if (activity != null)
								{
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
									{
										if (!Settings.canDrawOverlays(context))
										{
											rightGranted = false;
											// rightHandled is left unchanged on this path; the
											// settings screen is started with request code 1.
											Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
													.parse("package:" + context.getPackageName()));
											activity.startActivityForResult(intent, 1);
										}
										else
										{
											rightHandled = true;
											rightGranted = true;
										}
									}
									else
									{
										// Before Android M there is no runtime overlay check, so
										// the right counts as granted.
										rightHandled = true;
										rightGranted = true;
									}
								}
								else
								{
									rightHandled = true;
									rightGranted = false;
								}
								finish();
							}
							catch (Exception e)
							{
							}

						}
					})
					.setNegativeButton(R.string.askCancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							finish();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
							finish();
						}
					}).setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						// Fires after any button or cancel, so every exit finishes the activity.
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							finish();
						}
					}).create().show();
		}
		else
		{
			new AlertDialog.Builder(activity).setMessage(R.string.askMessage2)
					.setPositiveButton(R.string.askOK, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							try
							{
								// Errors are ignored; when the button closes the dialog, the
								// dismiss listener finishes the activity.
								ConfigUtil.requestRight(activity);
							}
							catch (Exception e)
							{
							}

						}
					})
					.setNegativeButton(R.string.askCancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							finish();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
							finish();
						}
					}).setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							finish();
						}
					}).create().show();
		}
	}

}

/*
 * Starts an intent from an activity through one static call, adding nothing.
 */
package com.quavitix.musclecarwallpaper;

import android.app.Activity;
import android.content.Intent;

public class ActivityStarter
{
	public static void start(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}

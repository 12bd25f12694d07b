/*
 * Fixed switches for the wallpaper flow: useChooser is always true and hasFallback always false.
 */
package com.quavitix.musclecarwallpaper;

import android.app.Activity;
import android.content.Intent;

public class WallpaperCompat
{
	public static boolean useChooser()
	{
		return true;
	}

	/**
	 * No app-wide fallback is configured, so the gallery sets the wallpaper itself.
	 */
	public static boolean hasFallback()
	{
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void runFallback(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}

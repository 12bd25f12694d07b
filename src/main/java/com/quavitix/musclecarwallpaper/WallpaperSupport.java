/*
 * One static switch whose answer is fixed in code.
 */
package com.quavitix.musclecarwallpaper;

public class WallpaperSupport
{
	/**
	 * Setting wallpapers is not turned off in this app.
	 */
	public static boolean isDisabled()
	{
		return false;
	}
}

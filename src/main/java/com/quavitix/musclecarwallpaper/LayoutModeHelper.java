/*
 * Returns Configuration's orientation constant as is, such as ORIENTATION_PORTRAIT or
 * ORIENTATION_LANDSCAPE, with no mapping.
 */
package com.quavitix.musclecarwallpaper;

import android.content.Context;

public class LayoutModeHelper
{
	/**
	 * The screen's orientation, as the configuration gives it.
	 */
	public static int getLayoutMode(Context context)
	{
		return context.getResources().getConfiguration().orientation;
	}
}

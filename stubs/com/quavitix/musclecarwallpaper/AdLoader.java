package com.quavitix.musclecarwallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: it loads and shows no ad.
 */
public class AdLoader
{
	public static void loadContentAd(Activity activity, LinearLayout adLayout)
	{
	}
}

/*
 * Pairs a view with the path it was asked for; ThumbnailLoader calls imageLoaded on the main
 * thread after decoding.
 */
package com.quavitix.musclecarwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded thumbnail on its ImageView, unless the view has since been bound to another path.
 */
public class ThumbnailCallback
{
	private final ImageView imageView;
	private final String imagePath;

	public ThumbnailCallback(ImageView imageView, String imagePath)
	{
		this.imageView = imageView;
		this.imagePath = imagePath;
	}

	public void imageLoaded(BitmapDrawable drawable)
	{
		if (imagePath.equals(imageView.getTag()))
		{
			imageView.setImageDrawable(drawable);
			// With the tag cleared, no later callback can match this view until it is tagged
			// again.
			imageView.setTag(null);
		}
	}
}

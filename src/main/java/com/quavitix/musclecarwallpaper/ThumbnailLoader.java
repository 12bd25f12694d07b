/*
 * A single loader per process, built on the application context. loadDrawable answers from the
 * cache when it can. Otherwise it queues a decode on one background thread, caches the result and
 * posts ThumbnailCallback.imageLoaded to the main looper, returning null meanwhile. That callback
 * only applies the drawable if the caller has tagged the view with the same path.
 */
package com.quavitix.musclecarwallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset thumbnails off the main thread and keeps them for later binds.
 */
public class ThumbnailLoader
{
	private static ThumbnailLoader instance;

	private final Context context;
	private final Map<String, BitmapDrawable> cache = new ConcurrentHashMap<String, BitmapDrawable>();
	/**
	 * One worker thread decodes requests one at a time, in the order they arrive.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ThumbnailLoader(Context context)
	{
		this.context = context;
	}

	public static synchronized ThumbnailLoader getInstance(Context context)
	{
		if (instance == null)
		{
			// Only the first caller's context is used, and only its application context is kept.
			instance = new ThumbnailLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable, or null after starting to decode it for the callback.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailCallback callback)
	{
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null)
		{
			return cached;
		}
		// Two requests for a path that is not yet cached both decode it; the later put replaces
		// the earlier drawable.
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try (InputStream in = context.getAssets().open(assetPath))
				{
					final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
					// Cached before the post, so a bind that runs after the callback finds the
					// drawable at once.
					cache.put(assetPath, drawable);
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							callback.imageLoaded(drawable);
						}
					});
				}
				catch (IOException e)
				{
					// A missing asset is only logged: nothing is cached and the callback is never
					// called.
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}

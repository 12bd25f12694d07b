/*
 * Builds the gallery through Robolectric's setup, which creates, starts, resumes and shows it. It
 * prints the title, the column count and how many cells show a thumbnail, then draws the window's
 * decor view into a PNG. NATIVE graphics mode makes decoding and drawing produce real pixels.
 * GalleryTest also calls settle to wait for the asynchronous thumbnail loads.
 */
package com.quavitix.musclecarwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: opens the gallery, lets it settle, prints what it shows and
 * saves target/gallery.png. Run with -Dtest=GalleryLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryLauncher
{
	@Test
	public void launch() throws Exception
	{
		Gallery103887 gallery = Robolectric.buildActivity(Gallery103887.class).setup().get();
		RecyclerView grid = gallery.findViewById(R.id.recycler);
		System.out.println("Title: " + gallery.getSupportActionBar().getTitle());
		System.out.println("Columns: " + ((GridLayoutManager)grid.getLayoutManager()).getSpanCount());
		// settle runs here, before the screenshot, so the image shows decoded thumbnails rather
		// than empty cells.
		System.out.println("Thumbnails: " + grid.getAdapter().getItemCount() + ", " + settle(grid) + " showing their picture");
		screenshot(gallery.getWindow().getDecorView(), "target/gallery.png");
	}

	/**
	 * Runs the main looper until every laid-out cell shows a thumbnail (or five seconds pass); returns how many do.
	 */
	static int settle(RecyclerView grid) throws InterruptedException
	{
		int shown = 0;
		// 250 tries with a 20 ms sleep each bounds the wait at 250 × 20 = 5000 ms.
		for (int tries = 0; tries < 250; tries++)
		{
			// Runs the tasks posted to the main thread, where ThumbnailLoader delivers
			// imageLoaded; the sleep below gives the background decoder time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			shown = 0;
			for (int i = 0; i < grid.getChildCount(); i++)
			{
				if (((ImageView)grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null)
				{
					shown++;
				}
			}
			// The shown > 0 check keeps a grid with no children from counting as settled.
			if (shown > 0 && shown == grid.getChildCount())
			{
				break;
			}
			Thread.sleep(20);
		}
		return shown;
	}

	static void screenshot(View root, String file) throws Exception
	{
		// The view must already be laid out; a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

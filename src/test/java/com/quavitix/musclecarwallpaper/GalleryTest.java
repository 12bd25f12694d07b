/*
 * Robolectric tests of the gallery grid, the thumbnail pipeline and the tap through to the photo
 * detail. JUnit makes a new instance per test, so each test gets a freshly set-up gallery from the
 * field initializers. Colours are checked at the middle pixel, which needs NATIVE graphics to
 * decode the real asset JPEGs.
 */
package com.quavitix.musclecarwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
	private final Gallery103887 gallery = Robolectric.buildActivity(Gallery103887.class).setup().get();
	private final RecyclerView grid = gallery.findViewById(R.id.recycler);

	@Test
	public void opensWithTitleAndOneCellPerPhoto() throws Exception
	{
		assertEquals("Muscle Cars", gallery.getSupportActionBar().getTitle());
		// The masked Up flag is 0, so the top-level gallery shows no Up arrow.
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertEquals(6, grid.getAdapter().getItemCount());
		// All six cells are laid out at once, so the grid's child count equals the item count.
		assertEquals(6, grid.getChildCount());
	}

	@Test
	public void everyCellShowsItsThumbnailAndCachedOnesBindAtOnce() throws Exception
	{
		assertEquals(6, GalleryLauncher.settle(grid));
		assertColour(0xF57C00, grid.getChildAt(1).findViewById(R.id.thumbnail));

		// After settle, position 3 is already cached, so this fresh holder gets its drawable at
		// bind time. The null tag shows the view is not waiting for a callback.
		RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
		grid.getAdapter().bindViewHolder(holder, 3);
		ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
		assertNotNull(thumbnail.getDrawable());
		assertNull(thumbnail.getTag());
	}

	@Test
	public void loadedThumbnailSkipsARecycledView()
	{
		ImageView view = new ImageView(gallery);
		BitmapDrawable drawable = new BitmapDrawable(gallery.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Tagged for b.jpg, as a recycled view would be, so the late a.jpg result must be dropped.
		view.setTag("b.jpg");
		new ThumbnailCallback(view, "a.jpg").imageLoaded(drawable);
		assertNull(view.getDrawable());
		assertEquals("b.jpg", view.getTag());
	}

	@Test
	public void tapOnThirdCellShowsThirdPhotoWithUpToGallery() throws Exception
	{
		grid.getChildAt(2).performClick();
		// Robolectric only records the start, so the test builds the detail activity itself from
		// the captured intent.
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery103887_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("index_position", -1));

		Gallery103887_Content content = Robolectric.buildActivity(Gallery103887_Content.class, intent).setup().get();
		assertColour(0xFBC02D, content.findViewById(R.id.photo));
		assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// Goes through onOptionsItemSelected, whose ParentChecker must find Gallery103887 among
		// the parent names.
		shadowOf(content).clickMenuItem(android.R.id.home);
		assertEquals(Gallery103887.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The middle of the view's picture has this colour, give or take JPEG's rounding.
	 */
	private static void assertColour(int rgb, Object imageView)
	{
		Bitmap bitmap = ((BitmapDrawable)((ImageView)imageView).getDrawable()).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Compares blue, green and red in turn, each within 6 and ignoring alpha. For example,
		// 0xF57C00 gives red 0xF5, green 0x7C and blue 0x00.
		for (int shift = 0; shift < 24; shift += 8)
		{
			assertEquals(rgb >> shift & 0xFF, pixel >> shift & 0xFF, 6);
		}
	}
}

/*
 * Reads index_position from the starting intent, which is 0 when absent, and picks that entry of
 * the photo file names array. It then decodes the asset under the gallery folder into R.id.photo.
 * Parent names come from activity_000_classes, so Up appears only if one of them loads.
 */
package com.quavitix.musclecarwallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the full-size photo at the intent's index_position.
 */
public class Gallery103887_Content extends AndromoActivity
{
	/**
	 * ParentChecker has no fields, so one instance serves every screen of this type.
	 */
	private static ParentChecker parentChecker = new ParentChecker();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery103887_activity_title);

		// For example, index 2 picks the third file name; a position past the array's end throws
		// ArrayIndexOutOfBoundsException in the next line.
		int position = getIntent().getIntExtra("index_position", 0);
		String path = "Gallery103887/gallery_670335_627311_103887" + "/" + getResources().getStringArray(R.array.Gallery103887_photo_files)[position];
		// try-with-resources closes the stream; if the asset can't be opened, the stack trace is
		// printed and the ImageView stays empty.
		try (InputStream in = getAssets().open(path))
		{
			((ImageView)findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_content);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery103887_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Detail";
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
}

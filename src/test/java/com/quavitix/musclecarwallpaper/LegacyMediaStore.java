/*
 * Keeps inserted file paths in a list in memory. insert stores the _data value and returns the
 * table URI with the list's new size as id. query answers with a single _ID column, holding one
 * row when selectionArgs[0] is a stored path.
 */
package com.quavitix.musclecarwallpaper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host's stand-in for the device's media store as a legacy-storage app sees it: Robolectric's
 * own refuses the _data column that the gallery writes. A row is a file path; its id is its index + 1.
 */
public class LegacyMediaStore extends ContentProvider
{
	private final List<String> paths = new ArrayList<String>();

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
		// For example, the first insert returns .../1 and the second .../2. A path inserted twice
		// gets two rows, yet query reports the first.
		return ContentUris.withAppendedId(uri, paths.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID });
		// selectionArgs must be non-null with at least one element, or this throws.
		if (paths.contains(selectionArgs[0]))
		{
			cursor.addRow(new Object[] { paths.indexOf(selectionArgs[0]) + 1 });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// Updates and deletes change nothing and report zero rows.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}
}

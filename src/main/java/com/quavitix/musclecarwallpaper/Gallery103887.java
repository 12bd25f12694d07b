/*
 * Shows the gallery's thumbnails in a RecyclerView and lets a long press set a photo as wallpaper
 * or share it, while a plain tap opens the detail activity at that position. A wallpaper request
 * first passes a WRITE_EXTERNAL_STORAGE check, which saves the position in pendingItemPosition so
 * onRequestPermissionsResult can resume with setWallpaper after a grant. setWallpaper either
 * streams the asset straight to WallpaperManager, or copies it into public Pictures storage, finds
 * or inserts its MediaStore row and offers an ACTION_ATTACH_DATA chooser. The wallpaperPending
 * flag links the direct path to WallpaperSetReceiver, which toasts success when the system reports
 * a wallpaper change.
 */
package com.quavitix.musclecarwallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery103887 extends AndromoActivity implements OnPhotoClickListener
{
	/**
	 * Static, so the nested PhotoViewHolder reads the same flags as the activity; they decide
	 * whether a long press gets a menu and which items it lists.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once, when the class loads, from WallpaperSupport.
	 */
	private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();


	/**
	 * Set to 2 before the wallpaper permission flow; the rationale dialog's positive button passes
	 * it as the request code.
	 */
	int pendingPermissionRequestCode;
	/**
	 * Saved before asking for permission so setWallpaper can run for the same photo once the
	 * result arrives.
	 */
	private int pendingItemPosition;

	/**
	 * -1 means not yet computed; onCreate fills it from LayoutModeHelper.
	 */
	int layoutMode = -1;
	private int selectedPosition = -1;
	private static ParentChecker parentChecker = new ParentChecker();

	/**
	 * Set true just before a direct WallpaperManager.setStream call and cleared on IOException or
	 * once the receiver has shown its toast; the chooser path never sets it.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver;

	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid in onCreate; 0 or any other value selects a vertical list.
	 */
	private int layoutType = 1;

	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter photoAdapter;

	public Gallery103887()
	{
		// Built here so the final field exists before onCreate registers it.
		wallpaperReceiver = new WallpaperSetReceiver();
	}

	/**
	 * Copies the asset at this position into Pictures/Muscle Car Wallpaper under a name that is
	 * not yet taken, then returns its file URI. With useWallpaperName the base name is "wallpaper";
	 * otherwise the asset's own file name is kept.
	 */
	private Uri copyToPictures(int position, boolean useWallpaperName)
	{
		String assetFileName = getPhotoPath(position);
		if (assetFileName != "")
		{
			Uri imageUri = Uri.parse(assetFileName);

			if (imageUri != null)
			{
				String segment = imageUri.getLastPathSegment();
				// Everything from the last dot on, e.g. "car.png" gives ".png".
				String extension = segment.substring(segment.lastIndexOf("."));
				String fileName = segment;

				// For "car.png" this keeps ".png" but names the copy "wallpaper", so uniqueFileUri
				// yields wallpaper.png, wallpaper1.png and so on.
				if (useWallpaperName)
				{
					if (segment == null || "".equals(segment))
					{
						extension = ".jpg";
						fileName = "wallpaper";
					}
					else
					{
						extension = segment.substring(segment.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else if (segment == null || "".equals(segment))
				{
					extension = ".jpg";
					fileName = "image";
				}

				File parent = null;
				// API 8 and later use the public Pictures directory; older builds assemble the
				// same path under the external storage root.
				if (Build.VERSION.SDK_INT >= 8)
				{
					parent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
							File.separator + "Muscle Car Wallpaper");
				}
				else
				{
					parent = new File(Environment.getExternalStorageDirectory() + 
							File.separator + "Pictures" + File.separator + "Muscle Car Wallpaper");
				}
				if (!parent.exists())
				{
					parent.mkdirs();
				}
				String searchPath = parent.getAbsolutePath();
				String outputFileUri = searchPath != null ? uniqueFileUri(searchPath, fileName, extension) : null; 

				Uri fileUri = outputFileUri != null ? Uri.parse(outputFileUri) : null;
				File outputFile = null;
				if (fileUri != null)
				{
					outputFile = new File(fileUri.getPath());
				}

				if (outputFile != null)
				{
					AssetFileDescriptor afd;
					try {
						afd = this.getResources().getAssets().openFd(assetFileName);
						copyAsset(afd, outputFile);

						// Asks the media scanner to index the new file so other apps and
						// MediaStore can find it.
						sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));

						return fileUri;
					} catch (IOException e) {
						// After an IOException only the stack trace is logged and the same URI is
						// still returned; setWallpaper checks file.exists() before inserting a
						// MediaStore row.
						e.printStackTrace();
					}
					return fileUri;
				}
				else
				{
					return fileUri;
				}
			}
		}
		return null;
	}

	private static String uniqueFileUri(String aSearchPath, String aFileName, String aExtension) 
	{
		String fileName = aFileName + aExtension;
		File file = new File(aSearchPath, fileName);
		int counter = 0;
		while (file.exists())
		{
			fileName = aFileName + ++counter + aExtension;
			file = new File(aSearchPath, fileName);
		}
		StringBuilder result = new StringBuilder();
		result.append("file://").append(aSearchPath).append(File.separator).append(fileName);
		return result.toString();
	}

	/**
	 * Copies in 8 KB chunks; any IOException is logged and rethrown to the caller, and the finally
	 * block closes whichever streams were opened.
	 */
	private static void copyAsset(AssetFileDescriptor srcAsset, File destFile) throws IOException
	{
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{
			byte[] buf = new byte[8192];
			inputStream = new BufferedInputStream(srcAsset.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

			int c = 0;

			while ((c = inputStream.read(buf)) != -1)
			{
				// Writes exactly c bytes so the last, shorter chunk adds no stale buffer content.
				outputStream.write(buf, 0, c);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
				if (outputStream != null)
				{
					outputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Takes the same position as the thumbnail grid but reads the full-size array, so it throws
	 * ArrayIndexOutOfBoundsException if that array is shorter.
	 */
	private String getPhotoPath(int position)
	{
		String[] paths = getResources().getStringArray(R.array.Gallery103887_photo_files);
		String path = paths[position];
		// A name such as "car.jpg" becomes "Gallery103887/gallery_670335_627311_103887/car.jpg";
		// an empty entry comes back empty and callers treat it as no photo.
		if (path != "")
		{
			path = "Gallery103887/gallery_670335_627311_103887" + "/" + path;
		}
		return path;
	}

	private void setWallpaper(int position)
	{
		if (!wallpaperEnabled)
		{
			return;
		}

		// Below API 9, unless WallpaperCompat asks for the chooser, the asset is streamed straight
		// to WallpaperManager.
		if (Build.VERSION.SDK_INT < 9 && !WallpaperCompat.useChooser())
		{
			String filename = getPhotoPath(position);
			if (filename != "")
			{
				InputStream istr;
				try
				{
					// Raised before setStream so the WALLPAPER_CHANGED broadcast that follows
					// finds it and shows the success toast.
					wallpaperPending = true;
					istr = getResources().getAssets().open(filename);
					WallpaperManager wpm = WallpaperManager.getInstance(this);
					wpm.setStream(istr);
					istr.close();
				}
				catch (IOException e)
				{
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, 
							Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			if (!wallpaperEnabled)
			{
				return;
			}
			String filePath = getPhotoPath(position);
			if (filePath != "")
			{
				// wallpaperEnabled is always true here, because of the early return, so the copy
				// is named "wallpaper".
				Uri imageUri = copyToPictures(position, wallpaperEnabled);
				File file = new File(imageUri.getPath());
				String path = file.getAbsolutePath();
				String[] ids = { MediaStore.Images.ImageColumns._ID };
				// Looks for an existing MediaStore row whose DATA column equals the copied file's
				// path.
				Cursor photoCursor = getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						ids, 
						MediaStore.Images.ImageColumns.DATA + "=? ", 
						new String[] { path }, 
						null);

				// A found row gives a content URI ending in its id; otherwise, if the file exists,
				// a new row is inserted; otherwise imageUri is null and no chooser is shown.
				if (photoCursor != null && photoCursor.moveToFirst())
				{
					int imageId = photoCursor.getInt(photoCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
				}
				else if (file.exists())
				{
					ContentValues photoContentValues = new ContentValues();
					photoContentValues.put(MediaStore.MediaColumns.DATA, path);
					imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoContentValues);
				}
				else
				{
					imageUri = null;
				}
				if (photoCursor != null)
				{
					photoCursor.close();
				}
				if (imageUri != null)
				{
					final String mime = "image/*";
					// ACTION_ATTACH_DATA with an image type lists the "set as" targets; the grant
					// flags let the chosen app open the content URI.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, mime);
					intent.putExtra("mimeType", mime);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(intent, 
							getString(R.string.set_as_chooser_title));
					// Needed when a chooser Intent is started from a context that is not an
					// activity; harmless from this one.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try
					{
						startActivity(chooser);
					}
					catch (ActivityNotFoundException e)
					{
						// When no app can take the chooser, WallpaperCompat's fallback runs if it
						// has one; otherwise the asset is streamed to WallpaperManager as on old
						// platforms.
						if (WallpaperCompat.hasFallback())
						{
							WallpaperCompat.runFallback(this);
						}
						else
						{
							try
							{
								if (filePath != "")
								{
									InputStream istr;
									try
									{
										wallpaperPending = true;
										istr = getResources().getAssets().open(filePath);
										WallpaperManager wpm = WallpaperManager.getInstance(this);
										wpm.setStream(istr);
										istr.close();
									}
									catch (IOException e1)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, 
												Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException e2)
							{
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery103887_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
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
		return false;
	}

	@Override
	protected boolean isParentReachable()
	{
		// Passes "material" to ParentChecker to decide whether the parent activity can be reached.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id carries the adapter position and the group id the action, as set in
		// PhotoViewHolder.onCreateContextMenu.
		int position = item.getItemId();
		// -1 is RecyclerView.NO_POSITION, returned when the holder was no longer bound as the menu
		// was built.
		if (position == -1)
		{
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId())
		{
		case 1:
			if (wallpaperEnabled)
			{
				pendingPermissionRequestCode = 2;
				pendingItemPosition = position;

				// With the permission already held, the code falls through to setWallpaper at
				// once.
				if (ContextCompat.checkSelfPermission(this, 
						"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
				{
					// The rationale dialog defers the request to its positive button; either way
					// this method returns true and the permission callback continues the flow.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
							"android.permission.WRITE_EXTERNAL_STORAGE"))
					{
						String requestText = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener behavior = new DialogInterface.OnClickListener()
						{
							@Override
							public final void onClick(DialogInterface dialog, int which)
							{
								switch (which)
								{
								// Only the positive button requests the permission.
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Gallery103887.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, pendingPermissionRequestCode);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									break;
								case DialogInterface.BUTTON_NEUTRAL:
								}
							}
						};
						new AlertDialog.Builder(this).setMessage(requestText).setPositiveButton(android.R.string.ok, behavior).setNegativeButton(android.R.string.cancel, behavior).create().show();
						return true;
					}
					// Request code 2 is the only one onRequestPermissionsResult handles itself.
					ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
					return true;
				}
				setWallpaper(pendingItemPosition);
			}
			break;
		// Group 2 is consumed with no action and returns true.
		case 2:
			break;
		case 3:
		{
			if (shareEnabled)
			{
				Intent shareIntent = null;
				if (shareEnabled)
				{
					Intent sendIntent = new Intent("android.intent.action.SEND");
					sendIntent.setType("image/jpeg");
					String imagePath = getPhotoPath(position);
					if (imagePath != "")
					{
						// The stream URI is the provider authority followed by the asset path,
						// e.g.
						// ".../FileAssetProvider/Gallery103887/gallery_670335_627311_103887/car.jpg".
						sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.quavitix.musclecarwallpaper.provider.FileAssetProvider/" + imagePath));
						shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
					}
				}
				// An empty path leaves shareIntent null, so nothing starts and the method still
				// returns true.
				if (shareIntent != null)
				{
					startActivity(shareIntent);
					return true;
				}
			}
			break;
		}
		default:
			return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Paired with unregisterReceiver in onDestroy; the receiver stays registered for the
		// activity's whole lifetime.
		IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(wallpaperReceiver, intentFilter);

		if (layoutMode == -1)
		{
			layoutMode = LayoutModeHelper.getLayoutMode(this);
		}

		setToolbarTitle(R.string.Gallery103887_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null)
		{
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The cell edge is a third of the shorter side and the column count is the width
			// divided by it, rounded up: 1080x1920 gives 360, 3 columns, 360 px thumbnails;
			// 1920x1080 gives 360, 5.33 so 6 columns, 320 px thumbnails.
			int min = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / min;
			if (columnCount < (double) display.getWidth() / min)
			{
				columnCount += 1;
			}
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutType)
			{
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;

			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;

			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);

			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

			// Spacing is added only to the grid layout.
			if (layoutType == 1)
			{
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(photoAdapter);
		}

		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Other request codes go to the superclass untouched.
		if (requestCode != 2)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// If it was denied, nothing happens.
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
		{
			setWallpaper(pendingItemPosition);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public final void openPhotoDetail(int position)
	{
		try
		{
			// The detail activity is resolved by name at run time; if the class is absent a tap
			// does nothing.
			Class<?> activityClass = Class.forName("com.quavitix.musclecarwallpaper.Gallery103887_Content");
			Intent intent = new Intent(this, activityClass);
			// CLEAR_TOP reuses an existing detail activity in the task instead of stacking
			// another; index_position tells it which photo to show.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityStarter.start(this, intent);
		}
		catch (ClassNotFoundException e) {}
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Reacts to any wallpaper change while a direct set is pending, then clears the flag so only
	 * one toast appears.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Item count comes from the thumbnail array, but positions are shared with the full-size array
	 * read by getPhotoPath, so both arrays must list photos in the same order.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private ThumbnailLoader imageLoader = null;

		String[] thumbnailFiles;
		Resources resources;

		/**
		 * The string array of thumbnail file names, a different array from the full-size photo_files.
		 */
		int thumbnailFilesRes = R.array.Gallery103887_photo_index_files;
		private int thumbSize;
		private OnPhotoClickListener clickListener;

		public PhotoAdapter(Context context, int itemSize, OnPhotoClickListener photoClickListener)
		{
			inflater = LayoutInflater.from(context);

			imageLoader = ThumbnailLoader.getInstance(context);

			resources = context.getResources();
			thumbnailFiles = resources.getStringArray(thumbnailFilesRes);

			thumbSize = itemSize;
			clickListener = photoClickListener;
		}

		@Override
		public final int getItemCount()
		{
			return thumbnailFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
			if ((photoHolder != null) && (photoHolder.thumbnail != null))
			{
				String imagePath = "Gallery103887/gallery_670335_627311_103887" + "/" + thumbnailFiles[position];

				ThumbnailCallback imageCallback = new ThumbnailCallback(photoHolder.thumbnail, imagePath);
				// The path is stored as the view's tag before loading; a cached drawable is shown
				// at once and the tag cleared, otherwise the image is left to imageCallback, which
				// holds the same view and path.
				photoHolder.thumbnail.setTag(imagePath);
				BitmapDrawable cachedImage = imageLoader.loadDrawable(imagePath, imageCallback);
				if (cachedImage != null)
				{
					photoHolder.thumbnail.setImageDrawable(cachedImage);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(itemView, thumbSize, clickListener);
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			private OnPhotoClickListener clickListener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int itemSize, OnPhotoClickListener photoClickListener)
			{
				super(itemView);

				clickListener = photoClickListener;

				itemView.setOnClickListener(this);

				// Without either feature a long press creates no context menu at all.
				if ((wallpaperEnabled) || (shareEnabled))
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null)
				{
					// Forces a square thumbnail of the side onCreate computed, so the grid columns
					// fill the screen width.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v)
			{
				if (clickListener != null)
				{
					// Uses the holder's current adapter position, which can be -1 if the item was
					// just unbound.
					int position = getAdapterPosition();
					clickListener.openPhotoDetail(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled)
				{
					// Item id is the position and group id the action (1 wallpaper, 3 share),
					// decoded in onContextItemSelected.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}

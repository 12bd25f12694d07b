/*
 * Robolectric tests of the gallery's context-menu actions, run by passing onContextItemSelected a
 * RoboMenu item. Group 1 leads to the wallpaper flow and group 3 to sharing. The item id p is the
 * photo, asset photo_(p+1).jpg, as the asserts show. The Before method installs LegacyMediaStore
 * under the MediaStore authority so inserts that carry a file path succeed.
 */
package com.quavitix.musclecarwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoActionsTest
{
	private static final String ASSETS = "Gallery103887/gallery_670335_627311_103887/";
	/**
	 * Where the wallpaper copies are expected: a Muscle Car Wallpaper folder under the public
	 * Pictures directory.
	 */
	private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Muscle Car Wallpaper");
	private final Application app = RuntimeEnvironment.getApplication();
	private final Gallery103887 gallery = Robolectric.buildActivity(Gallery103887.class).setup().get();

	@Before
	public void legacyMediaStore()
	{
		Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
	}

	private void choose(int group, int position)
	{
		// RoboMenu.add takes group, item id, order and title; the item id carries the photo
		// position.
		gallery.onContextItemSelected(new RoboMenu().add(group, position, 0, ""));
	}

	private byte[] read(InputStream in) throws Exception
	{
		// Closes the given stream after reading it whole.
		try (InputStream stream = in)
		{
			return stream.readAllBytes();
		}
	}

	@Test
	public void setAsWallpaperCopiesToAFreeNameAndOffersItToOtherApps() throws Exception
	{
		// Granted up front so the action goes straight on without a permission request.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		choose(1, 1);
		// The started activity is a chooser; the intent it wraps is the one offered to other apps.
		Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		byte[] asset = read(app.getAssets().open(ASSETS + "photo_2.jpg"));
		// The first row LegacyMediaStore inserts gets id 1, so the URI ends in /1.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
		assertArrayEquals(asset, read(new FileInputStream(new File(folder, "wallpaper.jpg"))));

		// wallpaper.jpg now exists, so this copy must take wallpaper1.jpg; position 2 is
		// photo_3.jpg.
		choose(1, 2);
		assertArrayEquals(read(app.getAssets().open(ASSETS + "photo_3.jpg")), read(new FileInputStream(new File(folder, "wallpaper1.jpg"))));
	}

	@Test
	public void rationaleDialogRequestsThePermissionAndOnlyAGrantSetsTheWallpaper()
	{
		// With a rationale required, the action must show a dialog before requesting anything.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		choose(1, 0);
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the click run, so the permission request is made.
		shadowOf(Looper.getMainLooper()).idle();
		// Drops anything started so far, so the checks below see only what the permission result
		// starts.
		shadowOf(gallery).clearNextStartedActivities();
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);

		// A denial must start nothing; only the grant goes on to the chooser.
		gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutAnAppForTheChooserTheWallpaperIsSetDirectlyAndToasted()
	{
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// checkActivities makes startActivity throw when no activity resolves the intent, which
		// drives the gallery to set the wallpaper through WallpaperManager.
		shadowOf(app).checkActivities(true);
		choose(1, 0);
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// The test sends WALLPAPER_CHANGED itself and idles the looper, so a receiver registered
		// by the gallery can show the toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareStreamsThePhotoAndSavedPicturesHaveContentUris() throws Exception
	{
		// Runs with no permission granted, so sharing must not need one.
		choose(3, 4);
		Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		byte[] asset = read(app.getAssets().open(ASSETS + "photo_5.jpg"));
		// The stream URI must open through the content resolver and give the asset's exact bytes.
		assertArrayEquals(asset, read(app.getContentResolver().openInputStream((Uri)send.getParcelableExtra(Intent.EXTRA_STREAM))));

		// On a device the public Pictures folder lies in external storage; make the host agree.
		ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
		// Nothing has copied into the folder in this test, so it may not exist yet.
		folder.mkdirs();
		File saved = new File(folder, "saved.jpg");
		try (FileOutputStream out = new FileOutputStream(saved))
		{
			out.write(asset);
		}
		// getUriForFile throws IllegalArgumentException unless the provider's configured paths
		// cover the file, which is why external storage was moved first.
		Uri uri = FileProvider.getUriForFile(app, "com.quavitix.musclecarwallpaper.fileprovider", saved);
		assertArrayEquals(asset, read(app.getContentResolver().openInputStream(uri)));
	}
}

/*
 * Subclasses supply the layout, parent class names and switches through the abstract methods.
 * onCreate sets the content first, because the toolbar is looked up in it. It then shows Up only
 * when ParentChecker finds a parent. Pressing Up starts that parent and finishes this screen; with
 * no parent, or for any other item, AppCompat's own handling runs.
 */
package com.quavitix.musclecarwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: the layout's Toolbar as the action bar, with Up to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before findViewById; a layout without R.id.toolbar just gets no support action
		// bar set here.
		setContentView();

		if (isToolbarEnabled())
		{
			Toolbar toolbar = findViewById(R.id.toolbar);
			if (toolbar != null)
			{
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			String parent = ParentChecker.findParent(this);
			if (parent != null)
			{
				Intent intent = new Intent();
				intent.setClassName(this, parent);
				// CLEAR_TOP closes the screens above an already running parent instead of stacking
				// a new copy on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The activity's title, which AppCompat shows on the toolbar.
	 */
	protected void setToolbarTitle(int titleRes)
	{
		setTitle(titleRes);
	}

	/**
	 * Called when a delayed ad may be loaded; the base loads none.
	 */
	public void onDelayedAdLoad()
	{
	}

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	public static class ParentChecker
	{
		public boolean isReachable(AndromoActivity activity, String style)
		{
			// Its answer, through isParentReachable, decides whether onCreate shows the Up arrow.
			return findParent(activity) != null;
		}

		/**
		 * The first parent class name that exists in the app and is not the activity itself.
		 */
		static String findParent(AndromoActivity activity)
		{
			for (String name : activity.getParentClassNamesArray())
			{
				try
				{
					// Skipping the activity's own class keeps Up from reopening it; a name that
					// fails to load is passed over, and null means no name was usable.
					if (!name.equals(activity.getClass().getName()) && Class.forName(name) != null)
					{
						return name;
					}
				}
				catch (ClassNotFoundException e)
				{
				}
			}
			return null;
		}
	}
}

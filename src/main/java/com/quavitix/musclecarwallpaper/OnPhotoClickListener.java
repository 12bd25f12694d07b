/*
 * One-method callback that takes a photo's position for opening its detail.
 */
package com.quavitix.musclecarwallpaper;

public interface OnPhotoClickListener
{
	void openPhotoDetail(int position);
}

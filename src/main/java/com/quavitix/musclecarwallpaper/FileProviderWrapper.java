/*
 * Registers the support library's FileProvider under this package's own class name, adding no
 * behavior.
 */
package com.quavitix.musclecarwallpaper;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

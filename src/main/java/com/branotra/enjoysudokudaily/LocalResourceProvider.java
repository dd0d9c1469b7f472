/*
 * Serves the app's raw resources as a read-only content provider: the last segment of the
 * requested URI, without its extension, names a raw resource of this package, and that resource's
 * file descriptor is returned. Every resource is typed text/html. Query, insert, update and delete
 * change nothing and return null or 0.
 */
package com.branotra.enjoysudokudaily;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves raw resource <name> for content://com.branotra.enjoysudokudaily.localresource/<name>.html,
 * the pages that HTMLActivity loads (manual and ad pages).
 */
public class LocalResourceProvider extends ContentProvider {
  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
    String name = uri.getLastPathSegment();
    // Example: "manual.html" becomes raw resource "manual". A segment with no dot makes
    // lastIndexOf give -1, so substring throws.
    int id = getContext().getResources().getIdentifier(name.substring(0, name.lastIndexOf('.')), "raw", getContext().getPackageName());
    return getContext().getResources().openRawResourceFd(id);
  }

  @Override
  public String getType(Uri uri) { return "text/html"; }

  @Override
  public boolean onCreate() { return true; }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }

  @Override
  public Uri insert(Uri uri, ContentValues values) { return null; }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

  @Override
  public int delete(Uri uri, String selection, String[] args) { return 0; }
}

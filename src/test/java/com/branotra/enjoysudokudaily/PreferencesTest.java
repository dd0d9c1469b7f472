/*
 * Drives the preferences screen opened from the main menu. A list preference's title shows the
 * entry chosen for it, and the title changes on setValue. Choosing a menu background from the
 * picture list starts a pick activity, and the rotation is read from a content provider that the
 * test registers. After the done button, Settings holds the choices and the menu shows the turned,
 * cut picture.
 */
package com.branotra.enjoysudokudaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.ListPreference;
import android.provider.MediaStore;

import DorlaVio.Settings;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Preferences. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
  /**
   * Static so the Pictures provider, which Robolectric builds itself, can reach the file the test
   * writes; it must be set before the provider is registered and queried.
   */
  static File picture;

  /** The picture app: its one picture, turned a quarter. */
  public static class Pictures extends LocalResourceProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION});
      // One row whatever the URI asks for: the file's path and an orientation of 90, which the
      // test later expects in Native.background_rotate.
      cursor.addRow(new Object[] {picture.getPath(), "90"});
      return cursor;
    }
  }

  @Test
  public void choicesShowTheirValueApplyOnLeavingAndUserPicksThePicture() throws Exception {
    MenuActivity menu = Launch.start();
    menu.findViewById(R.id.menu_button_4).performClick();
    MyPreferencesActivity prefs = Launch.follow();
    ListPreference clock = (ListPreference) prefs.findPreference("show_clock");
    assertEquals("Show Time Clock: Always", clock.getTitle());
    clock.setValue("0");
    assertEquals("Show Time Clock: Never", clock.getTitle());

    picture = new File(prefs.getFilesDir(), "picture.png");
    ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), "png", picture);
    Robolectric.setupContentProvider(Pictures.class, "pictures");
    ((ListPreference) prefs.findPreference("menu_background")).setValue("2");
    // Setting menu_background to "2" must have started an activity for a result; this takes that
    // request so it can be checked and answered.
    IntentForResult pick = shadowOf(prefs).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    // Acts as the picker returning RESULT_OK with the provider's URI; the row number in it is
    // never read, since query ignores the URI.
    shadowOf(prefs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
    assertEquals(90, Native.background_rotate);

    prefs.findViewById(R.id.done_button).performClick();
    menu = Launch.settle();
    assertEquals(0, Settings.show_clock);
    assertEquals(2, Settings.menu_background);
    // the 60x90 picture turned a quarter and cut to fill the 320x470 screen less 26 for the title
    Bitmap shown = ((BitmapDrawable) menu.findViewById(R.id.background).getBackground()).getBitmap();
    assertEquals("318x444", shown.getWidth() + "x" + shown.getHeight());
  }
}

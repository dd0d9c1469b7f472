/*
 * Decodes in-memory image bytes into a drawable, treating them as 160 dpi art so BitmapFactory
 * scales to the screen density, e.g. doubling the pixel size at 320 dpi.
 */
package com.branotra.enjoysudokudaily;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayInputStream;

public class CallSDK4 {
  public static BitmapDrawable MakeBitmapDrawable(byte[] image, Resources res) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inScaled = true;
    opts.inDensity = 160;
    opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
    Bitmap map = BitmapFactory.decodeStream(new ByteArrayInputStream(image), null, opts);
    return new BitmapDrawable(res, map);
  }
}

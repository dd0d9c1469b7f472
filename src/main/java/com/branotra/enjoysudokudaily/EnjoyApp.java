/*
 * Application object that runs start-up work once per process and holds the shared sound objects.
 * onCreate prepares the handler, syncs preferences and loads state, then sets goto_play or
 * not_in_play from PF.in_progress.
 */
package com.branotra.enjoysudokudaily;

import DorlaVio.PF;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

public class EnjoyApp extends Application {
  public static Boolean goto_play = false;
  public static Boolean not_in_play = false;
  private static Boolean just_once = true;
  public static SoundPool sp = null;
  public static MediaPlayer mp = null;
  public static int click_id;
  public static Boolean usingPool;
    
  @Override
  public void onCreate() {
    super.onCreate();
    
    // The static just_once flag stops a second onCreate in the same process from repeating this
    // work.
    if (just_once) {
      just_once = false;
      Native.PrepHandler();
      Native.SyncPreferences(true, this);
      Native.LoadState(this);
      if (PF.in_progress) {
        goto_play = true;
      } else {
        not_in_play = true;
      }
    }
  }
    
  @Override
  public void onTerminate() {
    if (sp != null) {
      sp.release();
      sp = null;
    }
    super.onTerminate();
  }
  
  public static void ReInitSound(Context app_context) {
    if (sp != null) {
      sp.release();
      sp = null;
    }
    if (mp != null) {
      mp.release();
      mp = null;
    }
    // With sound_fix 0 the pool is used unless Build.MODEL contains "Nexus" or "PC36100"; 1 forces
    // the pool on and 2 forces it off. Only the SoundPool is rebuilt here, with at most 2 streams
    // on the music stream.
    switch (Native.sound_fix) {
    case 0:
      usingPool = (Build.MODEL.indexOf("Nexus") < 0) && (Build.MODEL.indexOf("PC36100") < 0);
      break;
    case 1:
      usingPool = true;
      break;
    case 2:
      usingPool = false;
      break;
    }
    if (usingPool) {
      if (sp==null) {
        sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        click_id = sp.load(app_context,R.raw.click, 1);
      }
    } 
  }

}

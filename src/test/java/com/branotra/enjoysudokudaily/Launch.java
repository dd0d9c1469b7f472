package com.branotra.enjoysudokudaily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in a test the way Android starts it, and moves between its activities.
 *
 * Robolectric keeps static fields for the whole run, but Android starts each process with fresh
 * classes, and EnjoyApp.onCreate sets up only once per process. start() makes that fresh process:
 * it resets the statics of the app's classes to their initial values, runs EnjoyApp.onCreate
 * again (preferences, the saved file "current") and starts the manifest's launcher activity.
 *
 * Launch keeps the activities it started as a task stack: only the top one is resumed; an activity
 * under it has been paused and stopped, as on a device.
 * <pre>
 *   MenuActivity menu = Launch.start();   // main menu, page 0
 *   menu button click ...;
 *   HTMLActivity page = Launch.follow();  // the activity that the click started
 *   page.finish();
 *   menu = Launch.settle();               // back on the menu: onRestart, onStart, onResume ran
 * </pre>
 */
public final class Launch {
  private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

  /**
   * Starts the app from its launcher intent and returns the launcher activity. Called again in
   * the same test it restarts the app: the top activity is paused and stopped (the app goes to
   * the background), the process dies and the app starts anew; files and preferences are kept,
   * activity starts not yet followed are dropped.
   */
  public static <T extends Activity> T start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    if (!stack.isEmpty() && stack.get(0).get().getApplication() == app)
      top().pause().stop();
    else if (!stack.isEmpty() && top().get().getWindow() != null)
      stopLeftOver(top());
    stack.clear();
    shadowOf(app).clearNextStartedActivities();
    for (Class<?> cls : new Class<?>[] {EnjoyApp.class, Native.class, MenuActivity.class, PlayActivity.class,
        BoardView.class, DorlaVio.PF.class, DorlaVio.MenuControl.class, DorlaVio.Settings.class, DorlaVio.Stats.class})
      resetStatics(cls);
    resetPlayControl();
    app.onCreate();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return open(intent);
  }

  /**
   * Follows the activity that the app started last (an explicit intent to one of its
   * activities): the top activity is paused, the new one created, started and resumed, then the
   * old one stopped. Returns the new activity.
   */
  public static <T extends Activity> T follow() throws Exception {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    top().pause();
    T activity = open(intent);
    stack.get(stack.size() - 2).stop();
    settle();
    return activity;
  }

  /**
   * Lets finished activities go: each one that called finish() is destroyed (paused and stopped
   * first if it was on top), and an activity that comes back to the top is restarted and resumed.
   * Returns the top activity.
   */
  public static <T extends Activity> T settle() {
    boolean topGone = false;
    for (int indx = stack.size() - 1; indx >= 0; indx--) {
      ActivityController<? extends Activity> c = stack.get(indx);
      if (c.get().isFinishing()) {
        if (indx == stack.size() - 1 && !topGone) {
          c.pause().stop();
          topGone = true;
        }
        c.destroy();
        stack.remove(indx);
      }
    }
    if (topGone && !stack.isEmpty())
      top().restart().resume();
    return stack.isEmpty() ? null : (T) top().get();
  }

  /** Runs what is due on the main looper (posted tasks, handler messages). */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Sets every non-final static field of the class to the value its own initializer gives, taken
   * from a fresh copy of the class (nested classes included). Values of types that exist only in
   * the copy (e.g. anonymous Runnables) stay as they are; an old ExecutorService is shut down.
   */
  public static void resetStatics(Class<?> cls) throws Exception {
    final String name = cls.getName();
    ClassLoader fresh = new ClassLoader(cls.getClassLoader()) {
      @Override
      protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
        if (!n.equals(name) && !n.startsWith(name + "$"))
          return super.loadClass(n, resolve);
        synchronized (getClassLoadingLock(n)) {
          Class<?> c = findLoadedClass(n);
          if (c == null) {
            try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
              byte[] b = in.readAllBytes();
              c = defineClass(n, b, 0, b.length);
            } catch (java.io.IOException e) {
              throw new ClassNotFoundException(n, e);
            }
          }
          return c;
        }
      }
    };
    Class<?> copy = Class.forName(name, true, fresh);
    for (Field f : cls.getDeclaredFields()) {
      if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
        continue;
      Field g = copy.getDeclaredField(f.getName());
      f.setAccessible(true);
      g.setAccessible(true);
      Object value = g.get(null);
      if (value != null && value.getClass().getClassLoader() == fresh)
        continue;
      if (f.get(null) instanceof ExecutorService)
        ((ExecutorService) f.get(null)).shutdownNow();
      f.set(null, value);
    }
  }

  /** Resets DorlaVio.PlayControl's statics (start() calls it after the other resets). */
  static void resetPlayControl() throws Exception {
    resetStatics(DorlaVio.PlayControl.class);
  }

  /**
   * Pauses the top activity that an earlier test left running, so that its play clock (a
   * java.util.Timer thread) stops ticking into this test.
   */
  private static void stopLeftOver(ActivityController<? extends Activity> controller) {
    try {
      controller.pause();
    } catch (RuntimeException e) {
      e.printStackTrace();  // the earlier test's environment is gone; its clock may go on
    }
  }

  private static ActivityController<? extends Activity> top() {
    return stack.get(stack.size() - 1);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Activity> T open(Intent intent) throws Exception {
    Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
    ActivityController<T> c = Robolectric.buildActivity(cls, intent);
    stack.add(c);
    return c.setup().get();
  }
}

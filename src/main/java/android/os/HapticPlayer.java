/*
 * Plays DynamicEffect haptics through the vibrator manager service for the calling package. Every
 * player shares one static single-thread executor, so vibrate and cancel calls from all instances
 * run in the order they are queued. A stop queued inside a start therefore runs before that
 * start's vibrate. mToken ties this player's vibrations to its stop calls, and mAvailable is read
 * from a system property once, at construction.
 */
package android.os;

import android.app.ActivityThread;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HapticPlayer {
  private static final String TAG = "HapticPlayer";
  
  /**
   * Passed as the usage to cancelVibrate, so stop() cancels by this usage and this player's token.
   */
  private static final int USAGE_DYNAMICEFFECT = -2;
  
  private static ExecutorService mExcutor = Executors.newSingleThreadExecutor();
  
  private final int displayId = 0;
  
  private VibrationAttributes mAttributes;
  
  private boolean mAvailable;
  
  private DynamicEffect mEffect;
  
  private final String mPackageName;
  
  private final IVibratorManagerService mService;
  
  /**
   * Set to true when a start is queued. stop() sets it back to false, and so does a failed
   * vibrate, which does so on the executor thread.
   */
  private boolean mStarted = false;
  
  private final Binder mToken = new Binder();
  
  public HapticPlayer() {
    this.mPackageName = ActivityThread.currentPackageName();
    this.mService = IVibratorManagerService.Stub.asInterface(
        ServiceManager.getService("vibrator_manager"));
    this.mAvailable = isAvailable();
    // Every vibration from this player is tagged with media usage.
    this.mAttributes = (new VibrationAttributes.Builder()).setUsage(VibrationAttributes.USAGE_MEDIA).build();
  }
  
  public HapticPlayer(DynamicEffect effect) {
    this();
    // Runs after this() has set up the service and availability, because setDataSource may call
    // stop().
    setDataSource(effect);
  }
  
  public static String getVersion() {
    return SystemProperties.get("sys.haptic.dynamiceffect.richtap.version", "1.0");
  }
  
  /**
   * Only the exact string "true" counts; an unset property reports false.
   */
  public static boolean isAvailable() {
    if ("true".equals(SystemProperties.get("sys.haptic.dynamiceffect.richtap")))
      return true; 
    Log.d("HapticPlayer", "device not support core haptic");
    return false;
  }
  
  public void setDataSource(DynamicEffect effect) {
    // Replacing the source while playing cancels the current vibration first.
    if (this.mStarted) {
      stop();
      this.mStarted = false;
      Log.d("HapticPlayer", "setDataSource stop playing DynamicEffect");
    } 
    this.mEffect = effect;
  }
  
  public void start() {
    if (this.mService == null) {
      Log.w("HapticPlayer", "Failed to play haptic; no vibrator service");
      return;
    } 
    if (this.mEffect == null) {
      Log.w("HapticPlayer", "Failed to play haptic; no effect");
      return;
    } 
    if (!this.mAvailable) {
      Log.w("HapticPlayer", "Failed to play haptic; device not support!");
      return;
    } 
    // The call runs later on the executor. mStarted is set at once and cleared again if vibrate
    // throws a RemoteException.
    final DynamicEffect effect = this.mEffect;
    this.mStarted = true;
    // The effect is captured before queuing, so a later setDataSource does not change this
    // request.
    mExcutor.execute(new Runnable() {
          public void run() {
            try {
              HapticPlayer.this.mService.vibrate(Process.myUid(), HapticPlayer.this.displayId, HapticPlayer.this
                  .mPackageName, effect, HapticPlayer.this.mAttributes, "DynamicEffect", HapticPlayer.this.mToken);
              return;
            } catch (RemoteException remoteException) {
              HapticPlayer.this.mStarted = false;
              Log.w("HapticPlayer", "Failed to play haptic.", remoteException);
              return;
            } 
          }
        });
  }
  
  public void start(int loop) {
    if (this.mService == null) {
      Log.w("HapticPlayer", "Failed to play haptic; no vibrator service");
      return;
    } 
    if (this.mEffect == null) {
      Log.w("HapticPlayer", "Failed to play haptic; no effect");
      return;
    } 
    if (!this.mAvailable) {
      Log.w("HapticPlayer", "Failed to play haptic; device not support!");
      return;
    } 
    Log.d("HapticPlayer", "start : " + String.format("%d", new Object[] { Integer.valueOf(loop) }) + this.mToken);
    // Queued before the vibrate below, so the previous vibration is cancelled first.
    stop();
    // -1 means loop as often as allowed
    int loopCount = loop;
    // -1 and any value of 127 or more become 127.
    if (loop == -1) {
      Log.w("HapticPlayer", "set to maximum loop count: 127");
      loopCount = 127;
    } else if (loop >= 127) {
      Log.w("HapticPlayer", "set to maximum loop count: 127");
      loopCount = 127;
    } 
    // The effect stores repeats after the first play: loop 3 gives mLoop 2, and loop -1 gives 126.
    // This writes into the shared effect object itself.
    this.mEffect.mLoop = loopCount - 1;
    final DynamicEffect effect = this.mEffect;
    this.mStarted = true;
    mExcutor.execute(new Runnable() {
          public void run() {
            try {
              HapticPlayer.this.mService.vibrate(Process.myUid(), HapticPlayer.this.displayId, HapticPlayer.this
                  .mPackageName, effect, HapticPlayer.this.mAttributes, "DynamicEffect", HapticPlayer.this.mToken);
              return;
            } catch (RemoteException remoteException) {
              HapticPlayer.this.mStarted = false;
              Log.w("HapticPlayer", "Failed to play haptic.", remoteException);
              return;
            } 
          }
        });
  }
  
  public void start(int loop, int interval, int amplitude) {
    // Clamps amplitude to 0..255, e.g. 300 becomes 255.
    if (amplitude >= 255)
      amplitude = 255; 
    int clampedAmplitude = amplitude;
    if (amplitude <= 0)
      clampedAmplitude = 0; 
    if (this.mEffect != null) {
      this.mEffect.mInterval = interval;
      // scale 0..255 amplitude to a 0..100 intensity
      this.mEffect.globalIntensity = (int)(clampedAmplitude / 2.55D);
    } 
    start(loop);
  }
  
  public void start(int loop, int interval, int amplitude, int freq) {
    // freq is only logged; playback ignores it.
    Log.d("HapticPlayer", "start loop:" + loop + ",interval:" + interval + ",amplitude:" + amplitude + ",freq:" + freq);
    start(loop, interval, amplitude);
  }
  
  /**
   * Plays the given effect without storing it in mEffect or touching mStarted or its loop count.
   */
  public void start(DynamicEffect effect) {
    if (this.mService == null) {
      Log.w("HapticPlayer", "Failed to play haptic; no vibrator service");
      return;
    } 
    if (effect == null) {
      Log.w("HapticPlayer", "Failed to play haptic; no effect");
      return;
    } 
    if (!this.mAvailable) {
      Log.w("HapticPlayer", "Failed to play haptic; device not support!");
      return;
    } 
    stop();
    mExcutor.execute(new Runnable() {
          public void run() {
            try {
              HapticPlayer.this.mService.vibrate(Process.myUid(), HapticPlayer.this.displayId, HapticPlayer.this
                  .mPackageName, effect, HapticPlayer.this.mAttributes, "DynamicEffect", HapticPlayer.this.mToken);
              return;
            } catch (RemoteException remoteException) {
              Log.w("HapticPlayer", "Failed to play haptic.", remoteException);
              return;
            } 
          }
        });
  }
  
  /**
   * Returns without queuing anything when there is no service or the device lacks support, so
   * mStarted keeps its value in those cases.
   */
  public void stop() {
    if (this.mService == null) {
      Log.w("HapticPlayer", "Failed to stop haptic; no vibrator service");
      return;
    } 
    if (!this.mAvailable) {
      Log.w("HapticPlayer", "Failed to stop haptic; device not support!");
      return;
    } 
    Log.d("HapticPlayer", "stop" + this.mToken);
    this.mStarted = false;
    mExcutor.execute(new Runnable() {
          public void run() {
            try {
              HapticPlayer.this.mService.cancelVibrate(USAGE_DYNAMICEFFECT, HapticPlayer.this.mToken);
              return;
            } catch (RemoteException remoteException) {
              Log.w("HapticPlayer", "Failed to stop haptic.", remoteException);
              return;
            } 
          }
        });
  }
}

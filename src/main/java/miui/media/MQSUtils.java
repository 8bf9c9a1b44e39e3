/*
 * Times one connection span: a call with status true stores a start timestamp, and a later call
 * with false sends the elapsed whole minutes in a JSON event through the log channel, then clears
 * the start.
 */
package miui.media;

import android.media.MiuiXlog;
import android.util.Slog;

public class MQSUtils
{
  private static final String MIPLAY = "{\"name\":\"miplay\",\"audio_event\":{\"connection_time_min\":\"%s\"},\"dgt\":\"null\",\"audio_ext\":\"null\"}";
  private static final String TAG = "MQSUtils:MiPlay";
  private static MiuiXlog mMiuiXlog = new MiuiXlog();
  /**
   * Zero means no span is open; the value is shared by every call.
   */
  private static long saveStartRecorderTime;

  private MQSUtils() {
  }

  public static void onetrack(long recorderTime, boolean miplayStatus)
  {
    Slog.d("MQSUtils:MiPlay", " recorderTime: " + recorderTime + " miplayStatus: " + miplayStatus);

    if (miplayStatus)
    {
      // A second start before any stop replaces the earlier timestamp.
      saveStartRecorderTime = recorderTime;
    } else if (saveStartRecorderTime != 0L) {
      // Example: start 1000 and stop 121000 give 120000 ms, so 120000 / 60000 + 1 = 3 minutes.
      long time = recorderTime - saveStartRecorderTime;
      // Elapsed connection time in minutes, counted from one
      long min = time / 60000L + 1L;
      Slog.d("MQSUtils:MiPlay", "diff: " + time + " min: " + min);

      String value = String.format("{\"name\":\"miplay\",\"audio_event\":{\"connection_time_min\":\"%s\"},\"dgt\":\"null\",\"audio_ext\":\"null\"}", new Object[] { String.valueOf(min) });
      // Any failure while sending is caught, so the reset below still runs.
      try {
        mMiuiXlog.miuiXlogSend(value);
      } catch (Throwable e) {
        Slog.e("MQSUtils:MiPlay", "can not use miuiXlogSend!!!");
      }
      // Clearing the start makes a repeated stop take the invalid branch.
      saveStartRecorderTime = 0L;
    }
    else
      Slog.d("MQSUtils:MiPlay", "recorderTime is invalid");
  }
}

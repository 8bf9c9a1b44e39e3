/*
 * Classifies multi-task window actions by integer code and forwards action start and end events to
 * the power service. Each code packs a group in its upper bits and an action number in its low 12
 * bits. The is*Action checks compare the masked group with a MULTI_TASK_TYPE constant, and
 * actionTypeToString turns a full code into a label for logs. ActionInfo carries a code, a uid and
 * an array of thread ids across binder. notifyMultiTaskActionStart and notifyMultiTaskActionEnd
 * pass it to SmartPowerManager.getService(), which drops the call when no service was found.
 */
package miui.smartpower;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

import miui.process.ProcessManager;

public class MultiTaskActionManager {
   /**
    * Clears the low 12 bits and leaves the group: FREEFORM_ACTION_RESIZE 4100 & -4096 gives 4096,
    * which is MULTI_TASK_TYPE_FREE_FORM.
    */
   private static final int BASE_TYPE_MASK = -4096;
   public static final int CVW_ACTION_RESIZE = 12289;
   /**
    * Keeps only the low 12 bits, the action number within a group: 4100 & 4095 gives 4.
    */
   private static final int DETAIL_TYPE_MASK = 4095;
   public static final int FREEFORM_ACTION_CLOSE = 4099;
   public static final int FREEFORM_ACTION_ELUDE = 4102;
   public static final int FREEFORM_ACTION_ENTER_FULL_SCREEN = 4101;
   public static final int FREEFORM_ACTION_MOVE = 4097;
   public static final int FREEFORM_ACTION_RESIZE = 4100;
   public static final int FREEFORM_ACTION_SHOW = 4098;
   public static final int FW_ACTION_CLOSE = 20483;
   public static final int FW_ACTION_MOVE = 20481;
   public static final int FW_ACTION_SHOW = 20482;
   /**
    * Group values are multiples of 4096, and each action code is its group plus a small number;
    * for example, CVW_ACTION_RESIZE 12289 is 12288 plus 1.
    */
   public static final int MULTI_TASK_TYPE_CVW = 12288;
   public static final int MULTI_TASK_TYPE_FREE_FORM = 4096;
   public static final int MULTI_TASK_TYPE_FW = 20480;
   public static final int MULTI_TASK_TYPE_MWS = 16384;
   public static final int MULTI_TASK_TYPE_SPLICT_SCREEN = 8192;
   public static final int MWS_ACTION_DRAG_ICON_RESIZE = 16387;
   public static final int MWS_ACTION_DRAG_WINDOW_RESIZE = 16386;
   public static final int MWS_ACTION_MOVE = 16385;
   public static final int MWS_ACTION_WINDOW_CONTROLLER_RESIZE = 16388;
   public static final int SPLITSCREEN_ACTION_MINIMIZED = 8194;
   public static final int SPLITSCREEN_ACTION_MOVE_DIVIDER = 8193;
   private static final String TAG = "MultiTaskActionManager";

   public static String actionTypeToString(int type) {
      switch (type) {
         case FREEFORM_ACTION_MOVE:
            return "free form action: move";
         case FREEFORM_ACTION_SHOW:
            return "free form action: show";
         case FREEFORM_ACTION_CLOSE:
            return "free form action: close";
         case FREEFORM_ACTION_RESIZE:
            return "free form action: resize";
         case FREEFORM_ACTION_ENTER_FULL_SCREEN:
            return "free form action: enter full screen";
         case FREEFORM_ACTION_ELUDE:
            return "free form action: elude";
         case SPLITSCREEN_ACTION_MOVE_DIVIDER:
            return "split screen action: move divider";
         case SPLITSCREEN_ACTION_MINIMIZED:
            return "split screen action: minimized";
         case CVW_ACTION_RESIZE:
            return "cvw action: resize";
         case MWS_ACTION_MOVE:
            return "multi window swtich action: move";
         case MWS_ACTION_DRAG_WINDOW_RESIZE:
            return "multi window swtich action: drag window resize";
         case MWS_ACTION_DRAG_ICON_RESIZE:
            return "multi window swtich action: drag icon resize";
         case MWS_ACTION_WINDOW_CONTROLLER_RESIZE:
            return "multi window swtich action: window controller resize";
         case FW_ACTION_MOVE:
            return "floating window action: move";
         case FW_ACTION_SHOW:
            return "floating window action: show";
         case FW_ACTION_CLOSE:
            return "floating window action: close";
         // Any code not listed here, bare group values included, maps to this label.
         default:
            return "unknown type";
      }
   }

   public static int getBaseActionType(int type) {
      return type & BASE_TYPE_MASK;
   }

   public static boolean isCVWAction(int type) {
      // For example, 12289 masks to 12288 and gives true, while 4097 masks to 4096 and gives
      // false.
      return getBaseActionType(type) == MULTI_TASK_TYPE_CVW;
   }

   public static boolean isFloatingWindowAction(int type) {
      return getBaseActionType(type) == MULTI_TASK_TYPE_FW;
   }

   public static boolean isFreeFormAction(int type) {
      return getBaseActionType(type) == MULTI_TASK_TYPE_FREE_FORM;
   }

   public static boolean isMultiWindowSwitchAction(int type) {
      return getBaseActionType(type) == MULTI_TASK_TYPE_MWS;
   }

   public static boolean isSplictScreenAction(int type) {
      return getBaseActionType(type) == MULTI_TASK_TYPE_SPLICT_SCREEN;
   }

   /**
    * Passes this process's own pid to ProcessManager and returns whatever tid it reports.
    */
   public int getRenderThreadTid() {
      return ProcessManager.getRenderThreadTidByPid(android.os.Process.myPid());
   }

   public void notifyMultiTaskActionEnd(ActionInfo actionInfo) {
      // The service call comes before the log line. When no service was found the event is dropped
      // silently, but it is still logged.
      SmartPowerManager.getService().onMultiTaskActionEnd(actionInfo);
      Log.d("MultiTaskActionManager", "notifyMultiTaskActionEnd: " + actionInfo);
   }

   public void notifyMultiTaskActionStart(ActionInfo actionInfo) {
      SmartPowerManager.getService().onMultiTaskActionStart(actionInfo);
      Log.d("MultiTaskActionManager", "notifyMultiTaskActionStart: " + actionInfo);
   }

   public static class ActionInfo implements Parcelable {
      public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
         public ActionInfo createFromParcel(Parcel source) {
            return new ActionInfo(source);
         }

         public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
         }
      };
      /**
       * callingPid and mObject are set only through their setters. writeToParcel leaves them out,
       * so an ActionInfo rebuilt from a parcel has callingPid 0 and a null object.
       */
      private int callingPid;
      private int[] mDrawnTids;
      private Object mObject;
      private int mType;
      private int mUid;

      public ActionInfo(int type, int uid, int[] drawnTids) {
         this.mType = type;
         this.mUid = uid;
         this.mDrawnTids = drawnTids;
      }

      /**
       * Reads the fields in the order writeToParcel wrote them: type, uid, then the tid array.
       */
      protected ActionInfo(Parcel in) {
         this.mType = in.readInt();
         this.mUid = in.readInt();
         this.mDrawnTids = in.createIntArray();
      }

      public int describeContents() {
         return 0;
      }

      public int getCallingPid() {
         return this.callingPid;
      }

      /**
       * Returns the held array itself, so changes made through it show in this ActionInfo.
       */
      public int[] getDrawnTids() {
         return this.mDrawnTids;
      }

      public Object getObject() {
         return this.mObject;
      }

      public int getType() {
         return this.mType;
      }

      public int getUid() {
         return this.mUid;
      }

      public void setCallingPid(int callingPid) {
         this.callingPid = callingPid;
      }

      public void setObject(Object object) {
         this.mObject = object;
      }

      @Override
      public String toString() {
         // The type is printed as its label, so an unlisted code appears as unknown type and its
         // number is not shown.
         return "ActionInfo{type="
            + MultiTaskActionManager.actionTypeToString(this.mType)
            + ", uid="
            + this.mUid
            + ", drawnTids="
            + Arrays.toString(this.mDrawnTids)
            + '}';
      }

      public void writeToParcel(Parcel dest, int flags) {
         dest.writeInt(this.mType);
         dest.writeInt(this.mUid);
         // Parcel writes a null array as a length marker that createIntArray turns back into null.
         dest.writeIntArray(this.mDrawnTids);
      }
   }
}

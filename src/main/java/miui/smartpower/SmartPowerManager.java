/*
 * Wraps the binder service registered under the name smartpower in plain methods that hide binder
 * failures. Each instance looks the service up once when it is constructed. Every forwarding
 * method does nothing when that lookup gave null and swallows RemoteException, so callers see no
 * error.
 */
package miui.smartpower;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.window.TransitionInfo;

import com.miui.base.annotations.MiuiStubHead;

import miui.smartpower.MultiTaskActionManager.ActionInfo;

@MiuiStubHead(
   manifestName = "miui.smartpower.SmartPowerManagerStub$$"
)
public class SmartPowerManager implements SmartPowerManagerStub {
   private static final String SERVICE_NAME = "smartpower";
   private static final String TAG = "SmartPower";
   private static SmartPowerManager sInstance;
   /**
    * Looked up once per instance and never refreshed, so an existing instance does not pick up a
    * service that is registered after it was built.
    */
   private ISmartPowerManager mService = ISmartPowerManager.Stub.asInterface(ServiceManager.getService("smartpower"));

   /**
    * Creates the shared instance on the first call and returns it afterwards. It is a separate
    * object from SmartPowerManager$Provider's SINGLETON.INSTANCE.
    */
   public static SmartPowerManager getService() {
      if (sInstance == null) {
         sInstance = new SmartPowerManager();
      }

      return sInstance;
   }

   /**
    * For example, 101 gives remote animation, 102 gives recent animation, and any other value
    * gives unknown.
    */
   public static String transitionAnimateTypeToString(int type) {
      switch (type) {
         case 101:
            return "remote animation";
         case 102:
            return "recent animation";
         default:
            return "unknown";
      }
   }

   public void onMultiTaskActionEnd(ActionInfo actionInfo) {
      if (this.mService != null) {
         try {
            this.mService.onMultiTaskActionEnd(actionInfo);
         } catch (RemoteException e) {
         }
      }
   }

   public void onMultiTaskActionStart(ActionInfo actionInfo) {
      if (this.mService != null) {
         try {
            this.mService.onMultiTaskActionStart(actionInfo);
         } catch (RemoteException e) {
         }
      }
   }

   public void onTransitionAnimateEnd(int type) {
      if (this.mService != null) {
         try {
            this.mService.onTransitionAnimateEnd(type);
         } catch (RemoteException e) {
         }
      }
   }

   public void onTransitionAnimateStart(int type, TransitionInfo transitionInfo) {
      if (this.mService != null) {
         try {
            this.mService.onTransitionAnimateStart(type, transitionInfo);
         } catch (RemoteException e) {
         }
      }
   }

   public void registThermalScenarioCallback(IScenarioCallback callback) {
      if (this.mService != null) {
         try {
            this.mService.registThermalScenarioCallback(callback);
         } catch (RemoteException e) {
         }
      }
   }
}

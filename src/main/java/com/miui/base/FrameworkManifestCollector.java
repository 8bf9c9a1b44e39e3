/*
 * Appends one newly constructed instance of each imported $$ class to the list it is given, in a
 * fixed order that follows the import groups. The class keeps no state, so every call builds new
 * objects, and calling it twice on the same list leaves two instances of each class. Nothing in
 * the list is cleared first, so existing entries stay ahead of the new ones.
 */
package com.miui.base;

import android.accounts.AccountManagerStub$$;
import android.app.MiuiFrameworkStub$$;
import android.app.MiuiWifiManagerServiceRegistryStub$$;
import android.app.servertransaction.BoundsCompatStub$$;
import android.appcompat.ApplicationCompatUtilsStub$$;
import android.content.ClipboardManagerStub$$;
import android.downscale.MiuiDownscaleStub$$;
import android.graphics.FontManagerStub$$;
import android.inputmethodservice.InputMethodServiceStub$$;
import android.media.RingtoneManagerStub$$;
import android.memory.MiuiSnapshotStub$$;
import android.mtp.MiuiMtpDatabaseStub$$;
import android.perf.PerfStub$$;
import android.server.wallpaper.WallpaperCropperStub$$;
import android.speech.tts.TtsEnginesInjectorStub$$;
import android.view.ArtChoreographerMonitor$$;
import android.view.ForceDarkHelperStub$$;
import android.view.MediaViewStateChangeHandlerStub$$;
import android.view.SurfaceControlStub$$;
import android.widget.EditTextStub$$;
import android.window.MiSightHelperStub$$;

import com.android.internal.app.ResolverActivityStub$$;
import com.android.internal.os.ZygoteConfigStub$$;
import com.android.internal.os.ZygoteConnectionProcessStub$$;
import com.android.internal.pm.parsing.pkg.RustPackageStub$$;
import com.android.internal.policy.PhoneWindowStub$$;
import com.android.server.ssru.ResourceBudgetManagerStub$$;
import com.miui.enterprise.EnterpriseManagerStub$$;
import com.miui.misight.MiSightStub$$;
import com.miui.xspace.XSpaceManagerStub$$;
import com.xiaomi.aiinput.AIInputTextStub$$;
import com.xiaomi.freeform.MiuiFreeformStub$$;
import com.xiaomi.mirror.MiuiMirrorStub$$;
import com.xiaomi.miuix.MiuiAstcModeHelperStub$$;
import com.xiaomi.screenprojection.IMiuiScreenProjectionStub$$;
import com.xiaomi.vkmode.MiuiForceVkHelperStub$$;

import java.util.List;

import miui.content.res.IconCustomizerStub$$;
import miui.freedrag.MiuiDragDropStub$$;
import miui.scenariorecognition.ScenarioRecognitionManagerStub$$;
import miui.smartpower.SmartPowerManagerStub$$;
import miui.turbosched.TurboSchedMonitorStub$$;

public class FrameworkManifestCollector {
    /**
     * The parameter is a raw List, so the compiler checks no element type, and any code that reads
     * entries back must cast them itself. A null list throws NullPointerException on the first
     * add. An unmodifiable list throws UnsupportedOperationException there, so nothing is added.
     */
    public static void collectManifests(List list) {
        list.add(new AccountManagerStub$$());
        list.add(new MiuiFrameworkStub$$());
        list.add(new MiuiWifiManagerServiceRegistryStub$$());
        list.add(new BoundsCompatStub$$());
        list.add(new ApplicationCompatUtilsStub$$());
        list.add(new ClipboardManagerStub$$());
        list.add(new MiuiDownscaleStub$$());
        list.add(new FontManagerStub$$());
        list.add(new InputMethodServiceStub$$());
        list.add(new RingtoneManagerStub$$());
        list.add(new MiuiSnapshotStub$$());
        list.add(new MiuiMtpDatabaseStub$$());
        list.add(new PerfStub$$());
        list.add(new WallpaperCropperStub$$());
        list.add(new TtsEnginesInjectorStub$$());
        list.add(new ArtChoreographerMonitor$$());
        list.add(new ForceDarkHelperStub$$());
        list.add(new MediaViewStateChangeHandlerStub$$());
        list.add(new SurfaceControlStub$$());
        list.add(new EditTextStub$$());
        list.add(new MiSightHelperStub$$());
        // From here the order moves from android packages to com.android.internal, then com.miui,
        // com.xiaomi and finally miui packages; any code that reads the list by position depends
        // on this sequence.
        list.add(new ResolverActivityStub$$());
        list.add(new ZygoteConfigStub$$());
        list.add(new ZygoteConnectionProcessStub$$());
        list.add(new RustPackageStub$$());
        list.add(new PhoneWindowStub$$());
        list.add(new ResourceBudgetManagerStub$$());
        list.add(new EnterpriseManagerStub$$());
        list.add(new MiSightStub$$());
        list.add(new XSpaceManagerStub$$());
        list.add(new AIInputTextStub$$());
        list.add(new MiuiFreeformStub$$());
        list.add(new MiuiMirrorStub$$());
        list.add(new MiuiAstcModeHelperStub$$());
        list.add(new IMiuiScreenProjectionStub$$());
        list.add(new MiuiForceVkHelperStub$$());
        list.add(new IconCustomizerStub$$());
        list.add(new MiuiDragDropStub$$());
        list.add(new ScenarioRecognitionManagerStub$$());
        list.add(new SmartPowerManagerStub$$());
        // This is the last of 41 additions. If any constructor above throws, the entries already
        // added stay in the list and the remaining ones are never created.
        list.add(new TurboSchedMonitorStub$$());
    }
}

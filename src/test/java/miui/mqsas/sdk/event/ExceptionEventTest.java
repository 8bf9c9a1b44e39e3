/*
 * Checks mqsas exception events in two ways: reporting through MQSEventManagerDelegate and copying
 * through a Parcel. Reports go to an MQSService reached over a RemoteBinder. Events share common
 * fields set by one helper, and each event class has a fixed type. An event's toString is used to
 * compare it with its copy. clear on an AppScoutEvent is checked against a fresh event.
 */
package miui.mqsas.sdk.event;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteBinder;
import android.os.StandInServices;

import java.util.List;

import miui.mqsas.MQSService;
import miui.mqsas.sdk.MQSEventManagerDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExceptionEventTest {
    /**
     * Fills in the fields all ExceptionEvent subclasses share and returns the same object, so it
     * can wrap a constructor call.
     */
    private static <T extends ExceptionEvent> T common(T event) {
        event.setPid(1234);
        event.setUid(10001);
        event.setProcessName("com.example:remote");
        event.setPackageName("com.example");
        event.setTimeStamp(5678L);
        event.setSummary("summary");
        event.setDetails("details");
        return event;
    }

    private static Parcelable throughAParcel(Parcelable event) {
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the concrete class, so readParcelable rebuilds the same subclass
        // once the position is rewound to 0.
        parcel.writeParcelable(event, 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(ExceptionEventTest.class.getClassLoader());
    }

    @Test
    public void reportsReachTheQualityServiceIntact() {
        MQSService service = new MQSService();
        // Registering the service behind RemoteBinder makes the delegate's reports cross a binder
        // before they are stored.
        StandInServices.add(MQSService.NAME, RemoteBinder.of(service));
        AppScoutEvent scout = common(new AppScoutEvent());
        // The scout event's type is set by the caller here, while the other event classes below
        // have their own type.
        scout.setType(412);
        scout.setTargetActivity("com.example.MainActivity");
        scout.setInputLatency(800);
        scout.setCurrentMsg("msg");
        scout.setIsSystemApp(true);
        GeneralExceptionEvent general = common(new GeneralExceptionEvent());
        general.setType(7);

        MQSEventManagerDelegate.getInstance().reportAppScoutEvent(scout);
        MQSEventManagerDelegate.getInstance().reportGeneralException(general);

        // The general event is compared field by field through fields(), while the scout event is
        // compared by its toString.
        assertEquals(List.of(scout.toString(), "7 1234 com.example:remote com.example 5678 summary details"),
                List.of(service.events.get(0).toString(), fields((GeneralExceptionEvent) service.events.get(1))));
    }

    private static String fields(GeneralExceptionEvent event) {
        // Reads mProcessName, mSummary and mDetails directly.
        return event.getType() + " " + event.getPid() + " " + event.mProcessName + " " + event.getPackageName()
                + " " + event.getTimeStamp() + " " + event.mSummary + " " + event.mDetails;
    }

    @Test
    public void eachKindOfEventKeepsItsTypeAndFieldsAcrossAParcel() {
        HeapLeakEvent heap = common(new HeapLeakEvent());
        heap.setmGrowSize(99L);
        heap.setmStackTrace("at a.b");
        PssLeakEvent pss = common(new PssLeakEvent());
        pss.setmLeakMessage("leak");
        pss.setmGrowSize(98L);
        pss.setmMaxIncrease("7M");
        RebootNullEvent reboot = common(new RebootNullEvent());
        reboot.setCaller("caller");
        SysScoutEvent sys = common(new SysScoutEvent());
        sys.setCheckers(new String[]{"watchdog"});
        sys.setStackTraces(new String[]{"at c.d"});
        sys.setScoutLevel(3);
        sys.setOtherMsg("other");
        AppLaunchEvent launch = common(new AppLaunchEvent());
        launch.setVersionCode("5");
        launch.setLaunchTime("300");
        // This event is built without common(), so only its own fields are set; it is still
        // checked across a parcel below.
        ContinuousKillProcessEvent kill = new ContinuousKillProcessEvent();
        kill.setKilledProc("com.example");
        kill.setKilledReason("lmk");
        kill.setStartReason("service");
        kill.setCallerPackage("android");
        kill.setProcState(12);
        kill.setProcAdj(900);

        // A new AppScoutEvent has type 410, and an AppLaunchEvent has type 0.
        assertEquals(List.of(417, 416, 422, 402, 410, 0), List.of(heap.getType(), pss.getType(), reboot.getType(),
                sys.getType(), new AppScoutEvent().getType(), launch.getType()));
        for (Parcelable event : List.of(heap, pss, reboot, sys, launch, kill)) {
            // Equal toString output before and after the parcel stands in for checking every
            // field.
            assertEquals(event.toString(), throughAParcel(event).toString());
        }
    }

    @Test
    public void clearingAScoutEventEmptiesItsPerEventFields() {
        AppScoutEvent scout = common(new AppScoutEvent());
        scout.setType(413);
        scout.setTargetActivity("com.example.MainActivity");
        scout.setInputLatency(800);
        scout.setIsSystemApp(true);

        scout.clear();
        AppScoutEvent fresh = new AppScoutEvent();
        fresh.setType(413);
        // After clear the event matches a fresh one with the same type and system flag and a uid
        // of -1. So clear keeps those two, sets uid to -1 and empties the rest.
        fresh.setUid(-1);
        fresh.setIsSystemApp(true);
        assertEquals(fresh.toString(), scout.toString());
    }
}

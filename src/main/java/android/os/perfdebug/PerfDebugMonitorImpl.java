/*
 * Holds a performance monitor's settings: thresholds for slow operations, trace switches for each
 * catalog read from system properties, and a static table that maps each perf event ID to the
 * ordered key names describing that event. A debug property fixes the thresholds once, in the
 * static initializer and the constructor. prepareMonitor loads the switches, sets the monitor
 * version and fills the event-key table. Until it runs, every switch reads false and
 * getEventKeyListByID returns null. The switches, version and table are static, so the provider's
 * singleton and any extra instance share them.
 */
package android.os.perfdebug;

import android.os.SystemProperties;
import android.text.TextUtils;

import com.miui.base.MiuiStubRegistry;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import miui.os.Build;

public class PerfDebugMonitorImpl extends PerfDebugMonitor {
    /**
     * Read once in the static initializer from a property that defaults to false. It picks the
     * lower value for every threshold set in the static initializer and the constructor.
     */
    public static final boolean DEBUG;
    
    /**
     * Defaults to true when its property is unset, unlike DEBUG.
     */
    public static final boolean DEBUG_BINDER_DETAIL;
    
    /**
     * Left at 0 until prepareMonitor calls monitorVersionControl, which sets it to 2 or 3 unless
     * the property gives another value.
     */
    public static int DEBUG_VERSION;
    
    public static final int DEBUG_VERSION_NATIVE = 3;
    
    /**
     * Catalog names that loadProperties matches against each trimmed entry of the catalog
     * property.
     */
    private static final String MONITOR_CATALOG_ALL_FLAG = "all";
    
    private static final String MONITOR_CATALOG_BINDER_FLAG = "binder";
    
    private static final String MONITOR_CATALOG_DRAW_FLAG = "draw";
    
    private static final String MONITOR_CATALOG_INPUT_FLAG = "input";
    
    private static final String MONITOR_CATALOG_LAYOUT_FLAG = "layout";
    
    private static final String MONITOR_CATALOG_LOOPER_FLAG = "looper";
    
    private static final String MONITOR_CATALOG_MEASURE_FLAG = "measure";
    
    public static final String MONITOR_NAME = "PerfMonitor";
    
    public static final int NORMAL_LOG_CHAR_LENGTH = 256;
    
    /**
     * Key name that starts every list in perfEventMap.
     */
    public static final String PERF_EVENT_ID = "EventID";
    
    /**
     * Event IDs used as keys in perfEventMap. Each one gets its key list from one of the event
     * init methods below.
     */
    public static final int PERF_EVENT_ID_ACTIVITY_LATE = 902001002;
    
    public static final int PERF_EVENT_ID_BROADCAST_SLOW_CREATE = 902001302;
    
    public static final int PERF_EVENT_ID_BUSY_MAIN = 902001003;
    
    public static final int PERF_EVENT_ID_COMMON_METHOD = 902049099;
    
    public static final int PERF_EVENT_ID_DO_FRAME = 902001004;
    
    public static final int PERF_EVENT_ID_INPUT_SLOW_BEFORE_APP = 902002003;
    
    public static final int PERF_EVENT_ID_INPUT_SLOW_IN_APP = 902002002;
    
    public static final int PERF_EVENT_ID_INPUT_SLOW_SERVER = 902002001;
    
    public static final int PERF_EVENT_ID_LONG_BINDER = 1013;
    
    public static final int PERF_EVENT_ID_LONG_LOCK = 1014;
    
    public static final int PERF_EVENT_ID_LONG_MSG = 1001;
    
    public static final int PERF_EVENT_ID_PROVIDER_SLOW_CREATE = 902001303;
    
    public static final int PERF_EVENT_ID_SERVICE_SLOW_CREATE = 902001300;
    
    public static final int PERF_EVENT_ID_SF_SLOW_METHOD = 902001050;
    
    public static final int PERF_EVENT_ID_TRAVERSALS = 902001006;
    
    /**
     * Key names that appear in the per-event lists. The init methods add the same text as string
     * literals, so changing a value here does not change those lists.
     */
    public static final String PERF_EVENT_KEY_ACTION = "Action";
    
    public static final String PERF_EVENT_KEY_AUTHORITY = "ProviderAuthority";
    
    public static final String PERF_EVENT_KEY_BINDER_CODE = "BinderCode";
    
    public static final String PERF_EVENT_KEY_BINDER_INTERFACE = "BinderInterface";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_BLKIO = "BinderTargetBlkio";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_CPU_STIME = "BinderTargetSTime";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_CPU_UTIME = "BinderTargetUTime";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_FREEPAGES = "BinderTargetFreepages";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_PID = "BinderTargetPid";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_RUNNABLE = "BinderTargetRunnable";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_RUNNING = "BinderTargetRunning";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_SWAPIN = "BinderTargetSwapin";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_THREAD_FULL = "BinderTargetThreadFull";
    
    public static final String PERF_EVENT_KEY_BINDER_TARGET_TID = "BinderTargetTid";
    
    public static final String PERF_EVENT_KEY_BROADCAST = "Broadcast";
    
    public static final String PERF_EVENT_KEY_CALLBACKS = "Callback";
    
    public static final String PERF_EVENT_KEY_CLASSNAME = "ProviderClassName";
    
    public static final String PERF_EVENT_KEY_CODE = "Code";
    
    public static final String PERF_EVENT_KEY_CPU_STIME = "CpuSTime";
    
    public static final String PERF_EVENT_KEY_CPU_UTIME = "CpuUTime";
    
    public static final String PERF_EVENT_KEY_DISPATCH_ON_GLOBAL_LAYOUT = "DispatchTime";
    
    public static final String PERF_EVENT_KEY_DISPATCH_TIME = "DispatchTime";
    
    public static final String PERF_EVENT_KEY_DISPLAY_NAME = "SFDisplayName";
    
    public static final String PERF_EVENT_KEY_DRAW_TIME = "DrawTime";
    
    public static final String PERF_EVENT_KEY_DURATION = "Duration";
    
    public static final String PERF_EVENT_KEY_EVENT_INFO = "EventInfo";
    
    public static final String PERF_EVENT_KEY_EVENT_TIME = "EventTime";
    
    public static final String PERF_EVENT_KEY_FGSERVICETYPE = "FGServiceType";
    
    public static final String PERF_EVENT_KEY_FLAGS = "Flags";
    
    public static final String PERF_EVENT_KEY_HISTORY_MSG = "HistoryMsg";
    
    public static final String PERF_EVENT_KEY_HISTORY_MSG_COUNT = "HistoryMsgCount";
    
    public static final String PERF_EVENT_KEY_INTENT = "BroadcastIntent";
    
    public static final String PERF_EVENT_KEY_IO_TIME = "IOTime";
    
    public static final String PERF_EVENT_KEY_LATENCY = "Latency";
    
    public static final String PERF_EVENT_KEY_LAYOUT_TIME = "LayoutTime";
    
    public static final String PERF_EVENT_KEY_MDOE = "Mode";
    
    public static final String PERF_EVENT_KEY_MESSURE_TIME = "MessureTime";
    
    public static final String PERF_EVENT_KEY_MONITOR_TIME = "MonitorTime";
    
    public static final String PERF_EVENT_KEY_MSG_WHAT = "MsgWhat";
    
    public static final String PERF_EVENT_KEY_MULTIPROCESS = "IsMultiprocess";
    
    public static final String PERF_EVENT_KEY_ON_DRAW_TIME = "OnDrawTime";
    
    public static final String PERF_EVENT_KEY_ON_PRE_DRAW_TIME = "OnPreDrawTime";
    
    public static final String PERF_EVENT_KEY_ORDERED = "IsOrder";
    
    public static final String PERF_EVENT_KEY_PACKAGE = "PackageName";
    
    public static final String PERF_EVENT_KEY_PID = "PID";
    
    public static final String PERF_EVENT_KEY_PLANTIME_CURR = "MsgPlanTime";
    
    public static final String PERF_EVENT_KEY_PLANTIME_ER = "PlanTimeER";
    
    public static final String PERF_EVENT_KEY_PLANTIME_UP = "PlanTimeUP";
    
    public static final String PERF_EVENT_KEY_PROCESSNAME = "ProcessName";
    
    public static final String PERF_EVENT_KEY_PROCSTATE = "ProcState";
    
    public static final String PERF_EVENT_KEY_RECLAIM_TIME = "ReclaimTime";
    
    public static final String PERF_EVENT_KEY_RUNNABLE_TIME = "RunnableTime";
    
    public static final String PERF_EVENT_KEY_RUNNING_TIME = "RunningTime";
    
    public static final String PERF_EVENT_KEY_SEQ = "MsgSeq";
    
    public static final String PERF_EVENT_KEY_SERVICENAME = "ServiceName";
    
    public static final String PERF_EVENT_KEY_SERVICETYPE = "ServiceStartType";
    
    public static final String PERF_EVENT_KEY_SWAPIN_TIME = "SwapinTime";
    
    public static final String PERF_EVENT_KEY_TARGET_NAME = "TargetName";
    
    public static final String PERF_EVENT_KEY_THREAD_NAME = "ThreadName";
    
    public static final String PERF_EVENT_KEY_TID = "TID";
    
    public static final String PERF_EVENT_KEY_TYPE = "Type";
    
    public static final String PERF_EVENT_KEY_UID = "UID";
    
    public static final String PERF_EVENT_KEY_VIEW_DRAW_TIME = "ViewDrawTime";
    
    public static final String PERF_EVENT_KEY_VSYNCFRAME = "VsyncFrame";
    
    public static final String PERF_EVENT_KEY_WALLTIME = "MsgWallTime";
    
    public static final String PERF_EVENT_KEY_WHERE = "SFDisplayWhere";
    
    private static final String PROP_PERFDEBUG_MONITOR_CATALOG_ENABLE = "persist.sys.perfdebug.monitor.catalog";
    
    private static final String PROP_PERFDEBUG_MONITOR_ENABLE = "persist.sys.perfdebug.monitor.enable";
    
    public static final int SMALL_LOG_CHAR_LENGTH = 128;
    
    public static final String TAG = "PerfDebugMonitor";
    
    /**
     * Unlike the thresholds below, this one does not depend on DEBUG.
     */
    public static final int THREASHOLD_LONG_BINDER_MS = 20;
    
    public static final int THREASHOLD_LOOPER_DISPATCH_MS;
    
    public static final int THRESHOLD_BOOST_FRAMEWORK_OPER_MS;
    
    public static final int THRESHOLD_BROADCAST_BG_RECEIVE_MSG = 40000;
    
    public static final int THRESHOLD_BROADCAST_FG_RECEIVE_MSG = 5000;
    
    public static final int THRESHOLD_INPUT_DISPATCH_MS;
    
    public static final int THRESHOLD_INPUT_PROCESS_MS;
    
    public static final int THRESHOLD_PROVIDER_CREATE_MS = 5000;
    
    public static final int THRESHOLD_SERVICE_BG_CREATE_MS;
    
    public static final int THRESHOLD_SERVICE_FG_CREATE_MS;
    
    public static final int THRESHOLD_SLOW_DOFRAME_MS;
    
    /**
     * Static and shared by all instances. Lists are added only by the event init methods that
     * prepareMonitor calls.
     */
    private static final HashMap<Integer, List<String>> perfEventMap;
    
    /**
     * Master switch for the monitor. loadProperties sets it, and on a non-stable build it defaults
     * to true.
     */
    private static boolean sIsEnableLogMonitor;
    
    /**
     * Catalog switches. setAllDebugCatalogEnabled and the catalog property set them. dump prints
     * them, and the static getters below read them.
     */
    private static boolean sIsEnableTraceBinder;
    
    private static boolean sIsEnableTraceInput;
    
    private static boolean sIsEnableTraceLooper;
    
    private static boolean sIsEnableTraceViewDraw;
    
    private static boolean sIsEnableTraceViewLayout;
    
    private static boolean sIsEnableTraceViewMeasure;
    
    /**
     * Per-instance thresholds, unlike the static ones. The constructor sets them from DEBUG, which
     * is already set by then because static initialization finishes before any constructor runs.
     */
    public final int THRESHOLD_FILE_SYNC_MS;
    
    public final int THRESHOLD_QUEUED_WORK_OPER_MS;
    
    static {
        // One local variable is reused for each threshold. Each pair gives the DEBUG value first,
        // then the normal value.
        int threshold;
        DEBUG = SystemProperties.getBoolean("persist.sys.perfdebug.logturbo3.threshold", false);
        if (DEBUG) {
            threshold = 50;
        } else {
            threshold = 300;
        } 
        // With DEBUG false this gives 300. With DEBUG true it gives 50.
        THRESHOLD_SLOW_DOFRAME_MS = threshold;
        if (DEBUG) {
            threshold = 50;
        } else {
            threshold = 300;
        } 
        THRESHOLD_INPUT_DISPATCH_MS = threshold;
        if (DEBUG) {
            threshold = 50;
        } else {
            threshold = 200;
        } 
        // Normal 200, debug 50. The input dispatch threshold above is 300 in normal mode.
        THRESHOLD_INPUT_PROCESS_MS = threshold;
        if (DEBUG) {
            threshold = 0;
        } else {
            threshold = 50;
        } 
        // With DEBUG on this is 0, so any comparison against it would pass for every non-negative
        // duration. In normal mode it is 50.
        THREASHOLD_LOOPER_DISPATCH_MS = threshold;
        if (DEBUG) {
            threshold = 5;
        } else {
            threshold = 20;
        } 
        THRESHOLD_BOOST_FRAMEWORK_OPER_MS = threshold;
        if (DEBUG) {
            threshold = 5000;
        } else {
            threshold = 15000;
        } 
        THRESHOLD_SERVICE_FG_CREATE_MS = threshold;
        // Always ten times the foreground value: 15000 gives 150000 in normal mode, and 5000 gives
        // 50000 with DEBUG.
        THRESHOLD_SERVICE_BG_CREATE_MS = THRESHOLD_SERVICE_FG_CREATE_MS * 10;
        DEBUG_BINDER_DETAIL = SystemProperties.getBoolean("persist.sys.perfdebug.monitor.bindeDetail", true);
        // Starts empty. prepareMonitor fills it, and getEventKeyListByID reads it.
        perfEventMap = new HashMap<>();
    }
    
    /**
     * Does no setup beyond the two thresholds. Callers must still call prepareMonitor to load
     * switches and the event table.
     */
    public PerfDebugMonitorImpl() {
        int threshold;
        if (DEBUG) {
            threshold = 50;
        } else {
            threshold = 100;
        } 
        // 100 in normal mode, 50 with DEBUG. THRESHOLD_QUEUED_WORK_OPER_MS below uses the same
        // pair.
        this.THRESHOLD_FILE_SYNC_MS = threshold;
        if (DEBUG) {
            threshold = 50;
        } else {
            threshold = 100;
        } 
        this.THRESHOLD_QUEUED_WORK_OPER_MS = threshold;
    }
    
    private void activityLifeCycleMonitorEventInit() {
        List<String> list = new ArrayList<>();
        // The list goes into the map before it is filled. The map holds the same object, so the
        // keys added below show up through getEventKeyListByID. Running this again replaces the
        // list for this ID, so repeated calls do not add duplicate keys.
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_ACTIVITY_LATE), list);
        list.add("EventID");
        list.add("PackageName");
        list.add("UID");
        list.add("PID");
        list.add("MsgPlanTime");
        list.add("PlanTimeER");
        list.add("MsgWallTime");
        list.add("Latency");
        list.add("ProcState");
    }
    
    /**
     * This is the longest list besides the message one. After the caller's own PID and package, it
     * holds the interface, the code, and the binder target's ids and resource counters.
     */
    private void binderMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_LONG_BINDER), list);
        list.add("EventID");
        list.add("DispatchTime");
        list.add("Duration");
        list.add("PID");
        list.add("PackageName");
        list.add("BinderInterface");
        list.add("BinderCode");
        list.add("BinderTargetPid");
        list.add("BinderTargetTid");
        list.add("BinderTargetBlkio");
        list.add("BinderTargetSwapin");
        list.add("BinderTargetFreepages");
        list.add("BinderTargetRunning");
        list.add("BinderTargetRunnable");
        list.add("BinderTargetUTime");
        list.add("BinderTargetSTime");
        list.add("BinderTargetThreadFull");
    }
    
    /**
     * Key order for this event: ID, time, uid and pid, then monitor time, type, ordered flag,
     * broadcast and intent.
     */
    private void broadcastMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_BROADCAST_SLOW_CREATE), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("UID");
        list.add("PID");
        list.add("MonitorTime");
        list.add("Type");
        list.add("IsOrder");
        list.add("Broadcast");
        list.add("BroadcastIntent");
    }
    
    /**
     * The key list ends with the vsync frame and the callback, after the usual identity fields.
     */
    private void choreographerMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_DO_FRAME), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("PackageName");
        list.add("UID");
        list.add("PID");
        list.add("MonitorTime");
        list.add("VsyncFrame");
        list.add("Callback");
    }
    
    /**
     * The key list adds the provider's authority, class name, flags and multiprocess marker.
     */
    private void contentProviderMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_PROVIDER_SLOW_CREATE), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("UID");
        list.add("PID");
        list.add("MonitorTime");
        list.add("ProviderAuthority");
        list.add("ProviderClassName");
        list.add("Flags");
        list.add("IsMultiprocess");
    }
    
    /**
     * Builds a new formatter on each call, so callers share no formatter state. It prints only the
     * time of day in the default time zone, to milliseconds. For example, an instant at
     * 14:05:09.123 local time gives "14:05:09.123", with no date part.
     */
    public static String formatCurrentTime(long paramLong) {
        return (new SimpleDateFormat("HH:mm:ss.SSS")).format(new Date(paramLong));
    }
    
    /**
     * Returns null for an ID with no registered list, and for every ID before prepareMonitor has
     * run.
     */
    static List<String> getEventKeyListByID(int paramInt) {
        return perfEventMap.get(Integer.valueOf(paramInt));
    }
    
    /**
     * The key list for slow in-app input includes the action and the message sequence.
     */
    private void inputEventMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_INPUT_SLOW_IN_APP), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("UID");
        list.add("PID");
        list.add("Action");
        list.add("MonitorTime");
        list.add("MsgSeq");
        list.add("PackageName");
    }
    
    /**
     * The key list for input slow before the app carries dispatch time, latency and event info,
     * with no monitor time.
     */
    private void inputEventSlowMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_INPUT_SLOW_BEFORE_APP), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("PackageName");
        list.add("UID");
        list.add("PID");
        list.add("DispatchTime");
        list.add("Latency");
        list.add("EventInfo");
    }
    
    /**
     * Static getters return the last values from loadProperties. Before it runs they are false.
     */
    public static boolean isEnableLogMonitor() {
        return sIsEnableLogMonitor;
    }
    
    public static boolean isEnableTraceInput() {
        return sIsEnableTraceInput;
    }
    
    public static boolean isEnableTraceLooper() {
        return sIsEnableTraceLooper;
    }
    
    public static boolean isEnableTraceViewDraw() {
        return sIsEnableTraceViewDraw;
    }
    
    public static boolean isEnableTraceViewLayout() {
        return sIsEnableTraceViewLayout;
    }
    
    public static boolean isEnableTraceViewMeasure() {
        return sIsEnableTraceViewMeasure;
    }
    
    private void loadProperties() {
        // The default is the negation of the stable-build flag: on when the property is unset on a
        // non-stable build, off on a stable one.
        sIsEnableLogMonitor = SystemProperties.getBoolean("persist.sys.perfdebug.monitor.enable", (true ^ Build.IS_STABLE_VERSION));
        String catalogList = SystemProperties.get("persist.sys.perfdebug.monitor.catalog", "");
        // Clears every catalog first, so a catalog dropped from the property turns off when dump
        // triggers a reload.
        setAllDebugCatalogEnabled(false);
        if (!TextUtils.isEmpty(catalogList)) {
            // Comma-separated list of catalogs to enable; unknown entries are ignored.
            String[] catalogs = TextUtils.split(catalogList, ",");
            for (String catalog : catalogs) {
                // Entries are trimmed, so "draw, input" turns on both. Order does not matter for
                // "all": "measure,all" and "all,measure" both leave all six on. The clear step ran
                // earlier, so nothing here can turn a catalog off.
                switch (catalog.trim()) {
                    case "all":
                        setAllDebugCatalogEnabled(true);
                        break;
                    case "measure":
                        sIsEnableTraceViewMeasure = true;
                        break;
                    case "layout":
                        sIsEnableTraceViewLayout = true;
                        break;
                    case "draw":
                        sIsEnableTraceViewDraw = true;
                        break;
                    case "binder":
                        sIsEnableTraceBinder = true;
                        break;
                    case "input":
                        sIsEnableTraceInput = true;
                        break;
                    case "looper":
                        sIsEnableTraceLooper = true;
                        break;
                    default:
                        break;
                } 
            } 
        } 
    }
    
    /**
     * The busy-main key list mirrors the activity-late one, with VsyncFrame added before Latency.
     */
    private void mainThreadBusyMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_BUSY_MAIN), list);
        list.add("EventID");
        list.add("UID");
        list.add("PID");
        list.add("PackageName");
        list.add("MsgPlanTime");
        list.add("PlanTimeER");
        list.add("MsgWallTime");
        list.add("VsyncFrame");
        list.add("Latency");
        list.add("ProcState");
    }
    
    /**
     * The longest key list. It adds running, runnable, CPU, IO, swap-in and reclaim times plus
     * target, callback and what after the planning and latency fields.
     */
    private void messageMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_LONG_MSG), list);
        list.add("EventID");
        list.add("PackageName");
        list.add("UID");
        list.add("PID");
        list.add("MsgSeq");
        list.add("MsgPlanTime");
        list.add("PlanTimeER");
        list.add("PlanTimeUP");
        list.add("Latency");
        list.add("MsgWallTime");
        list.add("RunningTime");
        list.add("RunnableTime");
        list.add("CpuUTime");
        list.add("CpuSTime");
        list.add("IOTime");
        list.add("SwapinTime");
        list.add("ReclaimTime");
        list.add("TargetName");
        list.add("Callback");
        list.add("MsgWhat");
    }
    
    private void monitorVersionControl() {
        // The first read defaults to 2. The second read below changes only the fallback, so an
        // explicit property value wins either way. For example, with the property unset, the
        // device file present and a pre-release build, the result is 3. With the property set to
        // 1, it stays 1.
        DEBUG_VERSION = SystemProperties.getInt("persist.sys.perfdebug.monitor.perfversion", 2);
        // Pre-release builds with the exception log device default to the native version.
        if ((new File("/dev/mi_exception_log")).exists() && Build.IS_PRE_VERSION)
            DEBUG_VERSION = SystemProperties.getInt("persist.sys.perfdebug.monitor.perfversion", DEBUG_VERSION_NATIVE); 
    }
    
    /**
     * The key list for the generic method event carries an action and a monitor time, like the
     * in-app input event, plus the process state.
     */
    private void otherMethodMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_COMMON_METHOD), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("UID");
        list.add("PID");
        list.add("PackageName");
        list.add("Action");
        list.add("MonitorTime");
        list.add("ProcState");
    }
    
    /**
     * The key list for slow service creation has thirteen keys: the start type, dispatch and
     * monitor times, names, foreground service type and flags.
     */
    private void serviceMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_SERVICE_SLOW_CREATE), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("UID");
        list.add("PID");
        list.add("ServiceStartType");
        list.add("DispatchTime");
        list.add("MonitorTime");
        list.add("Type");
        list.add("ProcessName");
        list.add("ServiceName");
        list.add("PackageName");
        list.add("FGServiceType");
        list.add("Flags");
    }
    
    /**
     * Sets all six catalog switches together. It does not touch the master switch,
     * sIsEnableLogMonitor.
     */
    private static void setAllDebugCatalogEnabled(boolean paramBoolean) {
        sIsEnableTraceViewMeasure = paramBoolean;
        sIsEnableTraceViewLayout = paramBoolean;
        sIsEnableTraceViewDraw = paramBoolean;
        sIsEnableTraceInput = paramBoolean;
        sIsEnableTraceBinder = paramBoolean;
        sIsEnableTraceLooper = paramBoolean;
    }
    
    /**
     * The traversal key list splits the frame into measure, layout, draw, mode, dispatch,
     * pre-draw, draw and view-draw times.
     */
    private void viewRootMonitorEventInit() {
        List<String> list = new ArrayList<>();
        perfEventMap.put(Integer.valueOf(PERF_EVENT_ID_TRAVERSALS), list);
        list.add("EventID");
        list.add("EventTime");
        list.add("UID");
        list.add("PID");
        list.add("PackageName");
        list.add("MonitorTime");
        list.add("VsyncFrame");
        list.add("MessureTime");
        list.add("LayoutTime");
        list.add("DrawTime");
        list.add("Mode");
        list.add("DispatchTime");
        list.add("OnPreDrawTime");
        list.add("OnDrawTime");
        list.add("ViewDrawTime");
    }
    
    /**
     * paramInt is the index of the first argument left for this monitor.
     */
    public void dump(PrintWriter paramPrintWriter, String[] paramArrayOfString, int paramInt) {
        paramPrintWriter.println("performance monitor");
        // A matching argument is checked with contains, so any argument holding "update" reloads
        // the properties before the state below is printed. An argument without it prints nothing
        // extra. No argument at all prints the usage hint instead.
        if (paramInt < paramArrayOfString.length) {
            if (paramArrayOfString[paramInt].contains("update")) {
                paramPrintWriter.println("performance properties update");
                // Only re-reads the switches. The monitor version and the event table stay as
                // prepareMonitor left them.
                loadProperties();
            } 
        } else {
            paramPrintWriter.println("Use dumpsys activity perfdebug update");
        } 
        paramPrintWriter.println();
        paramPrintWriter.println("PerfMonitor enable=" + sIsEnableLogMonitor);
        // Prints all six catalog switches in a fixed order, the same order
        // setAllDebugCatalogEnabled uses.
        paramPrintWriter.println("catalog measure=" + sIsEnableTraceViewMeasure + " layout=" + sIsEnableTraceViewLayout + " draw=" + sIsEnableTraceViewDraw + " input=" + sIsEnableTraceInput + " binder=" + sIsEnableTraceBinder + " looper=" + sIsEnableTraceLooper);
    }
    
    /**
     * This is the only catalog switch exposed through an instance override. The others have static
     * getters.
     */
    @Override
    public boolean isEnableTraceBinder() {
        return sIsEnableTraceBinder;
    }
    
    /**
     * loadProperties runs first, so the switches are set before anything else. The twelve event
     * init methods each register one ID, so the table ends with twelve entries.
     */
    public void prepareMonitor() {
        loadProperties();
        monitorVersionControl();
        binderMonitorEventInit();
        broadcastMonitorEventInit();
        choreographerMonitorEventInit();
        contentProviderMonitorEventInit();
        inputEventMonitorEventInit();
        messageMonitorEventInit();
        mainThreadBusyMonitorEventInit();
        activityLifeCycleMonitorEventInit();
        inputEventSlowMonitorEventInit();
        serviceMonitorEventInit();
        viewRootMonitorEventInit();
        otherMethodMonitorEventInit();
    }
    
    /**
     * Hands out instances of this class to the stub registry, either fresh or shared.
     */
    public static final class Provider implements MiuiStubRegistry.ImplProvider<PerfDebugMonitorImpl> {
        @Override
        public PerfDebugMonitorImpl provideNewInstance() {
            // Each call builds a new object. It still shares every static switch and the event
            // table with the singleton.
            return new PerfDebugMonitorImpl();
        }
        
        @Override
        public PerfDebugMonitorImpl provideSingleton() {
            return SINGLETON.INSTANCE;
        }
        
        // Lazily created shared instance.
        public static final class SINGLETON {
            /**
             * Class initialization runs at most once, so every call to provideSingleton returns
             * this same object.
             */
            public static final PerfDebugMonitorImpl INSTANCE = new PerfDebugMonitorImpl();
        }
    }
}

/*
 * Default service implementation that subclasses extend. Every cloud getter returns the caller's
 * default unchanged, and both record methods do nothing. The event-map method returns a fresh
 * empty map.
 */
package miui.telephony;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MiTelephonyBase extends IMiTelephony.Stub {

    /**
     * Not an interface override; both registration methods ignore the stub and event type unless a
     * subclass overrides them.
     */
    public void registerMiPhoneCallback(MiPhoneCallback.IMiPhoneCallbackStub callback, int eventType) {}

    public void unregisterMiPhoneCallback(MiPhoneCallback.IMiPhoneCallbackStub callback, int eventType) {}

    @Override
    public String getStringFromCloud(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean getBooleanFromCloud(String key, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public int getIntFromCloud(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public long getLongFromCloud(String key, long defaultValue) {
        return defaultValue;
    }

    @Override
    public float getFloatFromCloud(String key, float defaultValue) {
        return defaultValue;
    }

    @Override
    public List<String> getStringListFromCloud(String key, List<String> defaultValue) {
        // Returns the caller's own list instance, so a null default yields null.
        return defaultValue;
    }

    @Override
    public Map<String, String> getStringMapFromCloud(String key, Map<String, String> defaultValue) {
        return defaultValue;
    }

    @Override
    public void recordCountEvent(String category, String event) {

    }

    @Override
    public void recordObjectEvent(String category, String event, Map<String, String> parmas) {

    }

    @Override
    public Map<String, String>recordMiTelephonyEvent(String type, String event) {
        // A new map on each call, so callers may modify it without affecting later calls.
        return new HashMap<>();
    }
}

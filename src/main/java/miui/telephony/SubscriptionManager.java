package miui.telephony;

import android.content.Intent;

import com.android.internal.telephony.PhoneConstants;

/**
 * Subscription helpers on top of the stock SubscriptionManager: slots, phones and subscriptions
 * as the phone process names them in intents.
 */
public class SubscriptionManager {
    private static final SubscriptionManager sDefault = new SubscriptionManager();

    private SubscriptionManager() {
    }

    public static SubscriptionManager getDefault() {
        return sDefault;
    }

    /** The SIM slot of the default data subscription, or an invalid index when there is none. */
    public int getDefaultDataSlotId() {
        return android.telephony.SubscriptionManager.getSlotIndex(
                android.telephony.SubscriptionManager.getDefaultDataSubscriptionId());
    }

    public static void putPhoneIdExtra(Intent intent, int phoneId) {
        intent.putExtra(PhoneConstants.PHONE_KEY, phoneId);
    }

    public static void putSlotIdPhoneIdAndSubIdExtra(Intent intent, int slotId, int phoneId, int subId) {
        android.telephony.SubscriptionManager.putPhoneIdAndSubIdExtra(intent, phoneId, subId);
        intent.putExtra(PhoneConstants.SLOT_KEY, slotId);
        intent.putExtra(android.telephony.SubscriptionManager.EXTRA_SLOT_INDEX, slotId);
    }
}

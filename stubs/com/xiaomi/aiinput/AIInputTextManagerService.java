/*
 * Stand-in for the device's AI input system service (system server side of IAIInputTextManager):
 * it keeps the client that each app's activity registers and hands out the one registered last,
 * through which the service reads, sets or inserts the focused text.
 */
package com.xiaomi.aiinput;

public class AIInputTextManagerService extends IAIInputTextManager.Stub {
    public static final String NAME = "AIInputTextManagerService";

    private IAIInputTextManagerClient mClient;

    @Override
    public synchronized void addClient(IAIInputTextManagerClient client, String pkgName, String contextName) {
        mClient = client;
    }

    @Override
    public synchronized IAIInputTextManagerClient getAIInputTextClient() {
        return mClient;
    }
}

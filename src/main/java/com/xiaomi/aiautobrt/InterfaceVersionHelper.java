/*
 * Maps a callback name to a version number: onTrainIndicatorsFinished gives 1,
 * onAbTestExperimentUpdated gives 2, and any other name gives INVALID_INTERFACE_VERSION (0).
 * RELEASED_INTERFACE_VERSION is 2, the highest value returned.
 */
package com.xiaomi.aiautobrt;

public final class InterfaceVersionHelper {
    public static final int INVALID_INTERFACE_VERSION = 0;
    public static final String INTERFACE_NAME_ON_TRAIN_INDICATORS_FINISHED = "onTrainIndicatorsFinished";
    public static final int RELEASED_INTERFACE_VERSION = 2;
    public static final String INTERFACE_NAME_ON_AB_TEST_EXPERIMENT_UPDATED = "onAbTestExperimentUpdated";

    public static int getInterfaceVersion(String interfaceName) {
        // A switch on a null String throws NullPointerException, so a null name does not reach the
        // default branch.
        switch (interfaceName) {
            case INTERFACE_NAME_ON_TRAIN_INDICATORS_FINISHED:
                return 1;
            case INTERFACE_NAME_ON_AB_TEST_EXPERIMENT_UPDATED:
                return 2;
            default:
                return INVALID_INTERFACE_VERSION;
        }
    }
}

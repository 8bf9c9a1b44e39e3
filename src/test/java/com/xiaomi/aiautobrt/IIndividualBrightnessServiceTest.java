/*
 * Drives the brightness model interface in both directions through binder stubs. The test plays
 * the model app, which implements the service and answers through a callback stub. That stub plays
 * the display side and records each call as a string. Calls pass through RemoteBinder.of, so
 * events are marshalled as they would be across processes. attach must come first, because the
 * model app's other methods call through the stored callback. A second test checks the event
 * builder's validity rules and a version lookup.
 */
package com.xiaomi.aiautobrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IIndividualBrightnessServiceTest {
    /**
     * The callbacks in the order they arrive, compared whole at the end of the first test.
     */
    private final List<String> mHeard = new ArrayList<>();

    /** The display service's side: what the model app reports back. */
    private final IIndividualCallback.Stub mDisplayService = new IIndividualCallback.Stub() {
        @Override
        public void onAbTestExperimentUpdated(int experimentLabel, int userLabel) {
            // Each callback folds its arguments into one string, so a single list comparison
            // checks both the order and the values.
            mHeard.add("ab " + experimentLabel + " " + userLabel);
        }

        @Override
        public void onPredictFinished(float currentBrt, float autoBrt, float xiaoaiCurrentBrt) {
            mHeard.add("predict " + currentBrt + " " + autoBrt + " " + xiaoaiCurrentBrt);
        }

        @Override
        public void onTrainFinished() {
            mHeard.add("trained");
        }

        @Override
        public void onTrainIndicatorsFinished(IndividualTrainEvent e) {
            mHeard.add("indicators " + e.getTrainSampleNum() + " " + e.getPreModelMAE() + " " + e.getCurModelMAE()
                    + " " + e.getPreModelMAPE() + " " + e.getCurModelMAPE() + " " + e.getModelTrainLoss());
        }

        @Override
        public void onUpdateExperiment(int experimentLabel, boolean isNeedSendEvent) {
            mHeard.add("experiment " + experimentLabel + " " + isNeedSendEvent);
        }
    };

    /** The model app's side: it echoes the features it is sent back through the callback. */
    private final IIndividualBrightnessService.Stub mModelApp = new IIndividualBrightnessService.Stub() {
        private IIndividualCallback mCallback;

        @Override
        public void attach(IIndividualCallback callback) {
            // The callback is wrapped in RemoteBinder again, so replies to the display side are
            // marshalled too.
            mCallback = IIndividualCallback.Stub.asInterface(RemoteBinder.of(callback.asBinder()));
        }

        @Override
        public void detach() {
            mCallback = null;
        }

        @Override
        public void onEventChanged(IndividualModelEvent event) throws RemoteException {
            IndividualTrainEvent train = new IndividualTrainEvent();
            // Each indicator is filled from a different feature, so a feature delivered to the
            // wrong slot shows up as a wrong number. The timestamp 9 becomes the sample count.
            train.setTrainSampleNum((int) event.getTimeStamp());
            train.setPreModelMAE(event.getCurrentBrightness());
            train.setCurModelMAE(event.getCurrentBrightnessSpan());
            train.setPreModelMAPE(event.getAmbientLux());
            train.setCurModelMAPE(event.getAmbientLuxSpan());
            train.setModelTrainLoss(event.getDefaultConfigBrightness());
            mCallback.onTrainIndicatorsFinished(train);
            mCallback.onTrainFinished();
        }

        @Override
        public void predictBrightness(IndividualModelEvent event) throws RemoteException {
            // App category, orientation and mixed-orientation features come back as the three
            // predicted values. The experiment label reuses the timestamp, and the event's
            // isValidEvent flag is passed along with it.
            mCallback.onPredictFinished(event.getAppCategoryId(), event.getOrientation(), event.getMixedOrientationApp());
            mCallback.onUpdateExperiment((int) event.getTimeStamp(), event.isValidEvent());
        }

        @Override
        public void provideInterfaceVersion(int version) throws RemoteException {
            // Replies with the version it was given and the helper's version for the ab-test
            // callback name. The expected "ab 2 2" shows both are 2.
            mCallback.onAbTestExperimentUpdated(version,
                    InterfaceVersionHelper.getInterfaceVersion(InterfaceVersionHelper.INTERFACE_NAME_ON_AB_TEST_EXPERIMENT_UPDATED));
        }
    };

    /** Every feature reaches the model app in its place, and every result comes back. */
    @Test
    public void featuresReachTheModelAppAndResultsComeBack() throws Exception {
        // The service is reached only through RemoteBinder, so the event parcelable is written and
        // read on the way in.
        IIndividualBrightnessService service = IIndividualBrightnessService.Stub.asInterface(RemoteBinder.of(mModelApp));
        // Distinct values 0.1 to 0.8 and timestamp 9 make any swapped or dropped feature visible
        // in the recorded strings.
        IndividualModelEvent event = new IndividualModelEvent.Builder().setCurrentBrightness(0.1f)
                .setCurrentBrightnessSpan(0.2f).setAmbientLux(0.3f).setAmbientLuxSpan(0.4f)
                .setDefaultConfigBrightness(0.5f).setAppCategoryId(0.6f).setOrientation(0.7f)
                .setMixedOrientationAppId(0.8f).setTimeStamp(9).build();

        service.attach(mDisplayService);
        service.provideInterfaceVersion(InterfaceVersionHelper.RELEASED_INTERFACE_VERSION);
        service.onEventChanged(event);
        service.predictBrightness(event);
        service.detach();

        // For example, currentBrightness 0.1f arrives as preModelMAE and prints as "0.1" in the
        // indicators line. The predict line carries 0.6, 0.7 and 0.8, and the experiment line
        // carries 9 with the validity flag true.
        assertEquals(List.of("ab 2 2", "indicators 9 0.1 0.2 0.3 0.4 0.5", "trained", "predict 0.6 0.7 0.8",
                "experiment 9 true"), mHeard);
    }

    /** Normalized features must lie in [0, 1]; raw ones only must not be NaN. */
    @Test
    public void eventValidityChecksEveryFeature() {
        // The builder is reused, so each build sees every setting made so far. Ambient lux 2000
        // passes the raw check but fails the normalized one until normalized lux 0.5 is set. A NaN
        // mixed-orientation id then fails the raw check.
        IndividualModelEvent.Builder builder = new IndividualModelEvent.Builder().setAmbientLux(2000f);
        assertTrue(builder.build().isValidRawEvent());
        assertFalse(builder.build().isValidEvent());
        assertTrue(builder.setNormalizedAmbientLux(0.5f).build().isValidEvent());
        assertFalse(builder.setMixedOrientationAppId(Float.NaN).build().isValidRawEvent());
        // The helper gives 0 for this name.
        assertEquals(0, InterfaceVersionHelper.getInterfaceVersion("onPredictFinished"));
    }
}

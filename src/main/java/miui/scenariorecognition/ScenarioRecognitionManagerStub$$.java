/*
 * Registers the Provider with the stub registry under the ScenarioRecognitionManagerStub name, so
 * lookups of that name resolve to ScenarioRecognitionManager.
 */
package miui.scenariorecognition;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ScenarioRecognitionManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outMap) {
        outMap.put("miui.scenariorecognition.ScenarioRecognitionManagerStub", new ScenarioRecognitionManager$Provider());
    }
}

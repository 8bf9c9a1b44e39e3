/*
 * Supplies ScenarioRecognitionManager objects to the stub registry. provideSingleton hands out one
 * shared instance, created when the nested SINGLETON class is first loaded, and provideNewInstance
 * builds a fresh one on each call.
 */
package miui.scenariorecognition;

import com.miui.base.MiuiStubRegistry;

public final class ScenarioRecognitionManager$Provider implements MiuiStubRegistry.ImplProvider<ScenarioRecognitionManager> {
    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ScenarioRecognitionManager provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ScenarioRecognitionManager provideNewInstance() {
        return new ScenarioRecognitionManager();
    }

    public static final class SINGLETON {
        public static final ScenarioRecognitionManager INSTANCE = new ScenarioRecognitionManager();
    }
}

/*
 * Supplies TaskSnapshotHelperImpl to the stub registry, either as one shared instance created when
 * the nested SINGLETON class is first used, or as a fresh instance per call.
 */
package android.app;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class TaskSnapshotHelperImpl$Provider implements ImplProvider<TaskSnapshotHelperImpl> {
	public TaskSnapshotHelperImpl provideSingleton() {
		return SINGLETON.INSTANCE;
	}

	public TaskSnapshotHelperImpl provideNewInstance() {
		return new TaskSnapshotHelperImpl();
	}

	public static final class SINGLETON {
		public static final TaskSnapshotHelperImpl INSTANCE = new TaskSnapshotHelperImpl();

	}

}

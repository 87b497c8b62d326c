package app.goapp.main.virtual.setup;

import com.elrozo.virtual.client.core.VirtualCore;
import com.lanbenia.goapp.InitApp;

/**
 * The engine's initializer for this app.
 */
public class VirtualInitCallback extends VirtualCore.VirtualInitializer {
    public final InitApp app;
    public final VirtualCore core;

    public VirtualInitCallback(InitApp app, VirtualCore core) {
        this.app = app;
        this.core = core;
    }

    /** In the app's own process, app-open ads may show from now on. */
    @Override
    public void onMainProcess() {
        app.getAppOpenManager().enableAd();
    }
}

/*
 * Stand-in for the ArkUI-X Android adapter (the host that runs the ArkTS UI): the activity that
 * hosts an ArkTS ability, with its bridges and the factory that makes its platform views.
 */
package ohos.stage.ability.adapter;

import android.app.Activity;

import ohos.ace.adapter.capability.bridge.BridgeManager;
import ohos.ace.adapter.capability.platformview.PlatformViewFactory;

public class StageActivity extends Activity {
    private final BridgeManager bridgeManager = new BridgeManager();
    private PlatformViewFactory platformViewFactory;

    public BridgeManager getBridgeManager() {
        return bridgeManager;
    }

    public void registerPlatformViewFactory(PlatformViewFactory factory) {
        platformViewFactory = factory;
    }

    public PlatformViewFactory getPlatformViewFactory() {
        return platformViewFactory;
    }
}

/*
 * Stand-in for the ArkUI-X Android adapter (the host that runs the ArkTS UI): a named bridge
 * between Java and ArkTS. The ArkTS side calls the subclass's public methods by name, and
 * sendMessage hands data on to it, which here means logging it under the bridge's name.
 */
package ohos.ace.adapter.capability.bridge;

import android.content.Context;
import android.util.Log;

public class BridgePlugin {
    private final String bridgeName;

    public BridgePlugin(Context context, String bridgeName, BridgeManager bridgeManager) {
        this.bridgeName = bridgeName;
        bridgeManager.register(bridgeName, this);
    }

    public void sendMessage(Object data) {
        Log.i(bridgeName, String.valueOf(data));
    }
}

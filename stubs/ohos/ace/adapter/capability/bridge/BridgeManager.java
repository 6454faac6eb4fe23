/*
 * Stand-in for the ArkUI-X Android adapter (the host that runs the ArkTS UI): keeps the bridges
 * created with it by name, so that the ArkTS side finds each one.
 */
package ohos.ace.adapter.capability.bridge;

import java.util.HashMap;
import java.util.Map;

public class BridgeManager {
    private final Map<String, BridgePlugin> plugins = new HashMap<>();

    void register(String bridgeName, BridgePlugin plugin) {
        plugins.put(bridgeName, plugin);
    }

    public BridgePlugin getBridgePlugin(String bridgeName) {
        return plugins.get(bridgeName);
    }
}

/*
 * Stand-in for the ArkUI-X Android adapter (the host that runs the ArkTS UI): the host asks the
 * registered factory for the platform view whose id an ArkTS page names.
 */
package ohos.ace.adapter.capability.platformview;

public interface PlatformViewFactory {
    IPlatformView getPlatformView(String id);
}

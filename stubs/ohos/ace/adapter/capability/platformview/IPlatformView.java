/*
 * Stand-in for the ArkUI-X Android adapter (the host that runs the ArkTS UI): a native view that
 * the host places in the ArkTS page and disposes of when the page drops it.
 */
package ohos.ace.adapter.capability.platformview;

import android.view.View;

public interface IPlatformView {
    View getView();

    void onDispose();

    String getPlatformViewID();
}

// Stand-in for Play asset delivery: told of each change in a pack's download.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}

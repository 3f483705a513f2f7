// Stand-in for Play asset delivery: where a pack's download stands.
package com.google.android.play.core.assetpacks;

/**
 * Lacks the library's name(), so updates from different packs look alike.
 */
public class AssetPackState {

    private final int status;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final int errorCode;

    AssetPackState(int status, long bytesDownloaded, long totalBytesToDownload, int errorCode) {
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.errorCode = errorCode;
    }

    public int status() {
        return status;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public int errorCode() {
        return errorCode;
    }
}

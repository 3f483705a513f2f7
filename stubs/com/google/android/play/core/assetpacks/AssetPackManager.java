// Stand-in for Play asset delivery and its store: a pack is a folder under stubs/assetpacks (or the "assetpacks.dir"
// property's folder), and fetching it copies its files, one a step, into the app's files folder.
package com.google.android.play.core.assetpacks;

import static com.google.android.play.core.assetpacks.model.AssetPackStatus.*;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetPackManager {

    private static final int COPY_ERROR = -1;
    private static final long STEP_MS = 100;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    /** The task fails when a pack is not served; else the downloads start after the task's listeners. */
    public Task<Void> fetch(List<String> packNames) {
        // The task here carries no result, whereas the library's fetch yields the packs' states.
        Task<Void> task = new Task<>();
        mainHandler.post(() -> {
            File root = new File(System.getProperty("assetpacks.dir", "stubs/assetpacks"));
            for (String packName : packNames) {
                if (!new File(root, packName).isDirectory()) {
                    task.complete(new IOException("Asset pack not served: " + packName));
                    return;
                }
            }
            task.complete(null);
            for (String packName : packNames) {
                mainHandler.postDelayed(new Download(new File(root, packName), new File(context.getFilesDir(), packName)), STEP_MS);
            }
        });
        return task;
    }

    /** Each run is one step: PENDING, a DOWNLOADING after each file copied, TRANSFERRING, then COMPLETED. */
    private class Download implements Runnable {
        private final File[] files;
        private final File target;
        private final long total;
        private long copied;
        private int step = -1;

        Download(File source, File target) {
            // Only the pack folder's own files are copied here, not its subfolders, whereas the
            // library delivers the whole pack.
            files = source.listFiles(File::isFile);
            Arrays.sort(files);
            this.target = target;
            total = Arrays.stream(files).mapToLong(File::length).sum();
        }

        @Override
        public void run() {
            int status = step < 0 ? PENDING : step < files.length ? DOWNLOADING : step == files.length ? TRANSFERRING : COMPLETED;
            int errorCode = 0;
            if (status == DOWNLOADING) {
                try {
                    Files.createDirectories(target.toPath());
                    Files.copy(files[step].toPath(), new File(target, files[step].getName()).toPath(), REPLACE_EXISTING);
                    copied += files[step].length();
                } catch (IOException e) {
                    status = FAILED;
                    errorCode = COPY_ERROR;
                }
            }
            AssetPackState state = new AssetPackState(status, copied, total, errorCode);
            for (AssetPackStateUpdateListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(state);
            }
            if (status != COMPLETED && status != FAILED) {
                step++;
                mainHandler.postDelayed(this, STEP_MS);
            }
        }
    }
}

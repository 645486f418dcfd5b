// Stand-in for Firebase Storage (not served): a copy of one file into the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadTask {
    private TaskSnapshot snapshot;

    UploadTask(File source, File target) {
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            snapshot = new TaskSnapshot(Uri.parse(target.getPath()));
        } catch (IOException e) {
            snapshot = null;
        }
    }

    /** The listener runs on the main thread once the copy has succeeded; never when it failed. */
    public UploadTask addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(snapshot);
                }
            });
        }
        return this;
    }

    public class TaskSnapshot {
        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /** Where the stored bytes read back from. */
        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}

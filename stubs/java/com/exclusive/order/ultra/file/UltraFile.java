// Stand-in for the UltraFile library (com.exclusive.order.ultra.file), which is not served
// anywhere. File work goes through java.io.File in every mode (no document provider, Shizuku or su
// on this host); the permission checks and requests are Android's own. Shizuku and root are device
// features absent here: their checks answer false.
package com.exclusive.order.ultra.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class UltraFile {
    private static final String DOCUMENTS = "com.android.externalstorage.documents";
    private static Context context;
    private static isBoolean shizukuListener;

    private final File file;

    public interface isBoolean {
        void Boolean(boolean is);
    }

    private UltraFile(String path) {
        file = new File(path);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static UltraFile file(String path) {
        return new UltraFile(path);
    }

    public boolean exists() {
        return file.exists();
    }

    /** The file's bytes, null when it can't be read. */
    public byte[] readBytes() {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public boolean writeBytes(byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's UTF-8 text, null when it can't be read. */
    public String readString() {
        byte[] bytes = readBytes();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public boolean writeString(String text) {
        return writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public boolean delete() {
        return file.delete();
    }

    public static boolean hasAllFilePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    public static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** A persisted read and write tree permission for Android/data/packageName. */
    public static boolean hasDocPermission(String packageName) {
        Uri tree = DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "primary:Android/data/" + packageName);
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(tree) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    public static void requestAllFilePermission(ActivityResultLauncher<Intent> launcher) {
        launcher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void requestStoragePermission(ActivityResultLauncher<String[]> launcher) {
        launcher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public static void requestDocPermission(ActivityResultLauncher<Intent> launcher, String packageName) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:Android/data/" + packageName));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        launcher.launch(intent);
    }

    public static ActivityResultCallback<ActivityResult> AllFileCallback(isBoolean callback) {
        return result -> callback.Boolean(hasAllFilePermission());
    }

    public static ActivityResultCallback<Map<String, Boolean>> StorageCallback(isBoolean callback) {
        return result -> callback.Boolean(hasStoragePermission());
    }

    /** Persists the granted tree and reports whether one was granted. */
    public static ActivityResultCallback<ActivityResult> DocCallback(isBoolean callback) {
        return result -> {
            Uri uri = result.getData() == null ? null : result.getData().getData();
            if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
                callback.Boolean(false);
                return;
            }
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            callback.Boolean(true);
        };
    }

    public static boolean pingShizukuBinder() {
        return false;
    }

    public static boolean hasShizukuPermission() {
        return false;
    }

    public static void registerShizukuPermission(isBoolean listener) {
        shizukuListener = listener;
    }

    /** No Shizuku service here: the registered listener hears no. */
    public static void requestShizukuPermission() {
        if (shizukuListener != null) shizukuListener.Boolean(false);
    }

    public static boolean hasRootPermission() {
        return false;
    }

    /** No su here: nothing to ask. */
    public static void requestRootPermission() {
    }
}

/*
 * Reads and writes UTF-8 text files in a directory on the shared external storage, through one
 * lazily created instance. A write creates the directory when needed and replaces the whole file.
 * A read of a missing file and a read that fails with an I/O error both return "", so callers
 * cannot tell either apart from an empty file.
 */
package com.dalrerio.mixsdk.sdk.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text files on external storage, which outlive the app's own data.
 */
public class ExternalOverManager {

    private static ExternalOverManager instance;

    public static ExternalOverManager getInstance() {
        if (instance == null) {
            instance = new ExternalOverManager();
        }
        return instance;
    }

    /**
     * Gives "" when the file is absent or unreadable.
     */
    public String readWithPath(Activity activity, String name, String dir) {
        // dir is taken relative to the external storage root: dir "game" and name "a.txt" give
        // <root>/game/a.txt.
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir), name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void writeWithPath(Activity activity, String text, String name, String dir) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        try {
            // The result of mkdirs is ignored, and false is normal when the folder already exists;
            // if creation really fails, the write below throws and is caught.
            folder.mkdirs();
            // Files.write with no options truncates an existing file, so the text replaces it
            // rather than appending.
            Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for a Firebase Storage reference (shrunk i_2): a path in the bucket (storage/ in the
// data folder, appcore.CoreApp). getFile() is the local file it names, getUrl() (and toString())
// its file:// URL, which image loaders read.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class i_2 {

    private final File file;

    i_2(File file) {
        this.file = file;
    }

    /** The reference below this one; slashes in the name separate folders. */
    public i_2 a(String child) {
        return new i_2(new File(file, child));
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return Uri.fromFile(file).toString();
    }

    @Override
    public String toString() {
        return getUrl();
    }
}

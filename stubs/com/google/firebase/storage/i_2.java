// Stand-in for a Firebase Storage reference (shrunk i_2): a path in the bucket, which is the
// folder storage/ in the data folder (appcore.CoreApp). getFile() is the local file the path
// names and getUrl() its file:// URL; an image loader reads one of those to load the reference.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class i_2 {

    private final File bucket;
    private final String path;

    i_2(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /** The reference below this one; slashes in the name separate folders. */
    public i_2 a(String child) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : child.split("/")) {
            if (!part.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(part);
            }
        }
        return new i_2(bucket, joined.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public File getFile() {
        return path.isEmpty() ? bucket : new File(bucket, path);
    }

    public String getUrl() {
        return Uri.fromFile(getFile()).toString();
    }

    @Override
    public String toString() {
        return getUrl();
    }
}

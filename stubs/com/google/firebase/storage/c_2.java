// Stand-in for Firebase Storage (shrunk c_2): the bucket is the folder storage/ in the data
// folder that appcore.CoreApp names; c() is its root reference (com.google.firebase.storage.i_2).
package com.google.firebase.storage;

import appcore.CoreApp;

import java.io.File;

public class c_2 {

    private final File bucket;

    private c_2(File bucket) {
        this.bucket = bucket;
    }

    public static c_2 a() {
        return new c_2(new File(CoreApp.getInstance().dataDir(), "storage"));
    }

    public i_2 c() {
        return new i_2(bucket, "");
    }
}

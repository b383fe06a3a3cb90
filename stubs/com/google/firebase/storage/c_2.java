// Stand-in for Firebase Storage (shrunk c_2): the bucket is storage/ in the data folder
// (appcore.CoreApp); c() is its root reference.
package com.google.firebase.storage;

import appcore.CoreApp;

import java.io.File;

public class c_2 {

    public static c_2 a() {
        return new c_2();
    }

    public i_2 c() {
        return new i_2(new File(CoreApp.getInstance().dataDir(), "storage"));
    }
}

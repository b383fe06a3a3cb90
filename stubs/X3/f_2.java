// Stand-in for the Firebase Realtime Database (shrunk X3.f_2): the tree is database.json in the
// data folder (appcore.CoreApp); a missing file is an empty tree. b(path) is a reference.
package X3;

import appcore.CoreApp;

public class f_2 {

    private static f_2 instance;

    private final CoreApp app;
    private final c4.n_2 repo;

    private f_2(CoreApp app) {
        this.app = app;
        this.repo = new c4.n_2(app);
    }

    public static synchronized f_2 a() {
        CoreApp app = CoreApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new f_2(app);
        }
        return instance;
    }

    public d_2 b(String path) {
        return new d_2(repo, "").n(path);
    }
}

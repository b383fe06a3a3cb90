// Stand-in for the Firebase app (FirebaseApp): the app context, its remote-config component, and
// the storage-location setting: the data folder is the system property firebase.data.dir, else
// <files dir>/firebase. It holds firestore.json, database.json, remote_config.json and storage/.
package appcore;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CoreApp {

    private static CoreApp instance;

    public final Context context;
    private config.ConfigComponent configComponent;

    private CoreApp(Context context) {
        this.context = context;
    }

    /** The app of the running application (a new one in each test). */
    public static synchronized CoreApp getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (instance == null || instance.context != application) {
            instance = new CoreApp(application);
        }
        return instance;
    }

    public synchronized Object get(Class<?> type) {
        if (configComponent == null) {
            configComponent = new config.ConfigComponent(this);
        }
        return configComponent;
    }

    public File dataDir() {
        String dir = System.getProperty("firebase.data.dir");
        return dir != null && !dir.isEmpty() ? new File(dir) : new File(context.getFilesDir(), "firebase");
    }

    /** A data file as JSON; a missing or empty file is an empty object, a malformed one an IOException. */
    public JsonElement readJson(String name) throws IOException {
        File file = new File(dataDir(), name);
        if (!file.isFile()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            return element.isJsonNull() ? new JsonObject() : element;
        } catch (RuntimeException e) {
            throw new IOException("Malformed " + file, e);
        }
    }
}

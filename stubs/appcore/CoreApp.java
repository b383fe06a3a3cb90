// Stand-in for the Firebase app (FirebaseApp): the app context, its components, and the one
// storage-location setting under which every Firebase stand-in keeps its data as plain files.
package appcore;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The data folder is the system property {@value #DATA_DIR_PROPERTY}; when it is unset, the
 * folder {@code firebase} in the app's files directory. It holds firestore.json (collections of
 * documents), database.json (the Realtime Database tree), remote_config.json (config keys) and
 * storage/ (the files that storage references name). A missing file reads as empty.
 */
public class CoreApp {

    public static final String DATA_DIR_PROPERTY = "firebase.data.dir";

    private static CoreApp instance;

    public final Context context;
    private config.ConfigComponent configComponent;

    private CoreApp(Context context) {
        this.context = context;
    }

    /** The app of the running application; a new application (a new test) gets a new app. */
    public static synchronized CoreApp getInstance() {
        Application application = currentApplication();
        if (instance == null || instance.context != application) {
            instance = new CoreApp(application);
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    /** The registered component of the given type: only the remote-config component exists. */
    public synchronized Object get(Class<?> type) {
        if (type != config.ConfigComponent.class) {
            throw new IllegalArgumentException("No component " + type.getName());
        }
        if (configComponent == null) {
            configComponent = new config.ConfigComponent(this);
        }
        return configComponent;
    }

    /** The storage-location setting: where the data files live. */
    public File dataDir() {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(context.getFilesDir(), "firebase");
    }

    /** Reads a JSON data file of the data folder; a missing or empty file is an empty object. */
    public JsonElement readJson(String name) throws IOException {
        File file = new File(dataDir(), name);
        if (!file.isFile()) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element.isJsonNull() ? new JsonObject() : element;
        } catch (RuntimeException e) {
            throw new IOException("Malformed " + file, e);
        }
    }
}

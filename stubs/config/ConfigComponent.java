// Stand-in for the Remote Config component of the Firebase app: getDefault() is its one client.
package config;

import appcore.CoreApp;

public class ConfigComponent {

    private final CoreApp app;
    private RemoteConfigClient client;

    public ConfigComponent(CoreApp app) {
        this.app = app;
    }

    public synchronized RemoteConfigClient getDefault() {
        if (client == null) {
            client = new RemoteConfigClient(app);
        }
        return client;
    }
}

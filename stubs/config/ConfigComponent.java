// Stand-in for the Remote Config component of the Firebase app: getDefault() is its client.
package config;

import appcore.CoreApp;

public class ConfigComponent {

    private final RemoteConfigClient client;

    public ConfigComponent(CoreApp app) {
        client = new RemoteConfigClient(app);
    }

    public RemoteConfigClient getDefault() {
        return client;
    }
}

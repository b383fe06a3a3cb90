package utils;

/**
 * Language data: one JSON file per language, languages/<code>.json, with its topics and stories:
 *   {"categories": [{"id": 1, "name": "Kitchen"}],
 *    "stories": [{"id": 7, "description": "Freeze grapes to chill wine.", "category": 1}]}
 * The loader (loadLanguage) reads it from Firebase Storage (storage/
 * under the data folder, system property firebase.data.dir), else from the mirror whose base URL
 * (http or file) is the system property language.mirror.url. A file with stories is put at
 * DataRepository.dataFile and imported; the callback gets 111 (storage), 222 (mirror) or 0.
 */
public class LocaleHelper {

    // The reader's fonts in assets/fonts; entry 1 is the fallback for a stored font not listed.
    public static final String[] fontFiles = {"roboto.ttf", "raleway.ttf", "bebas.otf"};
    // The bundled wallpapers, at picker positions 2 and up (0 is the gallery, 1 the colour picker).
    public static final int[] wallpapers = {com.galnonia.lifehacks.R.drawable.wallpaper_1, com.galnonia.lifehacks.R.drawable.wallpaper_2,
            com.galnonia.lifehacks.R.drawable.wallpaper_3, com.galnonia.lifehacks.R.drawable.wallpaper_4};
    public static boolean bIsLandscape = false;
    // The picker position of the reader's last wallpaper; 1 or less means none was kept.
    public static int imagePickerPosition = 0;

    /** Shows the wallpaper at picker position position and keeps it as the reader's choice. */
    public static void chooseWallpaper(android.app.Activity activity, android.widget.ImageView view, int position) {
        view.setImageResource(wallpapers[(position - 2) % wallpapers.length]);
        imagePickerPosition = position;
    }

    /**
     * Shows wallpaper imgNo when it is a wallpaper's picker position, else one at random. In
     * landscape the pick is not kept.
     */
    public static void chooseRandomWallpaper(android.app.Activity activity, android.widget.ImageView view, int imgNo, boolean isLandscape) {
        int position = imgNo > 1 && imgNo < wallpapers.length + 2 ? imgNo : 2 + new java.util.Random().nextInt(wallpapers.length);
        int kept = imagePickerPosition;
        chooseWallpaper(activity, view, position);
        if (isLandscape) imagePickerPosition = kept;
    }

    public static final String MIRROR_URL_PROPERTY = "language.mirror.url";
    public static final long FROM_STORAGE = 111L, FROM_MIRROR = 222L, FAILED = 0L;

    // The rating prompt's switch (QuotePreviewActivity) and its days of use.
    public static boolean ratingEnabled = true;
    public static int minDayCount = 3;
    // Whether picture URLs ask for the current language as a parameter.
    public static boolean appendLanguage = false;
    public static String languageCode = "en";

    /** The loader (see the class comment): works in the background, answers on the main thread. */
    public static void loadLanguage(android.content.Context context, callbacks.ResultCallback callback, String code) {
        android.content.Context app = context.getApplicationContext();
        java.util.concurrent.Executors.newSingleThreadExecutor().execute(() -> {
            long result = FAILED;
            try {
                result = fetchLanguage(app, code);
                if (result > 0) languageCode = code;
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            data.DataRepository.deliver(callback, result);
        });
    }

    static long fetchLanguage(android.content.Context context, String code) throws Exception {
        String path = "languages/" + code + ".json";
        String mirror = System.getProperty(MIRROR_URL_PROPERTY, "");
        java.io.File file = com.google.firebase.storage.c_2.a().c().a(path).getFile();
        long source = file.isFile() ? FROM_STORAGE : FROM_MIRROR;
        if (source == FROM_MIRROR && mirror.isEmpty()) return FAILED;
        byte[] bytes;
        try (java.io.InputStream in = source == FROM_STORAGE ? new java.io.FileInputStream(file)
                : new java.net.URL(mirror.replaceFirst("/?$", "/") + path).openStream()) {
            bytes = in.readAllBytes();
        } catch (java.io.IOException e) {
            return FAILED;
        }
        org.json.JSONObject json = new org.json.JSONObject(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
        json.getJSONArray("categories");
        if (json.getJSONArray("stories").length() == 0) return FAILED;
        // Written aside, then moved in place, so the database never reads a half-written file.
        java.nio.file.Path target = data.DataRepository.dataFile(context).toPath();
        java.nio.file.Path part = target.resolveSibling(target.getFileName() + ".part");
        java.nio.file.Files.write(part, bytes);
        java.nio.file.Files.move(part, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return data.DataRepository.importData(context) ? source : FAILED;
    }

    /** Whether the active network has a transport (Wi-Fi, cellular, ethernet, VPN). */
    public static boolean hasNetwork(android.content.Context context) {
        android.net.ConnectivityManager manager = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = manager.getActiveNetwork();
        android.net.NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) return false;
        for (int transport : new int[] {android.net.NetworkCapabilities.TRANSPORT_WIFI, android.net.NetworkCapabilities.TRANSPORT_CELLULAR,
                android.net.NetworkCapabilities.TRANSPORT_ETHERNET, android.net.NetworkCapabilities.TRANSPORT_VPN}) {
            if (capabilities.hasTransport(transport)) return true;
        }
        return false;
    }

    /** After a failed start: drops the local copy of the language data; imported stories stay. */
    public static void clearLocalData(android.content.Context context) {
        data.DataRepository.dataFile(context).delete();
    }
}

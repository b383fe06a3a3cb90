package utils;

/**
 * Language data and locale helpers.
 *
 * Language data: one JSON file per language, {@code languages/<code>.json} (e.g.
 * languages/en.json), with the topics and the stories of that language:
 * <pre>
 *   {"categories": [{"id": 1, "name": "Kitchen"}],
 *    "stories": [{"id": 7, "description": "Freeze grapes to chill wine.", "category": 1}]}
 * </pre>
 * The loaders (setLocale, loadLanguage, changeLanguage: one loader) fetch it from Firebase
 * Storage, i.e. the folder storage/ of the data folder that appcore.CoreApp names (system property
 * firebase.data.dir), and, when it is not there, from the mirror whose base URL is the system
 * property {@value #MIRROR_URL_PROPERTY} (http(s) or file URL; unset: no mirror), at the same
 * path below it. A file with at least one story is put where data.DataRepository reads it
 * (DataRepository.dataFile) and imported into the local database. The callback gets, on the main
 * thread, a Long: 111 (FROM_STORAGE) from Firebase Storage, 222 (FROM_MIRROR) from the mirror,
 * 0 when the file is missing or has no stories.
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

    /** Rating prompt switch that QuotePreviewActivity reads. */
    public static boolean ratingEnabled = true;
    /** Days of use before the rating prompt. */
    public static int minDayCount = 3;
    /** Whether picture URLs ask for the current language (languageCode) as a parameter. */
    public static boolean appendLanguage = false;
    public static String languageCode = "en";

    /**
     * Loads the language's data in the background (see the class comment) and hands the outcome
     * to the callback on the main thread.
     */
    public static void setLocale(android.content.Context context, callbacks.ResultCallback callback, String code) {
        android.content.Context app = context.getApplicationContext();
        java.util.concurrent.Executors.newSingleThreadExecutor().execute(() -> {
            long result = FAILED;
            try {
                result = fetchLanguage(app, code);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            data.DataRepository.deliver(callback, result);
        });
    }

    public static void loadLanguage(android.content.Context context, callbacks.ResultCallback callback, String code) {
        setLocale(context, callback, code);
    }

    public static void changeLanguage(android.content.Context context, callbacks.ResultCallback callback, String code) {
        setLocale(context, callback, code);
    }

    /** Fetches, checks, stores and imports one language file; answers the source or FAILED. */
    static long fetchLanguage(android.content.Context context, String code) throws Exception {
        String path = "languages/" + code + ".json";
        long source = FROM_STORAGE;
        byte[] bytes = null;
        java.io.File file = com.google.firebase.storage.c_2.a().c().a(path).getFile();
        if (file.isFile()) {
            bytes = java.nio.file.Files.readAllBytes(file.toPath());
        } else {
            String mirror = System.getProperty(MIRROR_URL_PROPERTY);
            if (mirror == null || mirror.isEmpty()) return FAILED;
            source = FROM_MIRROR;
            try (java.io.InputStream in = new java.net.URL(mirror.endsWith("/") ? mirror + path : mirror + "/" + path).openStream()) {
                bytes = in.readAllBytes();
            } catch (java.io.IOException e) {
                AppUtils.logException(e);
                return FAILED;
            }
        }
        org.json.JSONObject json = new org.json.JSONObject(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
        json.getJSONArray("categories");
        if (json.getJSONArray("stories").length() == 0) return FAILED;

        java.io.File target = data.DataRepository.dataFile(context);
        java.io.File part = new java.io.File(target.getPath() + ".part");
        java.nio.file.Files.write(part.toPath(), bytes);
        java.nio.file.Files.move(part.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        data.DataRepository repository = new data.DataRepository(context);
        try {
            return repository.importData() ? source : FAILED;
        } finally {
            repository.close();
        }
    }

    /** Whether the device has an active network with a transport (Wi-Fi, cellular, ethernet...). */
    public static boolean hasNetwork(android.content.Context context) {
        try {
            android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.Network network = manager == null ? null : manager.getActiveNetwork();
            android.net.NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
            if (capabilities == null) return false;
            for (int transport : new int[]{android.net.NetworkCapabilities.TRANSPORT_WIFI,
                    android.net.NetworkCapabilities.TRANSPORT_CELLULAR, android.net.NetworkCapabilities.TRANSPORT_ETHERNET,
                    android.net.NetworkCapabilities.TRANSPORT_VPN}) {
                if (capabilities.hasTransport(transport)) return true;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return false;
    }

    /**
     * After a failed start: drops the local copy of the language data file, so that the next
     * start fetches the data anew instead of rebuilding from it; the stories already imported
     * stay readable.
     */
    public static void clearLocalData(android.content.Context context) {
        java.io.File file = data.DataRepository.dataFile(context);
        if (file.exists() && !file.delete()) {
            AppUtils.reportError("Could not delete " + file);
        }
    }
}

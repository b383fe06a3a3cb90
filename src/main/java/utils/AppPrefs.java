package utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks.TaskCallbackAdapter;
import completion.CompletionCallback;
import java.util.ArrayList;
import java.util.HashSet;
import v4.DataSourceKind;

/**
 * The app's preferences store, kept in one SharedPreferences file. The same class is also the
 * accumulator of a Firestore parse (fieldMask, fieldTransforms, source) and the batch task that
 * TaskCallbackAdapter.scheduleBatch runs (kind 28).
 */
public class AppPrefs implements Runnable {

    public static final String FILE_NAME = "app_preferences";
    private static AppPrefs instance;

    public SharedPreferences sharedPreferences;

    /** Accumulator role: the written field paths, the field transforms and the data source. */
    public Object fieldMask;
    public Object fieldTransforms;
    public Object source;

    /** Batch task role: the owner, the batch and the callback that hears of it. */
    public int kind;
    public Object owner;
    public ArrayList batch;
    public CompletionCallback callback;

    public AppPrefs(DataSourceKind source) {
        this.source = source;
        this.fieldMask = new HashSet();
        this.fieldTransforms = new ArrayList();
    }

    public AppPrefs(TaskCallbackAdapter owner, ArrayList batch, CompletionCallback callback, int kind, int flags) {
        this.owner = owner;
        this.batch = batch;
        this.callback = callback;
        this.kind = kind;
    }

    /** Batch task: hands the batch to its callback. */
    @Override
    public void run() {
        if (kind == 28 && callback != null) {
            callback.onComplete(batch);
        }
    }

    public AppPrefs(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null || instance.sharedPreferences != context.getApplicationContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /** Clears every stored preference. */
    public static void removeAll() {
        if (instance != null) {
            instance.sharedPreferences.edit().clear().apply();
        }
    }

    public void setPref(String key, String value) {
        putString(key, value);
    }

    public void setBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Drops the cached store, so the next getInstance reads the preferences file afresh. */
    public static synchronized void loadPreferences() {
        instance = null;
    }
    // Favourite pictures: a JSON list of PictureItem under one key, cached in memory until refresh.
    private ArrayList<com.galnonia.lifehacks.models.PictureItem> favourites;

    public synchronized ArrayList getFavourites() {
        if (favourites == null) {
            favourites = new ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                    getString("KEY_FAVOURITE_PICTURES", "[]"), com.galnonia.lifehacks.models.PictureItem[].class)));
        }
        return new ArrayList<>(favourites);
    }

    public synchronized boolean isFavourite(com.galnonia.lifehacks.models.PictureItem item) {
        return favouriteIndex(item) >= 0;
    }

    public synchronized void addFavourite(com.galnonia.lifehacks.models.PictureItem item) {
        if (favouriteIndex(item) < 0) favourites.add(item);
        saveFavourites();
    }

    public synchronized void removeFavourite(com.galnonia.lifehacks.models.PictureItem item) {
        int index = favouriteIndex(item);
        if (index >= 0) favourites.remove(index);
        saveFavourites();
    }

    private void saveFavourites() {
        putString("KEY_FAVOURITE_PICTURES", new com.google.gson.Gson().toJson(favourites));
    }

    private int favouriteIndex(com.galnonia.lifehacks.models.PictureItem item) {
        getFavourites();
        for (int i = 0; i < favourites.size(); i++) {
            if (favourites.get(i).id == item.id) return i;
        }
        return -1;
    }

    public synchronized void refresh() {
        favourites = null;
    }

    public static synchronized void resetSession() {
        if (instance != null) instance.refresh();
    }

    /** The dashboard's name for resetSession. */
    public static void cleanUp() {
        resetSession();
    }

    // Daily reminders: a JSON list of AlarmItem under one key, one entry per slot id.
    public static final String KEY_ALARMS = "KEY_ALARMS";

    /** The stored reminders in the order they were added; empty when none are stored. */
    public synchronized ArrayList<com.galnonia.lifehacks.models.AlarmItem> getAlarms() {
        com.galnonia.lifehacks.models.AlarmItem[] items = new com.google.gson.Gson().fromJson(
                getString(KEY_ALARMS, "[]"), com.galnonia.lifehacks.models.AlarmItem[].class);
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    /** Stores a reminder, in place of a stored one with the same id. */
    public synchronized void addAlarm(com.galnonia.lifehacks.models.AlarmItem item) {
        ArrayList<com.galnonia.lifehacks.models.AlarmItem> alarms = getAlarms();
        int index = 0;
        while (index < alarms.size() && alarms.get(index).alarmID != item.alarmID) index++;
        if (index < alarms.size()) alarms.set(index, item); else alarms.add(item);
        saveAlarms(alarms);
    }

    public synchronized void removeAlarm(long alarmId) {
        ArrayList<com.galnonia.lifehacks.models.AlarmItem> alarms = getAlarms();
        alarms.removeIf(alarm -> alarm.alarmID == alarmId);
        saveAlarms(alarms);
    }

    private void saveAlarms(ArrayList<com.galnonia.lifehacks.models.AlarmItem> alarms) {
        sharedPreferences.edit().putString(KEY_ALARMS, new com.google.gson.Gson().toJson(alarms)).commit();
    }
}

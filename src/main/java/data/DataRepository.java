package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.galnonia.lifehacks.models.CategoryItem;
import com.galnonia.lifehacks.models.StoryItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

import callbacks.ResultCallback;
import utils.AppPrefs;

/**
 * The local story database: the SQLite file "stories.db" (Context.getDatabasePath).
 *
 * Schema (version 1):
 *   categories (id INTEGER PRIMARY KEY, name TEXT NOT NULL)
 *   stories    (id INTEGER PRIMARY KEY, description TEXT NOT NULL,
 *               read TEXT NOT NULL DEFAULT '0', favourite TEXT NOT NULL DEFAULT '0',
 *               category_id INTEGER)
 * read and favourite hold "1" or "0", as StoryItem does; description may hold HTML.
 *
 * Filling: a language's data is one JSON file, which utils.LocaleHelper's loaders put at
 * dataFile(context), i.e. files/language_data.json:
 *   {"categories": [{"id": 1, "name": "Health"}],
 *    "stories": [{"id": 7, "description": "Drink a glass of water first.", "category": 1}]}
 * importData() loads it when it is newer than the last import (KEY_DATA_IMPORTED_AT): both tables
 * are replaced, the read and favourite marks of the ids that stay are kept. The database is ready
 * (KEY_IS_DB_READY) while the stories table has rows. A missing or malformed file changes nothing.
 *
 * getCategories, getStories and mark block (call them off the main thread); loadStory and
 * fetchData run on executor and answer their callback on the main thread.
 */
public class DataRepository {

    public static final String DB_NAME = "stories.db";
    public static final String DATA_FILE = "language_data.json";
    /** How many stories the dashboard's pager shows each day. */
    public static final int DAILY_COUNT = 5;

    public final Executor executor = new P2.l_2();
    public final Context context;
    private final SQLiteOpenHelper helper;

    public DataRepository(Context context) {
        this.context = context.getApplicationContext();
        helper = new SQLiteOpenHelper(this.context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
                db.execSQL("CREATE TABLE stories (id INTEGER PRIMARY KEY, description TEXT NOT NULL,"
                        + " read TEXT NOT NULL DEFAULT '0', favourite TEXT NOT NULL DEFAULT '0',"
                        + " category_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Where the language loaders put the language data file that importData reads. */
    public static File dataFile(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), DATA_FILE);
    }

    /**
     * Imports the language data file when it is newer than the last import, then answers whether
     * the database holds stories (also stored as KEY_IS_DB_READY).
     */
    public boolean importData() {
        synchronized (DataRepository.class) {
            return importLocked();
        }
    }

    private boolean importLocked() {
        AppPrefs prefs = AppPrefs.getInstance(context);
        File file = dataFile(context);
        if (file.exists() && file.lastModified() != prefs.getLong("KEY_DATA_IMPORTED_AT", 0L)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8));
                JSONArray categories = data.getJSONArray("categories");
                JSONArray stories = data.getJSONArray("stories");
                Map<Integer, String[]> marks = new HashMap<>();
                try (Cursor c = db.rawQuery("SELECT id, read, favourite FROM stories", null)) {
                    while (c.moveToNext()) {
                        marks.put(c.getInt(0), new String[]{c.getString(1), c.getString(2)});
                    }
                }
                db.beginTransaction();
                try {
                    db.delete("categories", null, null);
                    db.delete("stories", null, null);
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        ContentValues values = new ContentValues();
                        values.put("id", category.getInt("id"));
                        values.put("name", category.getString("name"));
                        db.insertOrThrow("categories", null, values);
                    }
                    for (int i = 0; i < stories.length(); i++) {
                        JSONObject story = stories.getJSONObject(i);
                        int id = story.getInt("id");
                        String[] mark = marks.get(id);
                        ContentValues values = new ContentValues();
                        values.put("id", id);
                        values.put("description", story.getString("description"));
                        values.put("category_id", story.optInt("category", 0));
                        values.put("read", mark != null ? mark[0] : "0");
                        values.put("favourite", mark != null ? mark[1] : "0");
                        db.insertOrThrow("stories", null, values);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                prefs.putLong("KEY_DATA_IMPORTED_AT", file.lastModified());
            } catch (Exception e) {
                utils.AppUtils.logException(e);
            }
        }
        boolean ready = countStories() > 0;
        prefs.putBoolean("KEY_IS_DB_READY", ready);
        return ready;
    }

    public int countStories() {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM stories", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The topics, sorted by name. */
    public ArrayList<CategoryItem> getCategories() {
        ArrayList<CategoryItem> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT id, name FROM categories ORDER BY name", null)) {
            while (c.moveToNext()) {
                CategoryItem item = new CategoryItem();
                item.setTypeId(c.getInt(0));
                item.setCategoryName(c.getString(1));
                item.setType("category");
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Stories matching a where clause with ? parameters (null for all), e.g.
     * getStories("category_id = ?", new String[]{"3"}, "id", 0) or
     * getStories("favourite = ?", new String[]{"1"}, "id", 0); a limit of 0 or less means all.
     */
    public ArrayList<StoryItem> getStories(String where, String[] args, String orderBy, int limit) {
        ArrayList<StoryItem> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("stories",
                new String[]{"id", "description", "read", "favourite", "category_id"}, where, args,
                null, null, orderBy, limit > 0 ? String.valueOf(limit) : null)) {
            while (c.moveToNext()) {
                StoryItem item = new StoryItem();
                item.setId(c.getInt(0));
                item.setDescription(c.getString(1));
                item.setRead(c.getString(2));
                item.setFavourite(c.getString(3));
                item.setCategoryId(c.getInt(4));
                list.add(item);
            }
        }
        return list;
    }

    /** Sets a story's "read" or "favourite" mark to "1" or "0". */
    public void mark(int id, String column, String value) {
        if (!column.equals("read") && !column.equals("favourite")) {
            throw new IllegalArgumentException("No mark " + column);
        }
        ContentValues values = new ContentValues();
        values.put(column, value);
        helper.getWritableDatabase().update("stories", values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** A random story among the unread ones first (limit bounds the draw); null when none. */
    public void loadStory(int limit, ResultCallback callback) {
        executor.execute(() -> {
            try {
                ArrayList<StoryItem> list = getStories(null, null, "read, RANDOM()", limit);
                deliver(callback, list.isEmpty() ? null : list.get(0));
            } catch (Exception e) {
                utils.AppUtils.logException(e);
            }
        });
    }

    /**
     * The day's stories for the pager: DAILY_COUNT stories drawn with the date code as the seed, so
     * one day always gives the same ones.
     */
    public void fetchData(String dateCode, ResultCallback callback) {
        executor.execute(() -> {
            try {
                ArrayList<StoryItem> all = getStories(null, null, "id", 0);
                Collections.shuffle(all, new Random(dateCode.hashCode()));
                deliver(callback, new ArrayList<>(all.subList(0, Math.min(DAILY_COUNT, all.size()))));
            } catch (Exception e) {
                utils.AppUtils.logException(e);
            }
        });
    }

    /** Hands a result to a callback on the main thread. */
    public static void deliver(ResultCallback callback, Object result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    public void close() {
        ((P2.l_2) executor).shutdown();
        helper.close();
    }
}

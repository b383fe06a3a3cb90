/*
 * Keeps one SQLite copy of the language data. importData fills or refreshes the tables; the query
 * methods read whatever is stored. loadStory and fetchData queue their query on the executor and
 * post the result through deliver. Each instance owns its helper and thread, so a constructor is
 * paired with close, as the static importData does.
 */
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.ResultCallback;
import utils.AppPrefs;

/**
 * The local story database, SQLite file stories.db:
 *   categories (id INTEGER PRIMARY KEY, name TEXT)
 *   stories (id INTEGER PRIMARY KEY, description TEXT, read TEXT '0'/'1', favourite TEXT '0'/'1', category_id INTEGER)
 * Filled from the language data file at dataFile() (files/language_data.json), which LocaleHelper's loaders put there:
 *   {"categories": [{"id": 1, "name": "Health"}], "stories": [{"id": 7, "description": "...", "category": 1}]}
 * importData() loads a file newer than the last import (keeping the read/favourite marks of ids that stay);
 * the database is ready (KEY_IS_DB_READY) while it has stories. loadStory/fetchData answer on the main thread.
 */
public class DataRepository {

    /**
     * How many stories fetchData hands out for one date; fewer when the table holds fewer.
     */
    public static final int DAILY_COUNT = 5;

    // The story database's one background thread: its tasks run in the order given.
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    private final SQLiteOpenHelper helper;

    public DataRepository(Context context) {
        this.context = context.getApplicationContext();
        // Version 1 with an empty onUpgrade: the tables are created on the first open of a new
        // stories.db and are never altered here.
        helper = new SQLiteOpenHelper(this.context, "stories.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
                db.execSQL("CREATE TABLE stories (id INTEGER PRIMARY KEY, description TEXT NOT NULL,"
                        + " read TEXT NOT NULL DEFAULT '0', favourite TEXT NOT NULL DEFAULT '0', category_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static File dataFile(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "language_data.json");
    }

    public boolean importData() {
        // Locked on the class, not the instance, because each caller builds its own repository and
        // all of them share one database file.
        synchronized (DataRepository.class) {
            AppPrefs prefs = AppPrefs.getInstance(context);
            File file = dataFile(context);
            // The stored time defaults to 0, so the first existing file is imported. After that,
            // any file whose modification time differs, older or newer, is read again.
            if (file.exists() && file.lastModified() != prefs.getLong("KEY_DATA_IMPORTED_AT", 0L)) {
                try {
                    load(new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
                    // Saved only after load returns, so a file that fails to parse or insert is
                    // tried again on the next call.
                    prefs.putLong("KEY_DATA_IMPORTED_AT", file.lastModified());
                } catch (Exception e) {
                    utils.AppUtils.logException(e);
                }
            }
            // Readiness comes from the table, not from this call: with no file or a failed import,
            // stories kept from an earlier import still count.
            boolean ready = countStories() > 0;
            prefs.putBoolean("KEY_IS_DB_READY", ready);
            return ready;
        }
    }

    /** importData() on a database opened for it and closed after; false when it fails. */
    public static boolean importData(Context context) {
        DataRepository repository = new DataRepository(context);
        try {
            return repository.importData();
        } catch (Exception e) {
            utils.AppUtils.logException(e);
            return false;
        } finally {
            repository.close();
        }
    }

    private void load(JSONObject data) throws Exception {
        // Both arrays are read before the database is touched, so a file missing either key throws
        // here and leaves the tables as they were.
        JSONArray categories = data.getJSONArray("categories");
        JSONArray stories = data.getJSONArray("stories");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Marks are read before the delete below, keyed by id. A story 7 stored as read "1",
        // favourite "0" keeps those values if the new file still has id 7; a new id 9 starts at
        // "0", "0".
        Map<Integer, String[]> marks = new HashMap<>();
        for (StoryItem story : getStories(null, null, null, 0)) {
            marks.put(story.getId(), new String[]{story.getRead(), story.getFavourite()});
        }
        // The deletes and inserts share one transaction. insertOrThrow throws on a duplicate id,
        // and the finally then ends the transaction without setTransactionSuccessful, so the old
        // rows remain.
        db.beginTransaction();
        try {
            db.delete("categories", null, null);
            db.delete("stories", null, null);
            for (int i = 0; i < categories.length(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", categories.getJSONObject(i).getInt("id"));
                values.put("name", categories.getJSONObject(i).getString("name"));
                db.insertOrThrow("categories", null, values);
            }
            for (int i = 0; i < stories.length(); i++) {
                JSONObject story = stories.getJSONObject(i);
                String[] mark = marks.getOrDefault(story.getInt("id"), new String[]{"0", "0"});
                ContentValues values = new ContentValues();
                values.put("id", story.getInt("id"));
                values.put("description", story.getString("description"));
                // A story without a category key gets category_id 0.
                values.put("category_id", story.optInt("category", 0));
                values.put("read", mark[0]);
                values.put("favourite", mark[1]);
                db.insertOrThrow("stories", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int countStories() {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM stories", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The topics by name. */
    public ArrayList<CategoryItem> getCategories() {
        ArrayList<CategoryItem> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT id, name FROM categories ORDER BY name", null)) {
            while (c.moveToNext()) {
                CategoryItem item = new CategoryItem();
                item.setTypeId(c.getInt(0));
                item.setCategoryName(c.getString(1));
                list.add(item);
            }
        }
        return list;
    }

    /** Stories matching where (with ? args, null for all) in orderBy order; limit 0 for all. */
    public ArrayList<StoryItem> getStories(String where, String[] args, String orderBy, int limit) {
        ArrayList<StoryItem> list = new ArrayList<>();
        // where and args are passed as a selection with bound ? values. A limit of 0 or less
        // passes null, which adds no LIMIT clause.
        try (Cursor c = helper.getReadableDatabase().query("stories", new String[]{"id", "description", "read", "favourite", "category_id"},
                where, args, null, null, orderBy, limit > 0 ? String.valueOf(limit) : null)) {
            while (c.moveToNext()) {
                StoryItem item = new StoryItem();
                item.setId(c.getInt(0));
                item.setDescription(c.getString(1));
                item.setRead(c.getString(2));
                item.setFavourite(c.getString(3));
                list.add(item);
            }
        }
        return list;
    }

    /** Sets a story's "read" or "favourite" mark. */
    public void mark(int id, String column, String value) {
        // Only these two names are accepted because column is used as a column name, which cannot
        // be bound like a value. The value itself is stored as given, and an id with no row
        // updates nothing.
        if (!column.equals("read") && !column.equals("favourite")) throw new IllegalArgumentException(column);
        ContentValues values = new ContentValues();
        values.put(column, value);
        helper.getWritableDatabase().update("stories", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** A random story, unread ones first (null when none). */
    public void loadStory(int limit, ResultCallback callback) {
        executor.execute(() -> {
            // Ordering by the text read column puts "0" rows before "1" rows, in random order
            // within each group. With limit 0 every row is read, but only the first is delivered.
            ArrayList<StoryItem> list = getStories(null, null, "read, RANDOM()", limit);
            deliver(callback, list.isEmpty() ? null : list.get(0));
        });
    }

    /** The day's DAILY_COUNT stories, drawn with the date code as seed. */
    public void fetchData(String dateCode, ResultCallback callback) {
        executor.execute(() -> {
            // Sorting by id gives the shuffle the same input each time, so the same dateCode over
            // the same stories yields the same picks.
            ArrayList<StoryItem> all = getStories(null, null, "id", 0);
            Collections.shuffle(all, new Random(dateCode.hashCode()));
            deliver(callback, new ArrayList<>(all.subList(0, Math.min(DAILY_COUNT, all.size()))));
        });
    }

    public static void deliver(ResultCallback callback, Object result) {
        // Posted even when already on the main thread, so the callback runs later, never inside
        // the caller.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    public void close() {
        // shutdown lets queued tasks finish but rejects new ones, so loadStory or fetchData called
        // after close throw RejectedExecutionException.
        executor.shutdown();
        helper.close();
    }
}

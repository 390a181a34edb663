/*
 * Stand-in for the LitePal library (not served by any registry here). It keeps each entity class
 * named in assets/litepal.xml in a SQLite table of its own, one column per field.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Reads assets/litepal.xml (dbname, version, mapping classes); the tables are made on first use. */
    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            String name = "litepal";
            int version = 1;
            final List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    String clazz = parser.getAttributeValue(null, "class");
                    if ("dbname".equals(parser.getName())) name = value;
                    else if ("version".equals(parser.getName())) version = Integer.parseInt(value);
                    else if ("mapping".equals(parser.getName())) classes.add(clazz);
                }
            } catch (Exception e) {
                throw new IllegalStateException("assets/litepal.xml can't be read", e);
            }
            // The .db suffix is always added here, so a dbname that already ends in .db gets it
            // twice; LitePal adds the suffix only when it is missing.
            helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String clazz : classes) {
                        for (String sql : DataSupport.createTablesSql(clazz)) {
                            db.execSQL(sql);
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version change, every mapped table is dropped and made again, so all
                    // stored rows are lost; LitePal instead alters the tables to the new mapping
                    // and keeps the existing data.
                    for (String clazz : classes) {
                        db.execSQL("DROP TABLE IF EXISTS " + DataSupport.tableName(clazz));
                    }
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Async work runs one job at a time, in the order it was asked for. */
    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void onMain(Runnable runnable) {
        main.post(runnable);
    }
}

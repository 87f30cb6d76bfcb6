// Stand-in for the video vendor SDK's download database helper: the SQLite file with the VodDownloadBean table.
package media.vod.sdk.core.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private int readers;

    private DatabaseHelper(Context context) {
        super(context, "vod_download.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new DatabaseHelper(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE VodDownloadBean (id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT, fileName TEXT,"
                + " format TEXT, veriCode TEXT, downloadMode INTEGER, videoCover TEXT, start INTEGER, end INTEGER,"
                + " status INTEGER, definition INTEGER, subtitleNum INTEGER, firstSubtitleStatus INTEGER,"
                + " secondSubtitleStatus INTEGER, videoPath TEXT, firstSubtitlePath TEXT, firstSubtitleUrl TEXT,"
                + " secondSubtitlePath TEXT, secondSubtitleUrl TEXT, saveSubtitleSetStatus INTEGER,"
                + " saveSubtitleSetPath TEXT, subtitleSetInfo TEXT, subtitleModel INTEGER, errorCode INTEGER,"
                + " errorMsg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase openWritable() {
        readers++;
        return getWritableDatabase();
    }

    public synchronized SQLiteDatabase openReadable() {
        readers++;
        return getReadableDatabase();
    }

    /** Closes the file once every open has been matched by a close. */
    public synchronized void closeDatabase() {
        if (readers > 0) readers--;
        if (readers == 0) close();
    }
}

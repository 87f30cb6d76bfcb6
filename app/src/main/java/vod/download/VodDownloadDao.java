/*
 * Stores download tasks as rows of the VodDownloadBean table through a DatabaseHelper, converting
 * a DownloadTask into column values for writes and a cursor row back into a task for reads. Rows
 * are matched by fileName for update, delete and counting, so the file name acts as the key. The
 * two queries call closeDatabase when done; insert, update and delete do not. DownloadController
 * calls update whenever a task's status, result or subtitles change.
 */
package vod.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

import media.vod.sdk.core.util.DatabaseHelper;

public class VodDownloadDao {
    /**
     * getInstance keeps one shared instance, though the constructor is public and can make more.
     */
    private static VodDownloadDao instance = null;
    private DatabaseHelper dbHelper = null;

    public VodDownloadDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; only the first caller's
     * context is used.
     */
    public static synchronized VodDownloadDao getInstance(Context context) {
        if (instance == null) {
            instance = new VodDownloadDao(context);
        }
        return instance;
    }

    /**
     * Empty strings and non-positive codes are left out, while download mode, start, end, subtitle
     * count and subtitle model are always written. On update, left-out columns keep their stored
     * values, so a status of 0 or an empty error message never overwrites an earlier one.
     */
    private ContentValues toContentValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        String videoId = task.getVideoId();
        if (!TextUtils.isEmpty(videoId))
            values.put("videoId", videoId);
        String fileName = task.getFileName();
        if (!TextUtils.isEmpty(fileName))
            values.put("fileName", fileName);
        String format = task.getFormat();
        if (!TextUtils.isEmpty(format))
            values.put("format", format);
        String veriCode = task.getVeriCode();
        if (!TextUtils.isEmpty(veriCode))
            values.put("veriCode", veriCode);
        values.put("downloadMode", task.getDownloadMode());
        String videoCover = task.getVideoCover();
        if (!TextUtils.isEmpty(videoCover))
            values.put("videoCover", videoCover);
        values.put("start", task.getStart());
        values.put("end", task.getEnd());
        int status = task.getStatus();
        if (status > 0)
            values.put("status", status);
        int definition = task.getDefinition();
        if (definition > 0)
            values.put("definition", definition);
        values.put("subtitleNum", task.getSubtitleNum());
        int firstSubtitleStatus = task.getFirstSubtitleStatus();
        if (firstSubtitleStatus > 0)
            values.put("firstSubtitleStatus", firstSubtitleStatus);
        int secondSubtitleStatus = task.getSecondSubtitleStatus();
        if (secondSubtitleStatus > 0)
            values.put("secondSubtitleStatus", secondSubtitleStatus);
        String videoPath = task.getVideoPath();
        if (!TextUtils.isEmpty(videoPath))
            values.put("videoPath", videoPath);
        String firstSubtitlePath = task.getFirstSubtitlePath();
        if (!TextUtils.isEmpty(firstSubtitlePath))
            values.put("firstSubtitlePath", firstSubtitlePath);
        String firstSubtitleUrl = task.getFirstSubtitleUrl();
        if (!TextUtils.isEmpty(firstSubtitleUrl))
            values.put("firstSubtitleUrl", firstSubtitleUrl);
        String secondSubtitlePath = task.getSecondSubtitlePath();
        if (!TextUtils.isEmpty(secondSubtitlePath))
            values.put("secondSubtitlePath", secondSubtitlePath);
        String secondSubtitleUrl = task.getSecondSubtitleUrl();
        if (!TextUtils.isEmpty(secondSubtitleUrl))
            values.put("secondSubtitleUrl", secondSubtitleUrl);
        int saveSubtitleSetStatus = task.getSaveSubtitleSetStatus();
        if (saveSubtitleSetStatus > 0)
            values.put("saveSubtitleSetStatus", saveSubtitleSetStatus);
        String saveSubtitleSetPath = task.getSaveSubtitleSetPath();
        if (!TextUtils.isEmpty(saveSubtitleSetPath))
            values.put("saveSubtitleSetPath", saveSubtitleSetPath);
        String subtitleSetInfo = task.getSubtitleSetInfo();
        if (!TextUtils.isEmpty(subtitleSetInfo))
            values.put("subtitleSetInfo", subtitleSetInfo);
        values.put("subtitleModel", task.getSubtitleModel());
        int errorCode = task.getErrorCode();
        if (errorCode > 0)
            values.put("errorCode", errorCode);
        String errorMsg = task.getErrorMsg();
        if (!TextUtils.isEmpty(errorMsg))
            values.put("errorMsg", errorMsg);
        return values;
    }

    /**
     * Reads each column by name, including an id that toContentValues never writes, so the id
     * comes from the table itself. Any exception returns null rather than a partial task, and
     * queryAll adds that null to its list.
     */
    private DownloadTask toBean(Cursor cursor) {
        try {
            DownloadTask task = new DownloadTask();
            task.setId(cursor.getLong(cursor.getColumnIndex("id")));
            task.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
            task.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            task.setFormat(cursor.getString(cursor.getColumnIndex("format")));
            task.setVeriCode(cursor.getString(cursor.getColumnIndex("veriCode")));
            task.setDownloadMode(cursor.getInt(cursor.getColumnIndex("downloadMode")));
            task.setVideoCover(cursor.getString(cursor.getColumnIndex("videoCover")));
            task.setStart(cursor.getLong(cursor.getColumnIndex("start")));
            task.setEnd(cursor.getLong(cursor.getColumnIndex("end")));
            task.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            task.setDefinition(cursor.getInt(cursor.getColumnIndex("definition")));
            task.setSubtitleNum(cursor.getInt(cursor.getColumnIndex("subtitleNum")));
            task.setFirstSubtitleStatus(cursor.getInt(cursor.getColumnIndex("firstSubtitleStatus")));
            task.setSecondSubtitleStatus(cursor.getInt(cursor.getColumnIndex("secondSubtitleStatus")));
            task.setVideoPath(cursor.getString(cursor.getColumnIndex("videoPath")));
            task.setFirstSubtitlePath(cursor.getString(cursor.getColumnIndex("firstSubtitlePath")));
            task.setFirstSubtitleUrl(cursor.getString(cursor.getColumnIndex("firstSubtitleUrl")));
            task.setSecondSubtitlePath(cursor.getString(cursor.getColumnIndex("secondSubtitlePath")));
            task.setSecondSubtitleUrl(cursor.getString(cursor.getColumnIndex("secondSubtitleUrl")));
            task.setSaveSubtitleSetStatus(cursor.getInt(cursor.getColumnIndex("saveSubtitleSetStatus")));
            task.setSaveSubtitleSetPath(cursor.getString(cursor.getColumnIndex("saveSubtitleSetPath")));
            task.setSubtitleSetInfo(cursor.getString(cursor.getColumnIndex("subtitleSetInfo")));
            task.setSubtitleModel(cursor.getInt(cursor.getColumnIndex("subtitleModel")));
            task.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
            task.setErrorMsg(cursor.getString(cursor.getColumnIndex("errorMsg")));
            return task;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any result of 0 or more counts as success; a negative one counts as failure.
     */
    public boolean insert(DownloadTask task) {
        ContentValues values = toContentValues(task);
        long result = dbHelper.openWritable().insert("VodDownloadBean", null, values);
        return result >= 0;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Deletes every row with the task's file name and reports whether at least one was removed.
     */
    public boolean delete(DownloadTask task) {
        boolean isSuccess = false;
        String fileName = task.getFileName();
        int result = dbHelper.openWritable().delete("VodDownloadBean", "fileName"
                + "=?", new String[]{fileName});
        if (result > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    public ArrayList<DownloadTask> queryAll() {
        Cursor cursor = null;
        try {
            // No selection and no ordering, so every row comes back in the order the database
            // returns.
            cursor = dbHelper.openReadable().query("VodDownloadBean", VodFields.COLUMNS, null,
                    null, null, null, null);
            int count = cursor.getCount();
            // An empty table and a failed query both give an empty list.
            if (count == 0)
                return new ArrayList<DownloadTask>(0);
            ArrayList<DownloadTask> results = new ArrayList<DownloadTask>();
            while (cursor.moveToNext()) {
                results.add(toBean(cursor));
            }
            return results;
        } catch (Exception e) {
            return new ArrayList<DownloadTask>(0);
        } finally {
            // Runs on every path, including the early return for an empty table.
            dbHelper.closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Number of rows with this file name; a failed query gives 0, the same as no match.
     */
    public int countByFileName(String fileName) {
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = dbHelper.openReadable().query("VodDownloadBean", VodFields.COLUMNS,
                    "fileName" + "=?", new String[]{fileName}, null,
                    null, null);
            result = cursor.getCount();
        } catch (Exception e) {
            // 查询失败时返回 0
        } finally {
            dbHelper.closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * A null task returns false without touching the database. The row is found by file name, so
     * the task must keep the name it was stored with; the result is true when at least one row
     * changed.
     */
    public boolean update(DownloadTask task) {
        if (task == null) {
            return false;
        }
        ContentValues values = toContentValues(task);
        boolean isSuccess = false;
        String fileName = task.getFileName();
        int result = dbHelper.openWritable().update("VodDownloadBean", values,
                "fileName" + "=?", new String[]{fileName});
        if (result > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }
}

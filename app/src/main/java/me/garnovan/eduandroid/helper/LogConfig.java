/*
 * Formats log lines as CSV through Logger's CsvFormatStrategy and appends them to a single file in
 * the app's internal files directory. Formatting runs on the calling thread. Writing runs on one
 * background thread, so lines reach the file in the order they were logged.
 */
package me.garnovan.eduandroid.helper;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *    desc   : 磁盘日志格式: CSV 行, 写入应用私有目录的 logs/log.csv (Logger 的 DiskLogAdapter 使用)
 */
public final class LogConfig implements FormatStrategy {

    private static final String TAG = "YDT";

    private final FormatStrategy mStrategy;

    private LogConfig(File file) {
        // Sets the tag and plugs in the file writer below as the log strategy that receives each
        // formatted line.
        mStrategy = CsvFormatStrategy.newBuilder().tag(TAG).logStrategy(new FileLogStrategy(file)).build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        // Only delegates; CsvFormatStrategy turns the priority, tag and message into the line.
        mStrategy.log(priority, tag, message);
    }

    public static final class Builder {

        private Builder() {}

        public LogConfig build() {
            return new LogConfig(new File(Utils.getApp().getFilesDir(), "logs/log.csv"));
        }
    }

    /** 在一个后台线程上把格式化好的行追加到文件 */
    private static final class FileLogStrategy implements LogStrategy {

        private final File mFile;
        private final ExecutorService mWriter = Executors.newSingleThreadExecutor();

        private FileLogStrategy(File file) {
            mFile = file;
        }

        @Override
        public void log(int priority, String tag, String message) {
            // Returns at once and the write happens later, so a line logged just before the
            // process dies may never reach the file.
            mWriter.execute(() -> append(message));
        }

        private void append(String line) {
            // Runs on every write; once the directory exists, mkdirs simply returns false without
            // throwing.
            mFile.getParentFile().mkdirs();
            // Opens the file in append mode for each line and closes it again, so no handle stays
            // open between logs.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(mFile, true), StandardCharsets.UTF_8)) {
                writer.write(line);
            } catch (IOException e) {
                // A failed write goes to logcat instead, and the line is dropped.
                Log.w(TAG, "log file not written", e);
            }
        }
    }
}

/*
 * Holds one process-wide set of download settings. init creates the "video" folder under the app's
 * files directory, or keeps it if it already exists, and stores its absolute path and the player
 * key. It also fetches the DAO. The getters only return these fields, so each stays null until
 * init has run, and calling init again replaces all three.
 */
package vod.download;

import android.content.Context;

import java.io.File;

/**
 * Download settings shared by every DownloadController: the database, the folder downloads are
 * written to and the account key that signs play info requests. init must run first.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private VodDownloadDao downloadDao;
    private String rootDir;
    private String playerKey;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** Downloads go to the app's files folder, under "video". */
    public void init(Context context, String playerKey) {
        File dir = new File(context.getFilesDir(), "video");
        dir.mkdirs();
        this.rootDir = dir.getAbsolutePath();
        this.playerKey = playerKey;
        this.downloadDao = VodDownloadDao.getInstance(context);
    }

    public VodDownloadDao getDownloadDao() {
        return downloadDao;
    }

    public String getRootDir() {
        return rootDir;
    }

    public String getPlayerKey() {
        return playerKey;
    }
}

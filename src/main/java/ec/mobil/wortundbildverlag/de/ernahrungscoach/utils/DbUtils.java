/*
 * Copies the app's SQLite database file to or from a caller-given path. Both directions first
 * close the injected helper so the file is not held open, copy the bytes with copyFile, then open
 * the database once through the helper and close it again before returning true. The database path
 * is resolved lazily from the helper's database name and cached in a static field shared by all
 * instances, so helper must be injected before either method runs.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.CupboardSQLiteOpenHelper;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.qualifier.ForApplication;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.scope.ApplicationScope;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.inject.Inject;

@ApplicationScope
public class DbUtils {

    /**
     * Set once by getDbFilePath and never reset, so a later change of database name is not picked
     * up.
     */
    private static String DB_FILEPATH;

    @Inject
    CupboardSQLiteOpenHelper helper;

    private final Context context;

    @Inject
    public DbUtils(@ForApplication Context context) {
        this.context = context;
    }

    private String getDbFilePath() {
        if (DB_FILEPATH == null) {
            DB_FILEPATH = context.getDatabasePath(helper.getDatabaseName()).getAbsolutePath();
        }
        return DB_FILEPATH;
    }

    /**
     * Returns false without copying when the source file is missing, though the helper has already
     * been closed by then; otherwise the existing database file is deleted and replaced.
     */
    public boolean importDatabase(String importFromAbsoluteFilepath) throws IOException {
        helper.close();
        boolean result = false;
        File inputDb = new File(importFromAbsoluteFilepath);
        File outputDb = new File(getDbFilePath());

        if (inputDb.exists()) {
            if (outputDb.exists()) {
                outputDb.delete();
            }

            if (!outputDb.getParentFile().exists()) {
                outputDb.getParentFile().mkdir();
            }

            outputDb.createNewFile();
            FileInputStream inputDbStream = new FileInputStream(inputDb);
            FileOutputStream outputDbStream = new FileOutputStream(outputDb);
            copyFile(inputDbStream, outputDbStream);
            helper.getWritableDatabase().close();
            result = true;
        }
        return result;
    }

    public boolean exportDatabase(String exportToAbsoluteFilepath) throws IOException {
        helper.close();
        boolean result = false;
        // The target's parent directory is not created here, so createNewFile throws IOException
        // when it is missing.
        File outputDb = new File(exportToAbsoluteFilepath);
        File inputDb = new File(getDbFilePath());

        if (inputDb.exists()) {
            if (outputDb.exists()) {
                outputDb.delete();
            }
            outputDb.createNewFile();
            FileInputStream inputDbStream = new FileInputStream(inputDb);
            FileOutputStream outputDbStream = new FileOutputStream(outputDb);
            copyFile(inputDbStream, outputDbStream);
            helper.getWritableDatabase().close();
            result = true;
        }
        return result;
    }

    /**
     * Transfers the source channel's whole size from position 0. An IOException from the transfer
     * is logged and rethrown, and a failure closing the source is logged and swallowed. The target
     * is still closed, and any error from that close propagates.
     */
    public static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } catch (IOException e) {
            AppLog.e("Copy file exception.", e);
            throw e;
        } finally {
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } catch (Exception e) {
                AppLog.e("Copy file exception.", e);
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }
}

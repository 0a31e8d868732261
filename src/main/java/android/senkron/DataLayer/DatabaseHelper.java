/*
 * Opens the senkron.db SQLite file through ORMLite and gives the table work to DBSettings: a first
 * open calls DbCreator, and an open with a newer version calls DbDropper and then DbCreator.
 */
package android.senkron.DataLayer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.senkron.UIHelper.Functions;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * ORMLite open helper of the local database. The tables themselves are created and dropped by
 * DBSettings; an upgrade drops every table and creates them again.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The file name on the device. Changing it makes the app open a new, empty database.
     */
    private static final String DATABASE_NAME = "senkron.db";

    public DatabaseHelper(Context context) {
        // The version comes from Functions.DatabaseVersiyonBilgisiAl(). Raising it makes the next
        // open call onUpgrade and wipe all local data.
        super(context, DATABASE_NAME, null, Functions.DatabaseVersiyonBilgisiAl());
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            DBSettings.DbCreator(connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrown unchecked, so a failed create stops the open instead of leaving a
            // half-built database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Dropping first lets DbCreator make each table again from scratch. Neither version
            // number is looked at.
            DBSettings.DbDropper(connectionSource);
            DBSettings.DbCreator(connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't upgrade database", e);
            throw new RuntimeException(e);
        }
    }
}

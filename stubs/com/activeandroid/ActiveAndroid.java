/*
 * Stand-in for ActiveAndroid (com.activeandroid.ActiveAndroid): opens the SQLite database of a
 * Configuration, creates the tables of its model classes, and runs transactions on it.
 * initialize(Context) reads the manifest meta-data AA_DB_NAME, AA_DB_VERSION and AA_MODELS (the
 * comma-separated model class names). A later initialize replaces the database of an earlier one.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
        final Configuration.Builder builder = new Configuration.Builder(context)
                .setDatabaseName(metaData.getString("AA_DB_NAME", "Application.db"))
                .setDatabaseVersion(metaData.getInt("AA_DB_VERSION", 1));
        final String models = metaData.getString("AA_MODELS");
        if (models != null) {
            for (String name : models.split(",")) {
                if (!name.trim().isEmpty()) {
                    try {
                        builder.addModelClass(Class.forName(name.trim(), false, context.getClassLoader())
                                .asSubclass(Model.class));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException("AA_MODELS names a missing class", e);
                    }
                }
            }
        }
        initialize(builder.create(), false);
    }

    /** The stand-in does not log, so loggingEnabled has no effect. */
    public static synchronized void initialize(final Configuration configuration, boolean loggingEnabled) {
        dispose();
        sHelper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null,
                configuration.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Model> modelClass : configuration.modelClasses) {
                    for (String sql : Cache.getTableInfo(modelClass).createSql()) {
                        db.execSQL(sql);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
        sHelper.getWritableDatabase();
    }

    /** The open database, or null before initialize and after dispose. */
    public static synchronized SQLiteDatabase getDatabase() {
        return sHelper == null ? null : sHelper.getWritableDatabase();
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}

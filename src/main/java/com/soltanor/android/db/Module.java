/*
 * Sets up the ActiveAndroid database and the Guice binding for the data layer. initializeDatabase
 * reads the database name and version from the app's manifest meta-data and compares the version
 * with one kept in the package's private shared preferences. When they differ it deletes the
 * database file before configuring ActiveAndroid. resetDatabase always closes, deletes and
 * reinitializes. Both paths register the same table classes from availableModelClasses, so a model
 * missing from that list is not known to ActiveAndroid. configure binds the database access pool
 * as one shared instance.
 */
package com.soltanor.android.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.Model;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.soltanor.android.core.L;
import com.soltanor.android.db.pooling.DatabaseAccessPool;
import com.soltanor.android.db.pooling.DatabaseAccessPoolImpl;
import com.soltanor.android.db.tables.Currency;
import com.soltanor.android.db.tables.Image;
import com.soltanor.android.db.tables.ImageWidth;
import com.soltanor.android.db.tables.Notification;
import com.soltanor.android.db.tables.dashboard.AccountHealth;
import com.soltanor.android.db.tables.dashboard.DashboardMetricDay;
import com.soltanor.android.db.tables.dashboard.DashboardMetricType;
import com.soltanor.android.db.tables.dashboard.DashboardOrder;
import com.soltanor.android.db.tables.dashboard.DashboardProduct;
import com.soltanor.android.db.tables.dashboard.DashboardStatistic;
import com.soltanor.android.db.tables.orders.Address;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderItem;
import com.soltanor.android.db.tables.orders.OrderSearchHistory;
import com.soltanor.android.db.tables.payout.PayoutStatement;
import com.soltanor.android.db.tables.payout.PayoutStatistics;
import com.soltanor.android.db.tables.stock.CompetitionInfo;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductSearchHistory;
import com.soltanor.android.db.tables.stock.ProductVariation;

import java.util.ArrayList;
import java.util.List;

public class Module extends AbstractModule {

    /**
     * Returns true when the database file was deleted on this call. It ends by initializing
     * ActiveAndroid, so it has to run before models are used.
     */
    @SuppressLint("CommitPrefEdits")
    public static boolean initializeDatabase(final Context context) {
        boolean wasWiped = false;

        final String LOG_TAG = "Acme Apps";
        final PackageManager packageManager = context.getPackageManager();

        final String packageName = context.getPackageName();

        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            // This should never ever happen. We are accessing android manifest to obtain
            // useful information
            throw new RuntimeException(e);
        }

        // This is the database version. It will be updated every time our model layer changes
        final Bundle metaData = applicationInfo.metaData;
        // Missing meta-data falls back to version 1 and the default name here, unlike
        // resetDatabase, which has no defaults.
        final int databaseVersion = metaData.getInt("AA_DB_VERSION", 1);
        final String databaseName = metaData.getString("AA_DB_NAME", "rocket.data.db");

        // the SharedPreferences will allow us to check which database version was used for storing
        // data ( we will wipe all data when databaseVersion change )
        final SharedPreferences sharedPreferences = context.getSharedPreferences(packageName,
                Context.MODE_PRIVATE);
        // A fresh install has no stored value and reads 1. With a manifest version of 3 that
        // differs, so the not-yet-existing file is deleted, 3 is stored and true is returned. With
        // manifest version 1 on a first run nothing is deleted.
        final int oldDatabaseVersion = sharedPreferences.getInt("AA_DB_VERSION", 1);

        // if the database version changed wipe all local stored data
        if (oldDatabaseVersion != databaseVersion) {
            Log.w(LOG_TAG, "Wiping database because of model db version was incremented");
            wasWiped = true;

            // store the new database version
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("AA_DB_VERSION", databaseVersion);
            // commit writes synchronously, which the lint suppression above allows, so the new
            // version is persisted before the file is deleted.
            editor.commit();

            // close the previous db connection
            try {
                // The old connection is closed and ActiveAndroid disposed before the file goes, so
                // the next initialize opens a new database instead of keeping the old handle.
                final SQLiteDatabase database = ActiveAndroid.getDatabase();
                if (database != null) {
                    database.close();
                    ActiveAndroid.dispose();
                }
            } catch (Exception e) {
                // A failure to close is only logged; deletion and setup still go ahead.
                Log.e(LOG_TAG, "Unable to correctly close the existing DB");
            }

            // wipe the DB
            context.deleteDatabase(databaseName);
        }

        // Runs on every call, whether or not the data was deleted.
        configureDataBase(context, databaseName, databaseVersion);

        return wasWiped;

    }

    /**
     * Wipes the database and initializes the data layer again.
     */
    public static void resetDatabase(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            // This should never ever happen. We are accessing android manifest to obtain
            // useful information
            throw new RuntimeException(e);
        }
        final Bundle metaData = applicationInfo.metaData;
        // No defaults here: Bundle gives 0 for a missing version and null for a missing name. This
        // method also leaves the stored preference version unchanged.
        final int databaseVersion = metaData.getInt("AA_DB_VERSION");
        final String databaseName = metaData.getString("AA_DB_NAME");

        // close the previous db connection
        try {
            final SQLiteDatabase database = ActiveAndroid.getDatabase();
            if (database != null) {
                database.close();
                ActiveAndroid.dispose();
            }
        } catch (Exception e) {
            L.e("Unable to correctly close the existing DB", e);
        }

        // wipe the DB
        context.deleteDatabase(databaseName);

        // initialize again
        try {
            final Configuration.Builder builder = new Configuration.Builder(context);
            builder.setDatabaseName(databaseName);
            builder.setDatabaseVersion(databaseVersion);

            for (final Class<? extends Model> modelClass : availableModelClasses()) {
                builder.addModelClass(modelClass);
            }

            // Same setup as configureDataBase, with the same second argument.
            ActiveAndroid.initialize(builder.create(), false);

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * We need to add here all new models
     */
    private static List<Class<? extends Model>> availableModelClasses() {
        // Every table class must be added here, because both initialization paths register only
        // the classes in this list.
        final ArrayList<Class<? extends Model>> modelClasses = new ArrayList<>();
        modelClasses.add(AccountHealth.class);
        modelClasses.add(Address.class);
        modelClasses.add(CompetitionInfo.class);
        modelClasses.add(Currency.class);
        modelClasses.add(DashboardMetricDay.class);
        modelClasses.add(DashboardMetricType.class);
        modelClasses.add(DashboardOrder.class);
        modelClasses.add(DashboardProduct.class);
        modelClasses.add(DashboardStatistic.class);
        modelClasses.add(ImageWidth.class);
        modelClasses.add(Image.class);
        modelClasses.add(Notification.class);
        modelClasses.add(OrderItem.class);
        modelClasses.add(OrderSearchHistory.class);
        modelClasses.add(Order.class);
        modelClasses.add(ProductSearchHistory.class);
        modelClasses.add(Product.class);
        modelClasses.add(ProductVariation.class);
        modelClasses.add(PayoutStatistics.class);
        modelClasses.add(PayoutStatement.class);
        return modelClasses;
    }

    /**
     * Builds the ActiveAndroid configuration from the given name, version and table classes. Any
     * exception is rethrown unchecked, so startup stops instead of running without a database.
     */
    public static void configureDataBase(final Context context,
                                         final String databaseName,
                                         final int databaseVersion) {

        try {
            final Configuration.Builder builder = new Configuration.Builder(context);
            builder.setDatabaseName(databaseName);
            builder.setDatabaseVersion(databaseVersion);

            for (final Class<? extends Model> modelClass : availableModelClasses()) {
                builder.addModelClass(modelClass);
            }

            ActiveAndroid.initialize(builder.create(), false);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    @Override
    protected void configure() {
        // One DatabaseAccessPoolImpl instance serves every injection of DatabaseAccessPool.
        bind(DatabaseAccessPool.class).to(DatabaseAccessPoolImpl.class).in(Scopes.SINGLETON);
    }
}

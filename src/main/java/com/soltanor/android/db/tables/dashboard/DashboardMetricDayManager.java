/*
 * Writes and reads DashboardMetricDay rows. update always inserts a new row built from one day of
 * the response and never looks for an existing row with the same date. Refreshing the data without
 * calling deleteAll first therefore leaves the earlier rows next to the new ones.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.DashboardMetricsDaysResponse;

import java.util.List;

public class DashboardMetricDayManager extends ModelManager<DashboardMetricDay> {

    public DashboardMetricDayManager() {
        super(DashboardMetricDay.class);
    }

    @SuppressWarnings("ParameterHidesMemberVariable")
    public DashboardMetricDay update(DashboardMetricsDaysResponse daysData) {

        DashboardMetricDay model = new DashboardMetricDay();
        model.dailyOrders = daysData.getDailyOrders();
        model.dailySales = daysData.getDailySalesText();
        model.date = daysData.getDate();
        // The currency block must be present. If getCurrencyResponse returns null, this line
        // throws before save, so nothing is stored.
        model.currencyIso = daysData.getCurrencyResponse().getIsoCode();
        model.currencyFormat = daysData.getCurrencyResponse().getFormat();

        model.save();
        assertModelSaved(model);
        return model;
    }

    public List<DashboardMetricDay> getAll() {
        // Clears ActiveAndroid's object cache first, so the query returns freshly loaded rows
        // instead of cached instances.
        Cache.clear();
        return new Select()
                .from(DashboardMetricDay.class)
                .execute();
    }

    public void deleteAll() {
        new Delete().from(DashboardMetricDay.class).execute();
    }
}

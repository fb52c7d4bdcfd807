/*
 * Updates or inserts DashboardMetricType rows, keyed by the type column, and reads them back.
 * update first looks up the row with the incoming type through getByType, then reuses it or
 * creates a new model. It copies every response value over that model and saves it, so repeated
 * updates for "day" rewrite the same row.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.DashboardMetricsResponse;

import java.util.List;

public class DashboardMetricTypeModelManager extends ModelManager<DashboardMetricType> {

    public DashboardMetricTypeModelManager() {
        super(DashboardMetricType.class);
    }

    @SuppressWarnings("ParameterHidesMemberVariable")
    public DashboardMetricType update(DashboardMetricsResponse.MetricsType typeData) {

        // Reusing the row that was found keeps its id, so save updates it in place instead of
        // inserting a second row for the same type.
        DashboardMetricType model = getByType(typeData.getType());
        if (model == null) {
            model = new DashboardMetricType();
        }

        model.type = typeData.getType();
        model.skuNumber = typeData.getSkuNumber();
        model.skuActive = typeData.getSkuActive();
        model.salesTotal = typeData.getSalesTotal();
        model.orders = typeData.getOrders();
        model.commissions = typeData.getCommissions();
        model.twoDayShipmentPercentage = typeData.getTwoDayShipmentPercentage();
        model.returnsPercentage = typeData.getReturnsPercentage();
        model.cancellationsPercentage = typeData.getCancellationsPercentage();
        // A null currency block throws here, after the other fields were set on the model but
        // before save, so nothing is written.
        model.currencyIso = typeData.getCurrencyResponse().getIsoCode();
        model.currencyFormat = typeData.getCurrencyResponse().getFormat();

        model.save();
        assertModelSaved(model);
        return model;
    }

    public DashboardMetricType getByType(String type) {
        // Clears the cache so the row is read fresh. executeSingle returns the first matching row,
        // or null when none exists, and update turns that null into an insert.
        Cache.clear();
        return new Select()
                .from(DashboardMetricType.class)
                .where(DashboardMetricType.COLUMN_TYPE + " = ?", type)
                .executeSingle();
    }

    public List<DashboardMetricType> getAll() {
        Cache.clear();
        return new Select()
                .from(DashboardMetricType.class)
                .execute();
    }

}

/*
 * Rewrites the whole dashboard statistics snapshot from one response and reads it back. update
 * reuses the single DashboardStatistic row if one exists. Then, inside one ActiveAndroid
 * transaction, it deletes every product, order and account-health row, saves one new row of each
 * from the response, and saves the header row. An exception anywhere in that block rolls the
 * transaction back, so the stored rows stay as they were, and the caller receives a
 * RuntimeException wrapping the cause.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.DashboardStatisticsResponse;

import java.util.List;

public class DashboardStatisticModelManager extends ModelManager<DashboardStatistic> {

    public DashboardStatisticModelManager() {
        super(DashboardStatistic.class);
    }

    @SuppressWarnings("ParameterHidesMemberVariable")
    public DashboardStatistic update(DashboardStatisticsResponse data) {

        // Reusing the existing header keeps a single DashboardStatistic row. A new instance is
        // created only when the table is empty.
        DashboardStatistic model = getModel();
        if (model == null) {
            model = new DashboardStatistic();
        }

        // The deletes and inserts share one transaction. endTransaction in finally commits only if
        // setTransactionSuccessful was reached; otherwise every delete and save below is rolled
        // back.
        ActiveAndroid.beginTransaction();
        try {
            // Deleting before inserting leaves each of these tables with one row after a
            // successful update, which the DashboardStatistic getters rely on when they take the
            // first row.
            new Delete().from(DashboardProduct.class).execute();
            new Delete().from(DashboardOrder.class).execute();
            new Delete().from(AccountHealth.class).execute();

            // A null products or orders block throws a NullPointerException here. The outer catch
            // rethrows it as a RuntimeException, and finally rolls the transaction back.
            DashboardStatisticsResponse.Products productsResponse = data.getProducts();
            DashboardProduct product = new DashboardProduct();
            product.inactive = productsResponse.getInactiveCount();
            product.live = productsResponse.getLiveCount();
            product.soldOut = productsResponse.getSoldOutCount();
            product.total = productsResponse.getTotal();
            product.save();
            assertModelSaved(product);

            DashboardStatisticsResponse.Orders ordersResponse = data.getOrders();
            DashboardOrder order = new DashboardOrder();
            order.total = ordersResponse.getTotal();
            order.cancelled = ordersResponse.getCanceled();
            order.delivered = ordersResponse.getDelivered();
            order.failed = ordersResponse.getFailed();
            order.returned = ordersResponse.getReturned();
            order.pending = ordersResponse.getPending();
            order.readyToShip = ordersResponse.getReadyToShip();
            order.shipped = ordersResponse.getShipped();
            order.save();
            assertModelSaved(order);

            DashboardStatisticsResponse.AccountHealth ahResponse = data.getAccountHealth();
            // Starts from the "0" defaults. Each period below is filled in its own try, so a
            // missing block only affects that period. For example, if getWeek() returns null, the
            // three week fields stay "0" while the day, month and all-time values are still
            // copied. If ahResponse itself is null, all four blocks fail and every field keeps
            // "0".
            AccountHealth ah = new AccountHealth();

            try {
                ah.dayTwoDaysShippedPercentage = ahResponse.getDay().getTwoDaysShippedPercentage().getPercentage();
                ah.dayReturnPercentage = ahResponse.getDay().getReturnPercentage().getPercentage();
                ah.dayCancellationPercentage = ahResponse.getDay().getCancellationPercentage().getPercentage();
            } catch (NullPointerException ne) {
                // a missing part of the response keeps the remaining values at their defaults
            }

            try {
                ah.weekTwoDaysShippedPercentage = ahResponse.getWeek().getTwoDaysShippedPercentage().getPercentage();
                ah.weekReturnPercentage = ahResponse.getWeek().getReturnPercentage().getPercentage();
                ah.weekCancellationPercentage = ahResponse.getWeek().getCancellationPercentage().getPercentage();
            } catch (NullPointerException ne) {
                // a missing part of the response keeps the remaining values at their defaults
            }

            try {
                ah.monthTwoDaysShippedPercentage = ahResponse.getMonth().getTwoDaysShippedPercentage().getPercentage();
                ah.monthReturnPercentage = ahResponse.getMonth().getReturnPercentage().getPercentage();
                ah.monthCancellationPercentage = ahResponse.getMonth().getCancellationPercentage().getPercentage();
            } catch (NullPointerException ne) {
                // a missing part of the response keeps the remaining values at their defaults
            }

            try {
                ah.allTimeTwoDaysShippedPercentage = ahResponse.getAlltime().getTwoDaysShippedPercentage().getPercentage();
                ah.allTimeReturnPercentage = ahResponse.getAlltime().getReturnPercentage().getPercentage();
                ah.allTimeCancellationPercentage = ahResponse.getAlltime().getCancellationPercentage().getPercentage();
            } catch (NullPointerException ne) {
                // a missing part of the response keeps the remaining values at their defaults
            }

            ah.save();
            assertModelSaved(ah);

            // Header values are set only after every related row is saved. A null currency block
            // still throws here and rolls back the related rows as well.
            model.orderAmountTotal = data.getOrderAmountTotal();
            model.currencyFormat = data.getCurrencyResponse().getFormat();
            model.currencyIso = data.getCurrencyResponse().getIsoCode();

            model.save();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            ActiveAndroid.endTransaction();
        }

        assertModelSaved(model);
        return model;
    }

    /**
     * Returns the first header row, or null when no update has stored one. The cache is cleared
     * first, so rows rewritten by update are not served from memory.
     */
    public DashboardStatistic getModel() {
        Cache.clear();
        return new Select()
                .from(DashboardStatistic.class)
                .executeSingle();
    }

    /**
     * Lists all DashboardMetricType rows after clearing the cache. It runs the same query as
     * DashboardMetricTypeModelManager.getAll.
     */
    public List<DashboardMetricType> getAll() {
        Cache.clear();
        return new Select()
                .from(DashboardMetricType.class)
                .execute();
    }
}

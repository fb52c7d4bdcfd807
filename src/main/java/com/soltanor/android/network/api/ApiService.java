/*
 * Declares the asynchronous calls the app makes to the seller back end. Each takes a BaseObserver
 * and returns an RxJava Subscription that stops delivery when unsubscribed. Results arrive through
 * the observer's onNext. Failures arrive through onError, which BaseObserver turns into a
 * NetworkError passed to onFail before it calls onCompleted.
 */
package com.soltanor.android.network.api;

import com.soltanor.android.core.BaseApiService;
import com.soltanor.android.db.tables.stock.ProductVariation;
import com.soltanor.android.network.model.CancellationReason;
import com.soltanor.android.network.model.Login;
import com.soltanor.android.network.model.OrderResponseListContainer;
import com.soltanor.android.network.model.ProductResponseListContainer;
import com.soltanor.android.network.model.ShipmentProvider;
import com.soltanor.android.network.request.OrderCancellation;
import com.soltanor.android.network.request.OrderShipment;
import com.soltanor.android.network.request.PushRegistration;
import com.soltanor.android.network.request.VariationActivation;
import com.soltanor.android.network.response.BasicInfoResponse;
import com.soltanor.android.network.response.DashboardMetricsAndDaysContainer;
import com.soltanor.android.network.response.DashboardStatisticsResponse;
import com.soltanor.android.network.response.OrderResponse;
import com.soltanor.android.network.response.PayoutStatisticsResponse;
import com.soltanor.android.network.response.ProductResponse;
import com.soltanor.android.network.response.VariationResponse;

import java.util.List;

import rx.Subscription;

public interface ApiService extends BaseApiService {
    Subscription login(String email, String password, BaseObserver<Login> observer);

    /**
     * Pages with limit and offset, while filter and q narrow the list. The overload without limit
     * leaves the page size to the implementation.
     */
    Subscription getProductList(int limit, int offset, String filter, String q, BaseObserver<ProductResponseListContainer> observer);

    Subscription getProductList(int offset, String filter, String q, BaseObserver<ProductResponseListContainer> observer);

    /**
     * Same paging as getProductList, with status in place of filter.
     */
    Subscription getOrderList(int limit, int offset, String status, String q, BaseObserver<OrderResponseListContainer> observer);

    Subscription getOrderList(int offset, String status, String q, BaseObserver<OrderResponseListContainer> observer);

    /**
     * The two updateOrder overloads are chosen at compile time by the static type of the body, so
     * a cancellation and a shipment each go through their own method. A bare null body would be
     * ambiguous.
     */
    Subscription updateOrder(String orderId, OrderCancellation orderCancellation, BaseObserver<OrderCancellation> observer);

    Subscription updateOrder(String orderId, OrderShipment orderShipment, BaseObserver<OrderShipment> observer);

    Subscription getOrder(String orderId, BaseObserver<OrderResponse> observer);

    Subscription getDashboardMetrics(BaseObserver<DashboardMetricsAndDaysContainer> observer);

    Subscription getUserInfo(BaseObserver<BasicInfoResponse> observer);

    Subscription getDashboardStatistics(BaseObserver<DashboardStatisticsResponse> observer);

    Subscription getPayoutStatistics(BaseObserver<PayoutStatisticsResponse> observer);

    Subscription getProduct(String productId, BaseObserver<ProductResponse> observer);

    Subscription registerNotification(PushRegistration pushRegistration, BaseObserver<PushRegistration> observer);

    Subscription deleteNotificationToken(BaseObserver<PushRegistration> observer);

    /**
     * updateVariation takes the stored ProductVariation, while its observer receives a
     * VariationResponse. updateActivation and getVariation address a variation by product and
     * variation ids instead.
     */
    Subscription updateVariation(String productId, ProductVariation productVariation, BaseObserver<VariationResponse> observer);

    Subscription updateActivation(String productId, String variationId, VariationActivation variationActivation, BaseObserver<VariationActivation> observer);

    Subscription getVariation(String productId, String variationId, BaseObserver<VariationResponse> observer);

    /**
     * Both lookups give the observer a List in each onNext, not a paged container.
     */
    Subscription getOrderCancellationReasonList(BaseObserver<List<CancellationReason>> observer);

    Subscription getShipmentProviderList(BaseObserver<List<ShipmentProvider>> observer);
}

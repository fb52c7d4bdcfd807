/*
 * Retrofit declaration of the seller endpoints, each path relative to the adapter's endpoint. The
 * two list calls run asynchronously and answer through a Callback. The rest return RxJava
 * Observables that send the request when subscribed and emit one parsed response. Array results
 * come in ResponseArrayWrapper, and orders come in their own wrapper.
 */
package com.soltanor.android.network.api;

import com.soltanor.android.network.request.OrderCancellation;
import com.soltanor.android.network.request.OrderShipment;
import com.soltanor.android.network.request.PushRegistration;
import com.soltanor.android.network.request.VariationActivation;
import com.soltanor.android.network.request.VariationRequest;
import com.soltanor.android.network.response.BasicInfoResponse;
import com.soltanor.android.network.response.CancellationReasonResponse;
import com.soltanor.android.network.response.DashboardMetricsDaysResponse;
import com.soltanor.android.network.response.DashboardMetricsResponse;
import com.soltanor.android.network.response.DashboardStatisticsResponse;
import com.soltanor.android.network.response.OrderListResponseWrapper;
import com.soltanor.android.network.response.OrderResponse;
import com.soltanor.android.network.response.PayoutStatisticsResponse;
import com.soltanor.android.network.response.ProductResponse;
import com.soltanor.android.network.response.ResponseArrayWrapper;
import com.soltanor.android.network.response.ShipmentProviderResponse;
import com.soltanor.android.network.response.VariationResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public interface SellerCenterAuthService {
    /**
     * Each map entry becomes a query parameter, so the caller decides which parameters are sent.
     */
    @GET("/orders")
    public void getOrderList(
            @QueryMap Map<String, Object> queryMap,
            Callback<OrderListResponseWrapper> callback);

    @GET("/products")
    public void getProductList(
            @QueryMap Map<String, Object> queryMap,
            Callback<ResponseArrayWrapper<ProductResponse>> callback);

    @GET("/metrics")
    Observable<DashboardMetricsResponse> getDashboardMetrics();

    /**
     * PUT carries the registration in the body. The DELETE on the same path sends no body and
     * still expects a PushRegistration back.
     */
    @PUT("/push_id")
    Observable<PushRegistration> registerNotification(@Body PushRegistration pushRegistration);

    @GET("/payout")
    Observable<PayoutStatisticsResponse> getPayoutStatistics();

    /**
     * Fetched apart from /metrics, and its items arrive in an array wrapper.
     */
    @GET("/sales")
    Observable<ResponseArrayWrapper<DashboardMetricsDaysResponse>> getDashboardMetricsDays();

    /**
     * The variation path serves three verbs: PATCH sends only the activation body, PUT sends a
     * VariationRequest, and GET reads the variation back.
     */
    @PATCH("/products/{productId}/variations/{variationId}")
    Observable<VariationActivation> updateActivation(@Path("productId") String productId, @Path("variationId") String variationId, @Body VariationActivation variationActivation);

    @PUT("/products/{productId}/variations/{variationId}")
    Observable<VariationResponse> updateVariation(@Path("productId") String productId, @Path("variationId") String variationId, @Body VariationRequest variationRequest);

    @GET("/products/{productId}/variations/{variationId}")
    Observable<VariationResponse> getVariation(@Path("productId") String productId, @Path("variationId") String variationId);

    @DELETE("/push_id")
    Observable<PushRegistration> deleteNotificationToken();

    /**
     * Both updateOrder methods PATCH the same order path, and the Java overload called decides
     * which body is serialized.
     */
    @PATCH("/orders/{orderId}")
    Observable<OrderCancellation> updateOrder(
            @Path("orderId") String orderId,
            @Body OrderCancellation orderCancellation);

    @PATCH("/orders/{orderId}")
    Observable<OrderShipment> updateOrder(
            @Path("orderId") String orderId, @Body OrderShipment orderShipment);

    @GET("/orders/{orderId}")
    Observable<OrderResponse> getOrder(@Path("orderId") String orderId);

    @GET("/statistics")
    Observable<DashboardStatisticsResponse> getDashboardStatistics();

    @GET("/basic_info")
    Observable<BasicInfoResponse> getUserInfo();

    @GET("/products/{productId}")
    Observable<ProductResponse> getProduct(@Path("productId") String productId);

    /**
     * Both lookups take no parameters and return their items in an array wrapper.
     */
    @GET("/cancellation_reasons")
    Observable<ResponseArrayWrapper<CancellationReasonResponse>> getOrderCancellationReasonList();

    @GET("/shipment_providers")
    Observable<ResponseArrayWrapper<ShipmentProviderResponse>> getShipmentProviderList();
}

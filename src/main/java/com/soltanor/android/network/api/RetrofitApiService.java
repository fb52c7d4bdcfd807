/*
 * Implements ApiService on top of two Retrofit REST adapters that share a Gson date format, an
 * OkHttp client and one error handler. The constructor builds the base adapter, which only login
 * uses. init builds the seller adapter, which adds the seller email and token headers. Each public
 * call subscribes the caller's observer to a fresh PublishSubject, runs the request and its null
 * and validity checks on the io scheduler, and delivers the mapped result on the Android main
 * thread. Calls that need the seller adapter emit nothing until init has run.
 */
package com.soltanor.android.network.api;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.core.utils.DateUtils;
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
import com.soltanor.android.network.request.VariationRequest;
import com.soltanor.android.network.request.VariationRequestWithDate;
import com.soltanor.android.network.response.ApiErrorResponse;
import com.soltanor.android.network.response.BasicInfoResponse;
import com.soltanor.android.network.response.CancellationReasonResponse;
import com.soltanor.android.network.response.DashboardMetricsAndDaysContainer;
import com.soltanor.android.network.response.DashboardMetricsDaysResponse;
import com.soltanor.android.network.response.DashboardMetricsResponse;
import com.soltanor.android.network.response.DashboardStatisticsResponse;
import com.soltanor.android.network.response.LoginResponse;
import com.soltanor.android.network.response.OrderListResponseWrapper;
import com.soltanor.android.network.response.OrderResponse;
import com.soltanor.android.network.response.PayoutStatisticsResponse;
import com.soltanor.android.network.response.ProductResponse;
import com.soltanor.android.network.response.ResponseArrayWrapper;
import com.soltanor.android.network.response.ShipmentProviderResponse;
import com.soltanor.android.network.response.VariationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Keeps no per-call state in fields: each request builds its own subject, so concurrent calls
 * never share emissions. The only field that changes after construction is authService, which init
 * replaces.
 */
public final class RetrofitApiService implements ApiService {

    /**
     * Page size used by the four-argument getOrderList overload; the five-argument form accepts
     * any limit.
     */
    public static final int ORDER_LIST_LIMIT = 10;
    /**
     * Page size used by the four-argument getProductList overload.
     */
    public static final int DEFAULT_LIMIT_SIZE = 20;

    /**
     * Pattern Gson uses for Date fields in both directions, so dates in requests and responses
     * must be a date and a 24-hour time separated by a space.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Credential pair that encodeCredentialsForBasicAuthorization Base64-encodes into the
     * Authorization header of every request from both adapters.
     */
    private static final String userAndPassword = "USERNAME:PASSWORD";

    private static final int STATUS_NETWORK_ERROR = -1;
    private static final int STATUS_RESPONSE_NULL = -2;

    /**
     * Response header that getTotalCountHeaderValue reads, matching its name case-insensitively,
     * so the paged list calls can report how many items exist in total.
     */
    private static final String TOTAL_COUNT_HEADER = "X-Total-Count";

    /**
     * Adapter without seller headers, built once in the constructor; login is the only call here
     * that uses it.
     */
    private final SellerCenterService service;
    /**
     * Seller adapter; it is null until init runs and is replaced by each later init call. Methods
     * that use it check for null and skip the request when it is missing.
     */
    private SellerCenterAuthService authService;


    /**
     * Field initializers run before this constructor body, so errorHandler is already assigned
     * when createService hands it to the builder. Any reorder that assigns the handler after this
     * call would pass the builder a null handler.
     */
    public RetrofitApiService(final String baseUrl) {
        this.service = createService(baseUrl);
    }

    @Override
    public void init(final String... params) {
        // Expects at least three values, in the order seller email, seller token, base URL. Fewer
        // values throw ArrayIndexOutOfBoundsException and leave authService unchanged. A different
        // seller takes effect only through another init call, because the email and token are
        // captured when the adapter is built.
        authService = createAuthService(params[0], params[1], params[2]);
    }

    /**
     * Differs from createService only in the two seller headers its interceptor adds; the date
     * format, client and error handler are the same.
     */
    private SellerCenterAuthService createAuthService(final String email, final String token, final String baseUrl) {
        final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        final RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(final RequestInterceptor.RequestFacade request) {
                // The interceptor runs for every request, so the API username and password are
                // read from Prefs each time and a change there applies without rebuilding the
                // adapter. The email and token, by contrast, stay fixed for this adapter's
                // lifetime.
                request.addHeader("Authorization", encodeCredentialsForBasicAuthorization());
                request.addHeader("Accept", "application/json");
                request.addHeader("X-Api-Username", Prefs.getApiUsername());
                request.addHeader("X-Api-Password", Prefs.getApiPassword());
                request.addHeader("X-Seller-Email", email);
                request.addHeader("X-Seller-Token", token);
            }
        };
        // Log level NONE means Retrofit logs nothing for these calls, headers included.
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(baseUrl)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(ApiUtils.getOkHttpClient(true, "jumia")))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .build().create(SellerCenterAuthService.class);
    }

    /**
     * Encodes on every call rather than caching the result. NO_WRAP keeps the Base64 text free of
     * line breaks, which a header value cannot contain. getBytes uses the platform default
     * charset.
     */
    private String encodeCredentialsForBasicAuthorization() {
        return "Basic " + Base64.encodeToString(userAndPassword.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Builds the adapter used before a seller is known. It sends the basic and API credential
     * headers but no seller email or token.
     */
    private SellerCenterService createService(final String baseUrl) {
        final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        final RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(final RequestInterceptor.RequestFacade request) {
                request.addHeader("Authorization", encodeCredentialsForBasicAuthorization());
                request.addHeader("Accept", "application/json");
                request.addHeader("X-Api-Username", Prefs.getApiUsername());
                request.addHeader("X-Api-Password", Prefs.getApiPassword());
            }
        };
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(baseUrl)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(ApiUtils.getOkHttpClient(true, "jumia")))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .build().create(SellerCenterService.class);
    }

    /**
     * Both adapters use this handler. It turns each RetrofitError into either itself or a
     * NullResponseException, and subscribers then receive that through onError.
     */
    private final ErrorHandler errorHandler = new ErrorHandler() {

        @Override
        public Throwable handleError(final RetrofitError retrofitError) {

            // Starts as the original error. That error is returned unchanged only when a non-404
            // response body converts to ApiErrorResponse and its mime type contains
            // application/json.
            Throwable throwable = retrofitError;
            final String errorMessage = retrofitError.getMessage();
            L.e(errorMessage);

            // means the problem occurs on network layer
            if (retrofitError.isNetworkError()) {
                // Input and output failures while sending or reading end here, before any response
                // is looked at.
                throwable = new NullResponseException(retrofitError.getMessage());
            } else {

                // means no response was received from the backend
                final Response response = retrofitError.getResponse();
                if (response == null) {
                    // A failure that carries no HTTP response at all is reported the same way as a
                    // network error.
                    throwable = new NullResponseException(retrofitError.getMessage());
                } else {

                    // read the actual body
                    final TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                    if (typedByteArray != null) {
                        new String(typedByteArray.getBytes());
                    }

                    // requested resource was not found
                    if (retrofitError.getResponse().getStatus() == 404) {
                        // A 404 is reported as a missing response without trying to parse its
                        // body.
                        throwable = new NullResponseException(retrofitError.getMessage());
                    } else {

                        // ensure backend has base structure correctly
                        try {
                            // The conversion only tests the shape of the error body; the parsed
                            // value is discarded. If conversion throws, the outer catch replaces
                            // the error; if it succeeds, the mime type is checked next. Example: a
                            // 500 whose body converts and is typed application/json comes back as
                            // the original RetrofitError.
                            retrofitError.getBodyAs(ApiErrorResponse.class);

                            try {

                                // ensure backend return json
                                final String mimeType = retrofitError.getResponse().getBody().mimeType();
                                // Uses contains rather than equals, so a value with a charset
                                // suffix, such as application/json; charset=UTF-8, still passes.
                                if (!mimeType.contains("application/json")) {
                                    throwable = new NullResponseException("mime type is not correct");
                                }
                            } catch (Exception e) {

                                // mime type exception
                                throwable = new NullResponseException(e.getMessage());
                            }

                        } catch (Exception e) {

                            // backend response structure
                            // something bad change from backend
                            throwable = new NullResponseException("Response structure is not correct");
                        }
                    }

                }
            }
            return throwable;
        }
    };

    /**
     * Scans the headers in order and returns the first X-Total-Count value, skipping headers with
     * no name. It returns 0 when the header is absent. A non-numeric value makes Integer.parseInt
     * throw NumberFormatException. Example: a header x-total-count: 57 yields 57.
     */
    protected int getTotalCountHeaderValue(final Response response) {
        int totalCount = 0;
        final List<Header> responseHeaders = response.getHeaders();
        for (final Header header : responseHeaders) {
            if (header.getName() != null) {
                if (header.getName().equalsIgnoreCase(TOTAL_COUNT_HEADER)) {
                    totalCount = Integer.parseInt(header.getValue());
                    break;
                }
            }
        }
        return totalCount;
    }

    /**
     * Only logs a warning. The caller carries on, so an invalid response still reaches the
     * observer unless the caller drops it or nulls it.
     */
    private void blameBackend(final String message) {
        L.w("invalid response \n" + message);
    }

    @Override
    public Subscription getUserInfo(final BaseObserver<BasicInfoResponse> observer) {
        // The observer must be subscribed before the request starts, because a PublishSubject does
        // not replay and anything emitted earlier would be lost. The returned subscription
        // detaches only the observer; the request chain stays subscribed to the subject.
        final PublishSubject<BasicInfoResponse> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        // Without init, the request is skipped and the observer never receives any event, not even
        // an error. The same holds for every method that checks authService.
        if (authService != null) {
            authService.getUserInfo().map(new Func1<BasicInfoResponse, BasicInfoResponse>() {
                @Override
                public BasicInfoResponse call(final BasicInfoResponse basicInfoResponse) {
                    // A null body becomes onError through the thrown NullResponseException. An
                    // invalid body is logged and still delivered.
                    if (basicInfoResponse == null) {
                        throw new NullResponseException("BasicInfoResponse == null");
                    }
                    if (!basicInfoResponse.isResponseValid()) {
                        blameBackend(basicInfoResponse.toString());
                    }
                    return basicInfoResponse;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription login(final String email, final String password, final BaseObserver<Login> observer) {
        final PublishSubject<Login> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        // Uses the base adapter, so login works before init. The reply is converted to the Login
        // model whether or not it is valid.
        service.login(email, password)
                .map(new Func1<LoginResponse, Login>() {
                    @Override
                    public Login call(final LoginResponse loginResponse) {

                        if (loginResponse == null) {
                            throw new NullResponseException("Login response == null");
                        }

                        if (!loginResponse.isResponseValid()) {
                            blameBackend(loginResponse.toString());
                        }

                        return Login.newInstance(loginResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subject);
        return subscription;
    }

    @Override
    public Subscription getOrderList(final int offset, final String status, final String q, final BaseObserver<OrderResponseListContainer> observer) {
        // Delegates with ORDER_LIST_LIMIT, so each page requests 10 orders and a caller paging
        // forward advances offset by 10.
        return getOrderList(ORDER_LIST_LIMIT, offset, status, q, observer);
    }

    @Override
    public Subscription getOrderList(final int limit, final int offset, final String status, final String q, final BaseObserver<OrderResponseListContainer> observer) {

        // Raw PublishSubject type, so the compiler does not check that the chain below emits
        // OrderResponseListContainer.
        final PublishSubject subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);

        // Built fresh for each call. filter is sent only for a non-null status, and q for any
        // non-null text, including an empty string. Example: offset 20, status pending and q null
        // through the short overload give limit=10, offset=20, filter=pending.
        final Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", offset);
        if (status != null) {
            params.put("filter", status);
        }

        if (q != null) {
            params.put("q", q);
        }

        if (authService != null) {
            // Uses a Callback rather than an Observable because the callback also receives the raw
            // Response, whose headers carry the total count.
            authService.getOrderList(params, new Callback<OrderListResponseWrapper>() {
                @Override
                public void success(final OrderListResponseWrapper orderListResponseWrapper, final Response response) {

                    // Read before the mapping chain so the closure can pass it into the container;
                    // a missing header gives 0.
                    final int totalCount = getTotalCountHeaderValue(response);

                    Observable.just(orderListResponseWrapper).map(new Func1<OrderListResponseWrapper, List<OrderResponse>>() {
                        @Override
                        public List<OrderResponse> call(final OrderListResponseWrapper orderListResponseWrapper) {
                            if (orderListResponseWrapper == null) {
                                throw new NullResponseException("order list response == null");
                            }
                            // Copies the wrapper's currency onto every order, so each order still
                            // carries it after the wrapper is dropped.
                            for (final OrderResponse orderResponse : orderListResponseWrapper.getItems()) {
                                orderResponse.setCurrencyResponse(orderListResponseWrapper.getCurrency());
                            }
                            return orderListResponseWrapper.getItems();
                        }
                    }).map(new Func1<List<OrderResponse>, List<OrderResponse>>() {
                        @Override
                        public List<OrderResponse> call(final List<OrderResponse> orderResponses) {
                            final List<OrderResponse> responses = new ArrayList<>();
                            for (final OrderResponse orderResponse : orderResponses) {
                                // Unlike products, invalid orders are kept after logging, so the
                                // list keeps the server's length and order.
                                if (!orderResponse.isResponseValid()) {
                                    blameBackend(orderResponse.toString());
                                }
                                responses.add(orderResponse);
                            }
                            return responses;
                        }
                    }).map(new Func1<List<OrderResponse>, OrderResponseListContainer>() {
                        @Override
                        public OrderResponseListContainer call(final List<OrderResponse> orderResponses) {
                            // Example: 10 orders and a header value of 57 give a container with 10
                            // items and a total of 57, which shows the caller that more pages
                            // remain.
                            return new OrderResponseListContainer(orderResponses, totalCount);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(subject);
                }

                @Override
                public void failure(final RetrofitError error) {
                    // Errors are forwarded only while the observer is still subscribed; after
                    // unsubscription they are dropped.
                    if (!subscription.isUnsubscribed()) {
                        subject.onError(error);
                    }
                }
            });
        }
        return subscription;
    }

    // getProductList returns a container of products to handle pagination
    @Override
    public Subscription getProductList(final int offset, final String filter, final String q, final BaseObserver<ProductResponseListContainer> observer) {
        // Delegates with DEFAULT_LIMIT_SIZE, requesting 20 products per page.
        return getProductList(DEFAULT_LIMIT_SIZE, offset, filter, q, observer);
    }

    @Override
    public Subscription getProductList(final int limit, final int offset, final String filter, final String q, final BaseObserver<ProductResponseListContainer> observer) {

        final Map<String, Object> params = new HashMap();
        params.put("limit", limit);
        params.put("offset", offset);
        if (filter != null) {
            params.put("filter", filter);
        }
        // TextUtils.isEmpty is also true for null, so only non-empty search text is sent.
        // getOrderList, by contrast, also sends an empty q.
        if (q != null && !TextUtils.isEmpty(q)) {
            params.put("q", q);
        }

        final PublishSubject subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);

        if (authService != null) {
            // Uses the callback form for the same reason as getOrderList: the total count comes
            // from the response headers.
            authService.getProductList(params, new Callback<ResponseArrayWrapper<ProductResponse>>() {
                @Override
                public void success(final ResponseArrayWrapper<ProductResponse> productResponseListWrapper, final Response response) {
                    final int totalCount = getTotalCountHeaderValue(response);
                    Observable.just(productResponseListWrapper).
                            map(new Func1<ResponseArrayWrapper<ProductResponse>, List<ProductResponse>>() {
                                @Override
                                public List<ProductResponse> call(final ResponseArrayWrapper<ProductResponse> productResponseListWrapper) {
                                    if (productResponseListWrapper == null) {
                                        throw new NullResponseException("product list response == null");
                                    }
                                    return productResponseListWrapper.getItems();
                                }
                            })
                            .map(new Func1<List<ProductResponse>, List<ProductResponse>>() {
                                @Override
                                public List<ProductResponse> call(final List<ProductResponse> productResponses) {
                                    final List responses = new ArrayList<>();
                                    for (final ProductResponse productResponse : productResponses) {
                                        // Invalid products are logged and left out. The container
                                        // can therefore hold fewer items than the page size while
                                        // totalCount still reflects the header.
                                        if (!productResponse.isResponseValid()) {
                                            blameBackend(productResponse.toString());
                                        } else {
                                            responses.add(productResponse);

                                            // Debug logging only. The product was already added
                                            // above, so if a missing first variation, price or
                                            // competition value throws here, the error is printed
                                            // and the product stays in the list.
                                            try {
                                                if (productResponse.getVariationResponseList().get(0).getPriceResponse().getCompetition() != null) {
                                                    L.d("title: " + productResponse.getVariationResponseList().get(0).getTitle() + " '" + productResponse.getVariationResponseList().get(0).getPriceResponse().getCompetition().toString());
                                                }
                                            } catch (final Exception e) {

                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    return responses;
                                }
                            }).map(new Func1<List<ProductResponse>, ProductResponseListContainer>() {
                        @Override
                        public ProductResponseListContainer call(final List<ProductResponse> productResponses) {
                            return new ProductResponseListContainer(productResponses, totalCount);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(subject);
                }

                @Override
                public void failure(final RetrofitError error) {
                    if (!subscription.isUnsubscribed()) {
                        subject.onError(error);
                    }
                }
            });
        }
        return subscription;
    }

    @Override
    public Subscription getOrderCancellationReasonList(final BaseObserver<List<CancellationReason>> observer) {
        final PublishSubject<List<CancellationReason>> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            // Works in two steps: unwrap the item list, failing on a null wrapper, then convert
            // each entry with CancellationReason.newInstance. Invalid entries are logged but still
            // converted and kept.
            authService.getOrderCancellationReasonList()
                    .map(new Func1<ResponseArrayWrapper<CancellationReasonResponse>, List<CancellationReasonResponse>>() {
                        @Override
                        public List<CancellationReasonResponse> call(final ResponseArrayWrapper<CancellationReasonResponse> cancellationReasonListWrapper) {
                            if (cancellationReasonListWrapper == null) {
                                throw new NullResponseException("cancellation reason list response == null");
                            }
                            return cancellationReasonListWrapper.getItems();
                        }
                    })
                    .map(new Func1<List<CancellationReasonResponse>, List<CancellationReason>>() {
                        @Override
                        public List<CancellationReason> call(final List<CancellationReasonResponse> cancellationReasonResponses) {
                            final List<CancellationReason> cancellationReasons = new ArrayList<>();
                            for (final CancellationReasonResponse cancellationReasonResponse : cancellationReasonResponses) {
                                if (!cancellationReasonResponse.isResponseValid()) {
                                    blameBackend(cancellationReasonResponse.toString());
                                }
                                cancellationReasons.add(CancellationReason.newInstance(cancellationReasonResponse));
                            }
                            return cancellationReasons;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription getShipmentProviderList(final BaseObserver<List<ShipmentProvider>> observer) {
        final PublishSubject<List<ShipmentProvider>> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            // Uses the same unwrap-and-convert steps as the cancellation reasons, producing
            // ShipmentProvider models and keeping invalid entries after logging.
            authService.getShipmentProviderList()
                    .map(new Func1<ResponseArrayWrapper<ShipmentProviderResponse>, List<ShipmentProviderResponse>>() {
                        @Override
                        public List<ShipmentProviderResponse> call(final ResponseArrayWrapper<ShipmentProviderResponse> shipmentProviderListWrapper) {
                            if (shipmentProviderListWrapper == null) {
                                throw new NullResponseException("shipment provider list response == null");
                            }
                            return shipmentProviderListWrapper.getItems();
                        }
                    })
                    .map(new Func1<List<ShipmentProviderResponse>, List<ShipmentProvider>>() {
                        @Override
                        public List<ShipmentProvider> call(final List<ShipmentProviderResponse> shipmentProviderResponses) {
                            final List<ShipmentProvider> shipmentProviders = new ArrayList();
                            for (final ShipmentProviderResponse providerResponse : shipmentProviderResponses) {
                                if (!providerResponse.isResponseValid()) {
                                    blameBackend(providerResponse.toString());
                                }
                                shipmentProviders.add(ShipmentProvider.newInstance(providerResponse));
                            }
                            return shipmentProviders;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription getOrder(final String orderId, final BaseObserver<OrderResponse> observer) {
        final PublishSubject<OrderResponse> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            authService.getOrder(orderId)
                    .map(new Func1<OrderResponse, OrderResponse>() {
                        @Override
                        public OrderResponse call(final OrderResponse orderResponse) {
                            if (orderResponse == null) {
                                throw new NullResponseException("order response == null");
                            }
                            if (!orderResponse.isResponseValid()) {
                                blameBackend(orderResponse.toString());
                            }
                            // The item count is set only when the item list is present; otherwise
                            // the value the response already held stays.
                            if (orderResponse.getOrderItemResponseList() != null) {
                                orderResponse.setItemCount(orderResponse.getOrderItemResponseList().size());
                            }
                            return orderResponse;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription getProduct(final String productId, final BaseObserver<ProductResponse> observer) {
        final PublishSubject<ProductResponse> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            authService.getProduct(productId)
                    .map(new Func1<ProductResponse, ProductResponse>() {
                        @Override
                        public ProductResponse call(ProductResponse productResponse) {
                            if (productResponse == null) {
                                throw new NullResponseException("order response == null");
                            }
                            // Unlike getOrder, an invalid product is replaced by null, so the
                            // observer's onNext receives null rather than an error.
                            if (!productResponse.isResponseValid()) {
                                blameBackend(productResponse.toString());
                                productResponse = null;
                            }

                            return productResponse;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }


    @Override
    public Subscription updateOrder(final String orderId, final OrderCancellation orderCancellation, final BaseObserver<OrderCancellation> observer) {
        final PublishSubject<OrderCancellation> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            // Cancellation overload: the server's reply is converted back into an
            // OrderCancellation and delivered after the null and validity checks; invalid replies
            // still reach the observer.
            authService.updateOrder(orderId, orderCancellation)
                    .map(new Func1<OrderCancellation, OrderCancellation>() {
                        @Override
                        public OrderCancellation call(OrderCancellation orderCancellation) {
                            if (orderCancellation == null) {
                                throw new NullResponseException("OrderCancellation = null");
                            }
                            if (!orderCancellation.isResponseValid()) {
                                blameBackend(orderCancellation.toString());
                            }
                            return orderCancellation;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription updateOrder(final String orderId, final OrderShipment orderShipment, final BaseObserver<OrderShipment> observer) {
        final PublishSubject<OrderShipment> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            // Shipment overload, chosen at compile time by the body's type; it applies the same
            // checks as the cancellation form.
            authService.updateOrder(orderId, orderShipment).map(new Func1<OrderShipment, OrderShipment>() {
                @Override
                public OrderShipment call(OrderShipment orderShipment) {
                    if (orderShipment == null) {
                        throw new NullResponseException("OrderShipment = null");
                    }
                    if (!orderShipment.isResponseValid()) {
                        blameBackend(orderShipment.toString());
                    }
                    return orderShipment;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription getVariation(final String productId, final String variationId, final BaseObserver<VariationResponse> observer) {
        final PublishSubject<VariationResponse> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            authService.getVariation(productId, variationId).map(new Func1<VariationResponse, VariationResponse>() {
                @Override
                public VariationResponse call(VariationResponse variationResponse) {
                    if (variationResponse == null) {
                        throw new NullResponseException("variationResponse == null");
                    }
                    if (!variationResponse.isResponseValid()) {
                        blameBackend(variationResponse.toString());
                        // An invalid variation reaches the observer as onNext(null), as in
                        // getProduct.
                        variationResponse = null;
                    }
                    return variationResponse;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription updateVariation(final String productId, final ProductVariation productVariation, final BaseObserver<VariationResponse> observer) {

        // The request is built on the calling thread and before the seller adapter check, so
        // productVariation must be non-null even when init has not run.
        final String saleFromValue = DateUtils.formatDateOnly(productVariation.saleStartDate);
        final String saleToValue = DateUtils.formatDateOnly(productVariation.saleEndDate);

        final VariationRequest request;
        // The dated request is used only when both dates format to non-null values. Example: a
        // start date with no end date yields a plain VariationRequest, so neither date is sent.
        if (saleFromValue != null && saleToValue != null) {
            request = new VariationRequestWithDate(
                    productVariation.isActive,
                    productVariation.originalPrice,
                    productVariation.salePrice,
                    productVariation.inventoryQuantity,
                    saleFromValue,
                    saleToValue);
        } else {
            request = new VariationRequest(
                    productVariation.isActive,
                    productVariation.originalPrice,
                    productVariation.salePrice,
                    productVariation.inventoryQuantity);
        }

        final PublishSubject<VariationResponse> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            // The variation id comes from productVariation, not from a separate argument. An
            // invalid reply becomes null, as in getVariation.
            authService.updateVariation(productId, productVariation.variationId, request).map(
                    new Func1<VariationResponse, VariationResponse>() {
                        @Override
                        public VariationResponse call(VariationResponse variationResponse) {
                            if (variationResponse == null) {
                                throw new NullResponseException("variationResponse == null");
                            }
                            if (!variationResponse.isResponseValid()) {
                                blameBackend(variationResponse.toString());
                                variationResponse = null;
                            }
                            return variationResponse;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription updateActivation(final String productId, final String variationId, final VariationActivation variationActivation, final BaseObserver<VariationActivation> observer) {
        final PublishSubject<VariationActivation> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            // Invalid activation replies are logged and still delivered.
            authService.updateActivation(productId, variationId, variationActivation).map(new Func1<VariationActivation, VariationActivation>() {
                @Override
                public VariationActivation call(VariationActivation variationActivation) {
                    if (variationActivation == null) {
                        throw new NullResponseException("activation response == null");
                    }
                    if (!variationActivation.isResponseValid()) {
                        blameBackend(variationActivation.toString());
                    }
                    return variationActivation;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subject);
        }

        return subscription;
    }

    @Override
    public Subscription registerNotification(final PushRegistration pushToken, final BaseObserver<PushRegistration> observer) {
        final PublishSubject<PushRegistration> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            authService.registerNotification(pushToken)
                    .map(new Func1<PushRegistration, PushRegistration>() {
                        @Override
                        public PushRegistration call(PushRegistration pushToken) {
                            if (pushToken == null) {
                                // A null reply fails here with NullPointerException rather than
                                // NullResponseException, so observers that branch on the exception
                                // type see a different class than from the other calls.
                                throw new NullPointerException("push registration response == null");
                            }
                            if (!pushToken.isResponseValid()) {
                                blameBackend(pushToken.toString());
                            }
                            return pushToken;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription deleteNotificationToken(final BaseObserver<PushRegistration> observer) {
        final PublishSubject<PushRegistration> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            // No mapping step: whatever the service emits goes straight to the observer, with no
            // null or validity check.
            authService.deleteNotificationToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription getPayoutStatistics(final BaseObserver<PayoutStatisticsResponse> observer) {
        final PublishSubject<PayoutStatisticsResponse> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            authService.getPayoutStatistics()
                    .map(new Func1<PayoutStatisticsResponse, PayoutStatisticsResponse>() {
                        @Override
                        public PayoutStatisticsResponse call(PayoutStatisticsResponse payoutStatisticsResponse) {
                            if (payoutStatisticsResponse == null) {
                                throw new NullResponseException("payout statistic response is null");
                            }
                            if (!payoutStatisticsResponse.isResponseValid()) {
                                blameBackend(payoutStatisticsResponse.toString());
                                // Invalid statistics become onNext(null); getDashboardStatistics
                                // below treats invalid replies the same way.
                                payoutStatisticsResponse = null;
                            }
                            return payoutStatisticsResponse;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription getDashboardStatistics(final BaseObserver<DashboardStatisticsResponse> observer) {
        final PublishSubject<DashboardStatisticsResponse> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);
        if (authService != null) {
            authService.getDashboardStatistics()
                    .map(new Func1<DashboardStatisticsResponse, DashboardStatisticsResponse>() {
                        @Override
                        public DashboardStatisticsResponse call(DashboardStatisticsResponse dashboardStatisticsResponse) {
                            if (dashboardStatisticsResponse == null) {
                                throw new NullResponseException("Dashboard statistics == null");
                            }
                            if (!dashboardStatisticsResponse.isResponseValid()) {
                                blameBackend(dashboardStatisticsResponse.toString());
                                dashboardStatisticsResponse = null;
                            }
                            return dashboardStatisticsResponse;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subject);
        }
        return subscription;
    }

    @Override
    public Subscription getDashboardMetrics(final BaseObserver<DashboardMetricsAndDaysContainer> observer) {
        final PublishSubject<DashboardMetricsAndDaysContainer> subject = PublishSubject.create();
        final Subscription subscription = subject.subscribe(observer);

        // Catches only a NullPointerException thrown while the chains are being built, such as
        // when init has not run and authService is null; the observer then receives nothing.
        // Exceptions inside the map functions happen later on the io thread and arrive through
        // onError instead.
        try {
            final Observable<DashboardMetricsAndDaysContainer> dashboardMetricsObservable =
                    authService.getDashboardMetrics()
                            .map(new Func1<DashboardMetricsResponse, DashboardMetricsAndDaysContainer>() {
                                @Override
                                public DashboardMetricsAndDaysContainer call(DashboardMetricsResponse dashboardMetricsResponse) {
                                    if (dashboardMetricsResponse == null) {
                                        throw new NullResponseException("Dashboard metrics == null");
                                    }
                                    // Invalid metrics are logged but kept, while invalid day
                                    // entries below are dropped.
                                    if (!dashboardMetricsResponse.isResponseValid()) {
                                        blameBackend(dashboardMetricsResponse.toString());
                                    }

                                    // Creates a fresh container for each response; the combiner
                                    // below fills in the days on this same object.
                                    final DashboardMetricsAndDaysContainer dashboardMetricsAndDaysContainer = new DashboardMetricsAndDaysContainer();
                                    dashboardMetricsAndDaysContainer.setMetricsResponse(dashboardMetricsResponse);
                                    return dashboardMetricsAndDaysContainer;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

            final Observable<List<DashboardMetricsDaysResponse>> dashboardMetricsDaysObservable = authService.getDashboardMetricsDays()
                    .map(new Func1<ResponseArrayWrapper<DashboardMetricsDaysResponse>, List<DashboardMetricsDaysResponse>>() {
                        @Override
                        public List<DashboardMetricsDaysResponse> call(ResponseArrayWrapper<DashboardMetricsDaysResponse> dashboardMetricsDaysResponseListWrapper) {
                            // A null wrapper fails here. The next step checks again because the
                            // unwrapped list is still null if getItems returns null.
                            if (dashboardMetricsDaysResponseListWrapper != null) {
                                return dashboardMetricsDaysResponseListWrapper.getItems();
                            } else {
                                throw new NullPointerException("dashboard metrics days == null");
                            }
                        }
                    })
                    .map(new Func1<List<DashboardMetricsDaysResponse>, List<DashboardMetricsDaysResponse>>() {
                        @Override
                        public List<DashboardMetricsDaysResponse> call(List<DashboardMetricsDaysResponse> dashboardMetricsDaysResponseList) {
                            if (dashboardMetricsDaysResponseList != null) {
                                final List<DashboardMetricsDaysResponse> dashboardMetricsDaysResponses = new ArrayList<>();
                                for (DashboardMetricsDaysResponse dashboardMetricsDaysResponse : dashboardMetricsDaysResponseList) {
                                    // Invalid day entries are logged and left out of the list.
                                    if (!dashboardMetricsDaysResponse.isResponseValid()) {
                                        blameBackend(dashboardMetricsDaysResponse.toString());
                                    } else {
                                        dashboardMetricsDaysResponses.add(dashboardMetricsDaysResponse);
                                    }
                                }
                                return dashboardMetricsDaysResponses;
                            } else {
                                throw new NullPointerException("dashboard metrics days == null");
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // combine metrics and days
            Observable.combineLatest(dashboardMetricsObservable, dashboardMetricsDaysObservable, new Func2<DashboardMetricsAndDaysContainer, List<DashboardMetricsDaysResponse>, DashboardMetricsAndDaysContainer>() {
                @Override
                public DashboardMetricsAndDaysContainer call(DashboardMetricsAndDaysContainer dashboardMetricsAndDaysContainer, List<DashboardMetricsDaysResponse> dashboardMetricsDaysResponses) {
                    // combineLatest emits only after both requests have produced a value. Each
                    // request is subscribed on the io scheduler, so the two can run at the same
                    // time. An error from either one ends the combined stream through onError.
                    // Both sources observe on the main thread, so this merge runs there, and one
                    // value from each request yields one container.
                    dashboardMetricsAndDaysContainer.setMetricDays(dashboardMetricsDaysResponses);
                    return dashboardMetricsAndDaysContainer;
                }
            }).subscribe(subject);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return subscription;
    }
}

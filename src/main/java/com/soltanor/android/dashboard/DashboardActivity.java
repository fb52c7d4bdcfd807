/*
 * Runs the dashboard screen: it injects its EventManager and DashboardController through
 * RoboGuice, shows DashboardFragment on a fresh start, and then handles the events RoboGuice
 * delivers to its observing methods. Request events start API calls. Their observers pass non-null
 * responses to DashboardController, which stores them, or fire the matching fail event on null
 * data or a failed call. Tile click events start the order list, product list or payout activity,
 * each given this screen's name. A static field keeps the most recently created instance for
 * getInstance.
 */
package com.soltanor.android.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseNavigationActivity;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.dashboard.events.DashboardClickCancelledOrderEvent;
import com.soltanor.android.dashboard.events.DashboardClickOrdersEvent;
import com.soltanor.android.dashboard.events.DashboardClickPayoutsEvent;
import com.soltanor.android.dashboard.events.DashboardClickPendingOrdersEvent;
import com.soltanor.android.dashboard.events.DashboardClickProductsEvent;
import com.soltanor.android.dashboard.events.DashboardClickResponseRateEvent;
import com.soltanor.android.dashboard.events.DashboardClickReturnedOrderEvent;
import com.soltanor.android.dashboard.events.DashboardClickSalesEvent;
import com.soltanor.android.dashboard.events.DashboardClickSalesOfDayEvent;
import com.soltanor.android.dashboard.events.DashboardMetricsFailEvent;
import com.soltanor.android.dashboard.events.DashboardPayoutStatisticsFailEvent;
import com.soltanor.android.dashboard.events.DashboardRequestMetricsEvent;
import com.soltanor.android.dashboard.events.DashboardRequestPayoutStatisticsEvent;
import com.soltanor.android.dashboard.events.DashboardRequestStatisticsEvent;
import com.soltanor.android.dashboard.events.DashboardStatisticsFailEvent;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.response.DashboardMetricsAndDaysContainer;
import com.soltanor.android.network.response.DashboardStatisticsResponse;
import com.soltanor.android.network.response.PayoutStatisticsResponse;
import com.soltanor.android.order.OrderListActivity;
import com.soltanor.android.order.OrderListContainerFragment;
import com.soltanor.android.payout.PayoutActivity;
import com.soltanor.android.product.ProductListActivity;

import java.util.HashMap;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

public class DashboardActivity extends BaseNavigationActivity implements RoboContext {

    public static final String SCREEN_NAME = "Dashboard";

    /**
     * Created in initRoboGuice just before injection, so the map exists before the injector asks
     * for it.
     */
    protected HashMap<Key<?>, Object> scopedObjects;

    @Inject
    EventManager mEventManager;

    @Inject
    DashboardController mController;


    /**
     * Set at the end of each onCreate, so it refers to the most recently created dashboard; it
     * stays null until the first one is created.
     */
    private static DashboardActivity instance;

    public static Intent newIntent(Context context, String previousScreenName) {
        Intent newIntent = new Intent(context, DashboardActivity.class);
        // Asks the system not to animate the transition into the dashboard.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        newIntent.putExtra("prevScreenName", previousScreenName);
        return newIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mEventManager and mController are already set
        // when the base class's onCreate runs.
        initRoboGuice();
        super.onCreate(savedInstanceState);
        initMenu(BaseNavigationActivity.MenuType.DASHBOARD);

        setTitle(R.string.dashboard);

        // On recreation savedInstanceState is non-null, and the fragment the system restored is
        // kept instead of being replaced by a new one.
        if (savedInstanceState == null)
            replaceFragment(DashboardFragment.newInstance(), DashboardFragment.TAG);

        getA4S().setPushNotificationLocked(false);
        getA4S().setInAppDisplayLocked(false);
        instance = this;
    }

    private void initRoboGuice() {
        scopedObjects = new HashMap<>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        // destroyInjector sits in try so that super.onDestroy still runs in finally, even if
        // tearing down the injector throws.
        try {
            RoboGuice.destroyInjector(this);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public HashMap<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }


    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public int getNavItemId() {
        return R.id.nav_dashboard;
    }

    @Override
    public void checkLanguage() {
        // When the language flag is set, this dashboard finishes and a fresh one starts with
        // "Settings" as its previous screen, so the screen is built again from scratch. The flag
        // is only read here, not cleared.
        if (Prefs.getLanguageChanged()) {
            finish();
            Intent intent = newIntent(this, "Settings");
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the instance stored by the latest onCreate, or null if none has run yet.
     */
    public static DashboardActivity getInstance() {
        return instance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the screen is reported again each time
        // the dashboard returns to the foreground.
        mTagManager.trackScreenWithName(getScreenName(), mPreviousScreenName);
    }

    /**
     * Without an API service the request is dropped silently: no call is made and no fail event
     * fires. Null data in onNext counts as a failure. Non-null data goes to the controller, which
     * stores it and fires the success event itself.
     */
    public void onDashboardRequestMetricsEvent(@Observes DashboardRequestMetricsEvent event) {
        if (getApiService() == null) {
            return;
        }

        BaseObserver<DashboardMetricsAndDaysContainer> observer = new BaseObserver<DashboardMetricsAndDaysContainer>() {
            @Override
            public void onNext(DashboardMetricsAndDaysContainer data) {
                super.onNext(data);

                if (data == null) {
                    mEventManager.fire(new DashboardMetricsFailEvent(false));
                    return;
                }
                mController.updateLocalMetrics(data);
            }

            @Override
            public void onFail(NetworkError error) {
                // Any exception from super.onFail or from firing the event is swallowed; if
                // super.onFail throws, the fail event is never fired.
                try {
                    super.onFail(error);
                    mEventManager.fire(new DashboardMetricsFailEvent(false));
                } catch (Exception ex) {
                }
            }

        };
        // Only this request passes its subscription to addSubscription; the statistics and payout
        // requests below call the API directly.
        addSubscription(getApiService().getDashboardMetrics(observer));
    }

    /**
     * Follows the metrics request's pattern: null data or a failure fires
     * DashboardStatisticsFailEvent, and non-null data goes to updateLocalStatistics.
     */
    public void onDashboardRequestStatisticsEvent(@Observes DashboardRequestStatisticsEvent event) {
        if (getApiService() == null) {
            return;
        }

        BaseObserver<DashboardStatisticsResponse> observer = new BaseObserver<DashboardStatisticsResponse>() {
            @Override
            public void onNext(DashboardStatisticsResponse data) {
                super.onNext(data);

                if (data == null) {
                    mEventManager.fire(new DashboardStatisticsFailEvent(false));
                    return;
                }
                mController.updateLocalStatistics(data);
            }

            @Override
            public void onFail(NetworkError error) {
                try {
                    super.onFail(error);
                    mEventManager.fire(new DashboardStatisticsFailEvent(false));
                } catch (Exception ex) {
                }
            }

        };
        getApiService().getDashboardStatistics(observer);
    }

    /**
     * Follows the same pattern for payouts: null data or a failure fires
     * DashboardPayoutStatisticsFailEvent, and non-null data goes to updatePayoutStatistics.
     */
    public void onDashboardRequestPayoutStatisticsEvent(@Observes DashboardRequestPayoutStatisticsEvent event) {
        if (getApiService() == null) {
            return;
        }
        BaseObserver<PayoutStatisticsResponse> observer = new BaseObserver<PayoutStatisticsResponse>() {
            @Override
            public void onNext(PayoutStatisticsResponse data) {
                super.onNext(data);

                if (data == null) {
                    mEventManager.fire(new DashboardPayoutStatisticsFailEvent(false));
                    return;
                }
                mController.updatePayoutStatistics(data);
            }

            @Override
            public void onFail(NetworkError error) {
                try {
                    super.onFail(error);
                    mEventManager.fire(new DashboardPayoutStatisticsFailEvent(false));
                } catch (Exception ex) {
                }
            }

        };
        getApiService().getPayoutStatistics(observer);
    }

    public void onSalesOfDayClicked(@Observes DashboardClickSalesOfDayEvent event) {
        // Several dashboard tiles open the order list on the completed tab; the pending-orders
        // and orders tiles use the overload without it.
        Intent intent = OrderListActivity.newIntent(this, null, OrderListContainerFragment.TAB_COMPLETED, getScreenName());
        startActivity(intent);
    }

    public void onProductsClicked(@Observes DashboardClickProductsEvent event) {
        Intent intent = ProductListActivity.newIntent(this, 0, getScreenName());
        startActivity(intent);
    }

    public void onSalesClicked(@Observes DashboardClickSalesEvent event) {
        Intent intent = OrderListActivity.newIntent(this, null, OrderListContainerFragment.TAB_COMPLETED, getScreenName());
        startActivity(intent);
    }

    public void onResponseRateClicked(@Observes DashboardClickResponseRateEvent event) {
        Intent intent = OrderListActivity.newIntent(this, null, OrderListContainerFragment.TAB_COMPLETED, getScreenName());
        startActivity(intent);
    }

    public void onClickOnCancelledOrder(@Observes DashboardClickCancelledOrderEvent event)
    {
        Intent intent = OrderListActivity.newIntent(this, null, OrderListContainerFragment.TAB_COMPLETED, getScreenName());
        startActivity(intent);
    }

    public void onReturnedOrdersClicked(@Observes DashboardClickReturnedOrderEvent event) {
        Intent intent = OrderListActivity.newIntent(this, null, OrderListContainerFragment.TAB_COMPLETED, getScreenName());
        startActivity(intent);
    }

    public void onPendingOrdersClicked(@Observes DashboardClickPendingOrdersEvent event) {
        Intent intent = OrderListActivity.newIntent(this, null, getScreenName());
        startActivity(intent);
    }

    public void onOrdersClicked(@Observes DashboardClickOrdersEvent event) {
        Intent intent = OrderListActivity.newIntent(this, null, getScreenName());
        startActivity(intent);
    }

    public void onPayoutsClicked(@Observes DashboardClickPayoutsEvent event) {
        Intent intent = PayoutActivity.newIntent(this, getScreenName());
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }
}

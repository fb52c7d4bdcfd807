/*
 * Hosts the payout screen. It creates a RoboGuice injector for itself before super.onCreate, adds
 * a PayoutContainerFragment on first creation, and puts a toolbar above the content in
 * onPostCreate. It also serves the request side of the payout event flow. On
 * RequestPayoutStatisticsEvent it calls the API and hands a non-null response to PayoutController.
 * It fires PayoutStatisticsFailEvent when the response is null or the call fails. The injector is
 * destroyed in onDestroy.
 */
package com.soltanor.android.payout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.response.PayoutStatisticsResponse;
import com.soltanor.android.payout.events.PayoutStatisticsFailEvent;
import com.soltanor.android.payout.events.RequestPayoutStatisticsEvent;

import java.util.HashMap;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

/**
 * Creates the PayoutActivity
 */
public class PayoutActivity extends BaseActivity implements RoboContext {

    /**
     * Set by initRoboGuice at the start of onCreate; both are null before that.
     */
    @Inject PayoutController mController;
    @Inject EventManager mEventManager;

    /**
     * Returned by getScreenName as the name of this screen.
     */
    public static String SCREEN_NAME = "Payout_Detail";

    /**
     * Per-activity map that RoboGuice uses for objects scoped to this context. RoboContext
     * requires it through getScopedObjectMap, so it is created before injection runs.
     */
    protected HashMap<Key<?>, Object> scopedObjects;
    private Fragment mFragment;

    public static Intent newIntent(Context context, String prevScreenName) {
        Intent intent = new Intent(context, PayoutActivity.class);
        intent.putExtra("prevScreenName", prevScreenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before any later
        // lifecycle step uses them.
        initRoboGuice();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);

        setTitle(R.string.payouts);

        // A saved state means the fragment manager restores the existing fragment, so a fragment
        // is added only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            mFragment = PayoutContainerFragment.newInstance(mPreviousScreenName);
            replaceFragment(mFragment, PayoutContainerFragment.S_TAG);
        }
    }

    /**
     * Initializes RoboGuice for the activity
     */
    private void initRoboGuice() {
        scopedObjects = new HashMap<>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        // The finally block makes super.onDestroy run even if destroying the injector throws.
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
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Walks two parents up from main_container and casts the result, so the layout must have a
        // LinearLayout at that level or the cast fails.
        LinearLayout contentView = (LinearLayout) findViewById(R.id.main_container).getParent().getParent();

        View header = LayoutInflater.from(this)
                .inflate(R.layout.payout_toolbar, contentView, false);
        // Index 0 puts the toolbar before the existing children, above the screen content.
        contentView.addView(header, 0);
        // The root of payout_toolbar must be a Toolbar for this cast to succeed.
        Toolbar toolbar = (Toolbar) header;

        // The toolbar's navigation icon acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean isAuthRequired() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * RoboGuice calls this for each RequestPayoutStatisticsEvent fired on this context, such as
     * the one from PayoutContainerFragment.fetchFromServer. If getApiService() returns null,
     * nothing is requested and no fail event is fired.
     */
    public void onRequestPayoutStatisticsEvent(@Observes RequestPayoutStatisticsEvent event) {
        if (getApiService() != null) {
            getApiService().getPayoutStatistics(
                    new BaseObserver<PayoutStatisticsResponse>() {
                        @Override public void onNext(PayoutStatisticsResponse payoutResponse) {
                            super.onNext(payoutResponse);
                            // A null body is reported like a failure. A non-null one goes to the
                            // controller, which stores it and fires a success event on the main
                            // thread.
                            if (payoutResponse == null) {
                                mEventManager.fire(new PayoutStatisticsFailEvent(false));
                            } else {
                                mController.updatePayoutStatistics(payoutResponse);
                            }
                        }

                        @Override public void onFail(NetworkError e) {
                            // Any exception from super.onFail or from firing the event is
                            // swallowed. If super.onFail throws, the fail event is not fired.
                            try {
                                super.onFail(e);
                                mEventManager.fire(new PayoutStatisticsFailEvent(false));
                            } catch (Exception ignore) {

                            }
                        }
                    }
            );
        }
    }
}

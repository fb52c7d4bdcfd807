/*
 * Shows one payout statement as a page. The id and currency strings arrive in the argument bundle
 * built by newInstance, init asks the injected PayoutController for that statement, and the answer
 * comes back as a PayoutStatementSuccessEvent. The handler keeps only a statement with the
 * matching id, and displayDetails formats each amount and two derived subtotals into the bound
 * TextViews, then hides the base class progress bar. Setup runs in the order onAttach (injection),
 * onCreate (arguments), onCreateView (binding, then the request).
 */
package com.soltanor.android.payout;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.core.L;
import com.soltanor.android.db.tables.payout.PayoutStatement;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.payout.events.PayoutStatementSuccessEvent;

import roboguice.RoboGuice;
import roboguice.event.Observes;

public class PayoutWeekDetailsFragment extends BaseLoadingFragment {

    public static final String KEY_PAYOUT_STATEMENT_ID = "KEY_STATEMENT_ID";
    public static final String KEY_CURRENCY_FORMAT = "KEY_CURRENCY_FORMAT";
    public static final String KEY_CURRENCY_ISO = "KEY_CURRENCY_ISO";

    /**
     * Set in onAttach, and init relies on it, so init must not be called before the fragment is
     * attached.
     */
    @Inject PayoutController mController;

    @Bind(R.id.opening_balance_value) TextView mOpeningBalanceValue;
    @Bind(R.id.item_revenue_value) TextView mItemRevenueValue;
    @Bind(R.id.other_revenue_value) TextView mOtherRevenueValue;
    @Bind(R.id.fees_total_value) TextView mFeesTotalValue;
    @Bind(R.id.first_sub_total_value) TextView mFirstSubTotalValue;
    @Bind(R.id.refunds_value) TextView mRefundsValue;
    @Bind(R.id.fees_on_refunds_value) TextView mFeesOnRefundsValue;
    @Bind(R.id.second_sub_total) TextView mSecondSubTotalValue;
    @Bind(R.id.closing_balance) TextView mClosingBalanceValue;
    @Bind(R.id.guarantee_deposit_value) TextView mGuaranteeDepositValue;
    @Bind(R.id.total_payout_label) TextView mTotalLabel;
    @Bind(R.id.total_payout_value) TextView mTotalValue;

    /**
     * -1 when the argument is absent; read by init and by the event filter.
     */
    private Long mPayoutStatementId;
    private PayoutStatement mPayoutStatement;
    private String mCurrencyFormat;
    private String mCurrencyIso;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fills mController through the activity's injector before onCreateView calls init.
        RoboGuice.injectMembers(getActivity(), this);
    }

    /**
     * putLong unboxes payoutStatementId, so it must not be null; the currency strings go into the
     * bundle as given.
     */
    public static Fragment newInstance(Long payoutStatementId, String currencyFormat, String currencyIso) {
        final Fragment fragment = new PayoutWeekDetailsFragment();
        final Bundle args = new Bundle();
        args.putLong(KEY_PAYOUT_STATEMENT_ID, payoutStatementId);
        args.putString(KEY_CURRENCY_FORMAT, currencyFormat);
        args.putString(KEY_CURRENCY_ISO, currencyIso);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained: pages live in the payout container's child manager, where retaining throws.
        // -1 marks a missing id; init skips the request for any negative value.
        mPayoutStatementId = getArguments().getLong(KEY_PAYOUT_STATEMENT_ID, -1);
        // Missing keys fall back to empty strings, so formatting still gets a non-null pattern and
        // label argument.
        mCurrencyFormat = getArguments().getString(KEY_CURRENCY_FORMAT, "");
        mCurrencyIso = getArguments().getString(KEY_CURRENCY_ISO, "");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes before init so every TextView is set by the time a statement event calls
        // displayDetails.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        // Any id from 0 up triggers the request; the -1 default or any other negative value is
        // skipped, and the page then stays on its progress bar.
        if (mPayoutStatementId > -1) {
            mController.getPayoutStatement(mPayoutStatementId);
        }
    }

    /**
     * Every page receives every PayoutStatementSuccessEvent and takes only its own statement; a null
     * statement only logs and leaves the progress bar shown.
     */
    public void onPayoutStatementSuccessEvent(@Observes PayoutStatementSuccessEvent statementSuccessEvent) {
        // For example, a page for id 42 returns here on statement 43 and goes on for statement 42.
        if (statementSuccessEvent.statement != null
                && !statementSuccessEvent.statement.getId().equals(mPayoutStatementId)) return;
        mPayoutStatement = statementSuccessEvent.statement;
        if (mPayoutStatement == null) {
            L.d("Could not find statement with id '" + mPayoutStatementId + "'");
        } else {
            displayDetails();
        }
    }

    private void displayDetails() {
        mOpeningBalanceValue.setText(CurrencyUtils.getPriceText((mPayoutStatement.getOpeningBalance()),
                mCurrencyFormat));
        mItemRevenueValue.setText(CurrencyUtils.getPriceText(mPayoutStatement.getItemRevenue(),
                mCurrencyFormat));
        mOtherRevenueValue.setText(CurrencyUtils.getPriceText(mPayoutStatement.getOtherRevenueTotal(),
                mCurrencyFormat));
        mFeesTotalValue.setText(CurrencyUtils.getPriceText((mPayoutStatement.getFeesTotal()),
                mCurrencyFormat));
        // Adds the four values as stored, so each sign counts: opening 100, item 50, other 10 and
        // fees -5 give 155.
        Float firstSubTotal = mPayoutStatement.getOpeningBalance() + mPayoutStatement.getItemRevenue() +
                mPayoutStatement.getOtherRevenueTotal() + mPayoutStatement.getFeesTotal();
        mFirstSubTotalValue.setText(CurrencyUtils.getPriceText(firstSubTotal,
                mCurrencyFormat));
        mRefundsValue.setText(CurrencyUtils.getPriceText((mPayoutStatement.getRefunds()),
                mCurrencyFormat));
        mFeesOnRefundsValue.setText(CurrencyUtils.getPriceText((mPayoutStatement.getFeesOnRefundsTotal()),
                mCurrencyFormat));
        // Same for the refund block: refunds -20 and fees on refunds 2 give -18.
        Float secondSubTotal = mPayoutStatement.getRefunds() + mPayoutStatement.getFeesOnRefundsTotal();
        mSecondSubTotalValue.setText(CurrencyUtils.getPriceText(secondSubTotal,
                mCurrencyFormat));
        mClosingBalanceValue.setText(CurrencyUtils.getPriceText(mPayoutStatement.getClosingBalance(),
                mCurrencyFormat));
        mGuaranteeDepositValue.setText(CurrencyUtils.getPriceText((mPayoutStatement.getGuaranteeDeposit()),
                mCurrencyFormat));
        // The ISO code fills the format argument of the total_payout string.
        mTotalLabel.setText(getString(R.string.total_payout, mCurrencyIso));
        mTotalValue.setText(CurrencyUtils.getPriceText(mPayoutStatement.getPayout()));
        // The progress bar is hidden only after every field is set, and only on this path.
        hideProgressBar();
    }

    @Override
    protected int getContentResId() {
        // This layout must contain every id the binder looks up, or binding fails.
        return R.layout.fragment_payout_week_details;
    }
}

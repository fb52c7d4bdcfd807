/*
 * Feeds a ViewPager one PayoutWeekDetailsFragment page per payout statement id. updateData
 * replaces the id list and calls notifyDataSetChanged. Because getItemPosition reports every page
 * as gone, the pager then drops its pages and rebuilds them through getItem. getItemId supplies
 * the statement id the base class uses to find fragments it already holds. mFragments records
 * which fragment sits at each position between instantiateItem and destroyItem.
 */
package com.soltanor.android.payout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.soltanor.android.db.tables.payout.PayoutStatement;

import java.util.ArrayList;
import java.util.List;

public class PayoutPagerAdapter extends FragmentPagerAdapter {

    /**
     * Statement ids in page order; the list size is the page count, and index i is page i.
     */
    private final List<Long> mPayoutStatementIds = new ArrayList<Long>();
    private final SparseArray<Fragment> mFragments;
    private final String mCurrencyFormat;
    private final String mCurrencyIso;

    public PayoutPagerAdapter(final FragmentManager fragmentManager,
                              final Context context, String currencyFormat, String currencyIso) {
        super(fragmentManager);
        mFragments = new SparseArray<Fragment>();
        mCurrencyFormat = currencyFormat;
        mCurrencyIso = currencyIso;
    }

    @Override
    public Fragment getItem(int position) {
        // Guards positions past the end of the list: with 3 ids held, a request for position 3
        // returns null instead of throwing.
        if (position >= mPayoutStatementIds.size()) {
            return null;
        }
        return PayoutWeekDetailsFragment.newInstance(mPayoutStatementIds.get(position), mCurrencyFormat, mCurrencyIso);
    }

    /**
     * Pages are tagged by statement id, so statements stored again under new ids get new pages.
     */
    @Override
    public long getItemId(int position) {
        return mPayoutStatementIds.get(position);
    }

    @Override
    public int getCount() {
        return mPayoutStatementIds.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages, so
        // no page keeps showing a statement that was replaced.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Keyed by position, so this entry is valid only until updateData clears the map or
        // destroyItem removes it.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mFragments.remove(position);
    }

    public void updateData(List<PayoutStatement> payoutStatements) {
        mPayoutStatementIds.clear();
        // Cleared together with the ids so that no position still maps to a fragment from the old
        // list.
        mFragments.clear();
        for (PayoutStatement payoutStatement : payoutStatements) {
            mPayoutStatementIds.add(payoutStatement.getId());
        }
        notifyDataSetChanged();
    }
}

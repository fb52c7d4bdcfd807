/*
 * Supplies four fixed order-list tabs, one per OrderFilter, each a new OrderListFragment with no
 * query. Each page's title comes from string resources, while a fixed English label is passed to
 * the fragment as its screen name. Pages are recorded by position as they are instantiated, so the
 * host can reach a live fragment through getFragment. An entry is removed when its page is
 * destroyed.
 */
package com.soltanor.android.order;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.soltanor.android.R;
import com.soltanor.android.db.tables.orders.OrderFilter;

public class OrderListViewPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    /**
     * Holds only the pages that are currently instantiated; entries are added in instantiateItem
     * and removed in destroyItem.
     */
    private final SparseArray<Fragment> pageReferenceMap;

    /**
     * These positions are the switch keys in getItem, getItemLabel and getPageTitle, so all three
     * must change together.
     */
    private static final int POSITION_PENDING = 0;
    private static final int POSITION_READY_TO_SHIP = 1;
    private static final int POSITION_SHIPPED = 2;
    private static final int POSITION_COMPLETED = 3;

    private static final int PAGE_COUNT = 4;

    public OrderListViewPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        this.pageReferenceMap = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case POSITION_PENDING:
                fragment = OrderListFragment.newInstance(OrderFilter.PENDING, null, getItemLabel(position));
                break;
            case POSITION_READY_TO_SHIP:
                fragment = OrderListFragment.newInstance(OrderFilter.READY_TO_SHIP, null, getItemLabel(position));
                break;
            case POSITION_SHIPPED:
                fragment = OrderListFragment.newInstance(OrderFilter.SHIPPED, null, getItemLabel(position));
                break;

            case POSITION_COMPLETED:
                fragment = OrderListFragment.newInstance(OrderFilter.COMPLETED, null, getItemLabel(position));
                break;

            default:
                break;
        }

        return fragment;
    }

    /**
     * Falls back to "UNDEFINED" for any position not listed.
     */
    public String getItemLabel(int position) {
        String label = "UNDEFINED";
        switch(position){
            case POSITION_PENDING:{
                label = "Pending";
                break;
            }
            case POSITION_READY_TO_SHIP:{
                label = "RDS";
                break;
            }
            case POSITION_SHIPPED:{
                label = "Shipped";
                break;
            }
            case POSITION_COMPLETED:{
                label = "Completed";
                break;
            }
        }

        return label;
    }

    @Override
    public long getItemId(int position) {
        // The parent uses this id in each fragment's tag, so position alone identifies a slot's
        // fragment in the fragment manager.
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String titleString = null;

        switch (position) {
            case POSITION_PENDING:
                titleString = context.getResources().getString(R.string.pending_title);
                break;
            case POSITION_READY_TO_SHIP:
                titleString = context.getResources().getString(R.string.ready_to_ship);
                break;
            case POSITION_SHIPPED:
                titleString = context.getResources().getString(R.string.shipped_title);
                break;

            case POSITION_COMPLETED:
                titleString = context.getResources().getString(R.string.completed_title);
                break;

            default:
                break;
        }

        return titleString;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager remove and re-instantiate every page whenever
        // notifyDataSetChanged is called, which also refreshes pageReferenceMap.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent may return a fragment already held by the fragment manager without calling
        // getItem, so the map is filled here rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        pageReferenceMap.remove(position);
    }

    /**
     * Returns null for a position whose page is not currently instantiated.
     */
    public Fragment getFragment(int key) {
        return pageReferenceMap.get(key);
    }
}

/*
 * Supplies a ViewPager with four fixed tabs, each a ProductListFragment built for one product
 * filter with no query. The position decides the filter, the screen name passed to the fragment
 * and the tab title, so the three switches must stay in step with the position constants.
 * Instantiated fragments are also kept in a SparseArray by position, and getFragment reads from
 * it.
 */
package com.soltanor.android.product;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.soltanor.android.R;

public class ProductListViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of position constants below. Positions outside 0 to 3 get a null
     * fragment and a null title.
     */
    private static final int PAGE_COUNT = 4;

    private static final int POSITION_ALL = 0;
    private static final int POSITION_LIVE = 1;
    private static final int POSITION_OUT_OF_STOCK = 2;
    private static final int POSITION_INACTIVE = 3;

    private final SparseArray<Fragment> pageReferenceMap;
    private final Context context;

    public ProductListViewPagerAdapter(final FragmentManager fm, final Context context) {
        super(fm);
        this.context = context;
        pageReferenceMap = new SparseArray<>();
    }

    @Override
    public int getCount() {

        return PAGE_COUNT;
    }


    /**
     * Any position outside the four tabs gets "UNDEFINED".
     */
    public String getItemScreenName(int position) {
        String screenName = "UNDEFINED";

        switch (position) {
            case POSITION_ALL:
                screenName = "All";
                break;
            case POSITION_LIVE:
                screenName = "Live";
                break;
            case POSITION_OUT_OF_STOCK:
                screenName = "Sold_Out";
                break;
            case POSITION_INACTIVE:
                screenName = "Inactive";
                break;
        }

        return screenName;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment = null;

        switch (position) {
            case POSITION_ALL:
                fragment = ProductListFragment.newInstance(ProductFilter.ALL, null, getItemScreenName(position));
                break;
            case POSITION_LIVE:
                fragment = ProductListFragment.newInstance(ProductFilter.LIVE, null, getItemScreenName(position));
                break;
            case POSITION_OUT_OF_STOCK:
                fragment = ProductListFragment.newInstance(ProductFilter.OUT_OF_STOCK, null, getItemScreenName(position));
                break;
            case POSITION_INACTIVE:
                fragment = ProductListFragment.newInstance(ProductFilter.INACTIVE, null, getItemScreenName(position));
                break;
        }

        return fragment;
    }


    /**
     * Using the position as the id keeps each fragment's tag stable, so FragmentPagerAdapter can
     * find and reattach an existing fragment instead of calling getItem.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        String title = null;

        switch (position) {
            case POSITION_ALL:
                title = context.getResources().getString(R.string.all);
                break;
            case POSITION_LIVE:
                title = context.getResources().getString(R.string.live);
                break;
            case POSITION_OUT_OF_STOCK:
                title = context.getResources().getString(R.string.sold_out);
                break;
            case POSITION_INACTIVE:
                title = context.getResources().getString(R.string.inactive);
                break;
        }

        return title;
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so pages
     * are destroyed and instantiated again. Thanks to the stable ids, the existing fragments are
     * reattached.
     */
    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // super may return an existing fragment rather than a new one, and whichever instance it
        // returns is the one recorded.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry on destroy keeps getFragment from returning a page the pager no
        // longer holds.
        pageReferenceMap.remove(position);
    }

    /**
     * Returns null for a position that is not currently instantiated.
     */
    public Fragment getFragment(int key) {
        return pageReferenceMap.get(key);
    }
}

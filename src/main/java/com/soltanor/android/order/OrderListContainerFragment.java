/*
 * Holds the order tabs. A ViewPager filled by a child-fragment adapter sits under a sliding tab
 * strip, and a screen view is tracked each time a tab is shown. The starting tab and the
 * screen-name prefix are read from the arguments on first creation. The instance is retained, so
 * these fields outlive a configuration change while the view is rebuilt. Each tracked tab names
 * the previously shown tab's label as its source; the first one shown names the previous screen
 * instead.
 */
package com.soltanor.android.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.views.SlidingTabLayout;

public class OrderListContainerFragment extends BaseFragment {

    public static final String TAG = OrderListContainerFragment.class.getSimpleName();

    private static final String KEY_INITIAL_TAB = "KEY_INITIAL_TAB";

    public static final String KEY_SCREEN_NAME_PREFIX = "screenPrefix";

    /**
     * Tab indexes used as ViewPager positions.
     */
    public static final int TAB_PENDING = 0;
    public static final int TAB_READY_TO_SHIP = 1;
    public static final int TAB_SHIPPED = 2;
    public static final int TAB_COMPLETED = 3;

    /**
     * -1 means no tab is known yet; in that case onCreateView leaves the pager on its default
     * page.
     */
    private int mCurrentTab = -1;
    private String mPrevTabLabel = null;
    private String mScreenPrefix;

    public static Fragment newInstance(String screenPrefix, int currentTab, String prevScreenName) {
        Fragment fragment = new OrderListContainerFragment();
        Bundle data = new Bundle();
        data.putInt(KEY_INITIAL_TAB, currentTab);
        data.putString(KEY_SCREEN_NAME_PREFIX, screenPrefix);
        data.putString("prevScreenName", prevScreenName);
        fragment.setArguments(data);
        return fragment;
    }

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // When savedInstanceState is non-null the arguments are not read, so mCurrentTab stays -1
        // and mScreenPrefix null unless the retained instance already holds them.
        if (savedInstanceState == null) {
            mCurrentTab = getArguments().getInt(KEY_INITIAL_TAB);
            mScreenPrefix = getArguments().getString(KEY_SCREEN_NAME_PREFIX,
                    "Order_Listing");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_tabbed, container, false);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.pager_indicator);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // The adapter uses the child fragment manager, so the tab fragments belong to this fragment.
        final OrderListViewPagerAdapter adapter = new OrderListViewPagerAdapter(getChildFragmentManager(), getActivity());

        viewPager.setAdapter(adapter);

        tabLayout.setCustomTabView(R.layout.item_tab,
                R.id.tab_text);

        tabLayout.setSelectedIndicatorColors(Color.WHITE);

        tabLayout.setViewPager(viewPager);

        if (mCurrentTab >= 0) {
            viewPager.setCurrentItem(mCurrentTab);
        }
        // The tracked name is the prefix plus the tab label. For example, a "Order_Listing" prefix
        // on the pending tab gives "Order_Listing_" followed by that tab's label.
        mTagManager.trackScreenWithName(mScreenPrefix + "_" + adapter.getItemLabel(mCurrentTab), mPrevScreenName);
        mPrevTabLabel = mScreenPrefix + "_" + adapter.getItemLabel(mCurrentTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The selected tab is stored so getCurrentPosition returns it and a retained
                // instance reopens on it.
                mCurrentTab = position;
                if (mPrevTabLabel == null) {
                    mTagManager.trackScreenWithName(mScreenPrefix + "_" + adapter.getItemLabel(mCurrentTab), mPrevScreenName);
                    mPrevTabLabel = mScreenPrefix + "_" + adapter.getItemLabel(mCurrentTab);
                } else {
                    // The label of the tab just left becomes the source of this view, and this
                    // tab's label is then kept for the next switch.
                    mTagManager.trackScreenWithName(mScreenPrefix + "_" + adapter.getItemLabel(mCurrentTab), mPrevTabLabel);
                    mPrevTabLabel = mScreenPrefix + "_" + adapter.getItemLabel(mCurrentTab);
                }

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        return view;
    }

    /**
     * Returns the last selected tab, or the initial tab if none has been selected, or -1 when
     * neither is known.
     */
    public int getCurrentPosition() {
        return mCurrentTab;
    }
}

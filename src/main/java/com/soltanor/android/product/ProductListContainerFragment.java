/*
 * Tabbed container for the product lists: it puts ProductListViewPagerAdapter in a view pager
 * under a sliding tab strip, opens the tab it was given and reports each tab shown as a screen
 * view. The starting tab and the screen-name prefix come from the arguments set by newInstance, or
 * from saved state. mCurrentTab follows the selected page so the hosting activity can read it
 * through getCurrentPosition. Views are bound after inflation in onCreateView and unbound in
 * onDestroyView.
 */
package com.soltanor.android.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.views.SlidingTabLayout;

public class ProductListContainerFragment extends BaseFragment {

    private static final String S_KEY_INITIAL_TAB = "KEY_INITIAL_TAB";
    private static final String S_KEY_SCREEN_NAME_PREFIX = "KEY_SCREEN_NAME_PREFIX";

    public static final String S_TAG = ProductListContainerFragment.class.getSimpleName();

    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.pager_indicator) SlidingTabLayout mTabLayout;

    private View view;
    /**
     * A value of -1 means no tab was given, and init then leaves the pager on its default page.
     */
    private int mCurrentTab=-1;
    private String mScreenNamePrefix;
    /**
     * The label reported last, which becomes the previous screen when the next tab is reported.
     */
    private String mPrevTabLabel = null;

    private static final int S_TAB_LAYOUT_PADDING = 12;

    /**
     * Only the tab and the prefix are read back in onCreate; the tracking in init uses the
     * inherited mPrevScreenName.
     */
    public static Fragment newInstance(String screenNamePrefix, int initialTab, String prevScreenName) {
        Fragment fragment = new ProductListContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(S_KEY_INITIAL_TAB, initialTab);
        bundle.putString(S_KEY_SCREEN_NAME_PREFIX, screenNamePrefix);
        bundle.putString("prevScreenName", prevScreenName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is retained, so its fields outlive configuration changes and are only read
        // from arguments on first creation. After the process was ended they come back from the
        // saved state.
        setRetainInstance(true);

        if (savedInstanceState == null) {
            mCurrentTab = getArguments().getInt(S_KEY_INITIAL_TAB);
            // Falls back to this screen's name when the prefix is absent or null.
            mScreenNamePrefix = getArguments().getString(S_KEY_SCREEN_NAME_PREFIX, ProductListActivity.SCREEN_NAME);
        } else {
            mCurrentTab = savedInstanceState.getInt(S_KEY_INITIAL_TAB);
            mScreenNamePrefix = savedInstanceState.getString(S_KEY_SCREEN_NAME_PREFIX);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(S_KEY_INITIAL_TAB, mCurrentTab);
        outState.putString(S_KEY_SCREEN_NAME_PREFIX, mScreenNamePrefix);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_tabbed, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override public void onDestroyView() {
        ButterKnife.unbind(view);
        super.onDestroyView();
    }

    public void init() {

        // Pages are managed by the activity's fragment manager, not by this fragment's child
        // manager.
        final ProductListViewPagerAdapter adapter =
                new ProductListViewPagerAdapter(getActivity().getSupportFragmentManager(), getActivity());
        mViewPager.setAdapter(adapter);

        mTabLayout.setCustomTabView(R.layout.item_tab, R.id.tab_text);
        mTabLayout.setSelectedIndicatorColors(Color.WHITE);
        mTabLayout.setShouldExpand(true);
        mTabLayout.setViewPadding(S_TAB_LAYOUT_PADDING, 0, S_TAB_LAYOUT_PADDING, 0);
        mTabLayout.setViewPager(mViewPager);

        if (mCurrentTab >= 0) {
            mViewPager.setCurrentItem(mCurrentTab);
        }

        // Reports the opening tab as prefix, "_" and the tab's screen name, with the inherited
        // previous screen as referrer. It then stores that label for the next switch.
        mTagManager.trackScreenWithName(mScreenNamePrefix + "_" + adapter.getItemScreenName(mCurrentTab), mPrevScreenName);
        mPrevTabLabel = mScreenNamePrefix + "_" + adapter.getItemScreenName(mCurrentTab);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Each selection records the tab for getCurrentPosition and reports the new tab with
            // the last reported label as referrer, or with the inherited previous screen when no
            // label exists yet, then stores the new label.
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                if(mPrevTabLabel == null) {
                    mTagManager.trackScreenWithName(mScreenNamePrefix + "_" + adapter.getItemScreenName(mCurrentTab), mPrevScreenName);
                    mPrevTabLabel = mScreenNamePrefix + "_" + adapter.getItemScreenName(mCurrentTab);
                } else {
                    mTagManager.trackScreenWithName(mScreenNamePrefix + "_" + adapter.getItemScreenName(mCurrentTab), mPrevTabLabel);
                    mPrevTabLabel = mScreenNamePrefix + "_" + adapter.getItemScreenName(mCurrentTab);
                }
            }
        });
    }

    public int getCurrentPosition(){
        return mCurrentTab;
    }
}

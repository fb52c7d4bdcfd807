package com.soltanor.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page, titled with the adapter's page titles and scrolling
 * sideways when they don't fit. A tap on a tab turns the pager to that page; a page change in the
 * pager marks its tab (selected state and an indicator line under it) and scrolls it into view.
 * Each tab is inflated from the layout given to setCustomTabView, which must be called before
 * setViewPager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final float INDICATOR_THICKNESS_DP = 3f;

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean shouldExpand;
    private int tabPaddingLeft;
    private int tabPaddingTop;
    private int tabPaddingRight;
    private int tabPaddingBottom;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        super(context);
        tabStrip = init(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = init(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabStrip = init(context);
    }

    private TabStrip init(Context context) {
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width, so expanded tabs can share it.
        setFillViewport(true);
        TabStrip strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return strip;
    }

    /**
     * Sets the layout each tab is inflated from and the id of the TextView in it that shows the
     * page title.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Colours of the indicator line, used in turn by tab position.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    /**
     * When true the tabs share the width equally instead of each taking its own width.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    /**
     * Padding in pixels of each tab view.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        tabPaddingLeft = left;
        tabPaddingTop = top;
        tabPaddingRight = right;
        tabPaddingBottom = bottom;
    }

    /**
     * Builds the tabs from the pager's adapter and follows the pager's page changes from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
            TextView titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            titleView.setText(adapter.getPageTitle(i));

            if (shouldExpand) {
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            if (tabPaddingLeft != 0 || tabPaddingTop != 0 || tabPaddingRight != 0 || tabPaddingBottom != 0) {
                tabView.setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom);
            }

            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabView.setSelected(i == viewPager.getCurrentItem());
            tabStrip.addView(tabView);
        }
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int position) {
        View tabView = tabStrip.getChildAt(position);
        if (tabView != null) {
            // Centres the tab as far as the row allows.
            smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            // A page set in code moves without scroll callbacks, so the indicator is put in place
            // here too.
            tabStrip.onPageScrolled(position, 0f);
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The row holding the tab views; draws the indicator line under the current tab, sliding
     * towards the next one while the pager is dragged.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;
        private int[] indicatorColors = new int[0];
        private int position;
        private float positionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            indicatorThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    INDICATOR_THICKNESS_DP, getResources().getDisplayMetrics());
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
            invalidate();
        }

        void onPageScrolled(int position, float positionOffset) {
            this.position = position;
            this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null || indicatorColors.length == 0) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (positionOffset > 0f && next != null) {
                left += positionOffset * (next.getLeft() - left);
                right += positionOffset * (next.getRight() - right);
            }
            indicatorPaint.setColor(indicatorColors[position % indicatorColors.length]);
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
        }
    }
}

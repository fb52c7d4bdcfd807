/*
 * Connects ProductListContainerFragment to its inflated layout. bind looks up the tab strip and
 * the view pager by id, requires both to exist and casts each to its field's type. unbind clears
 * both fields so the fragment stops holding those views.
 */
package com.soltanor.android.product;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.views.SlidingTabLayout;

public class ProductListContainerFragment$$ViewBinder<T extends com.soltanor.android.product.ProductListContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, naming the field in the message.
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.pager_indicator, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

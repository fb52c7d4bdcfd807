/*
 * Connects a CountrySelectionFragment to its inflated layout. bind looks up five required views by
 * id and stores each in the matching field of the target. It gives four of them debounced click
 * listeners that call the fragment's handlers. unbind sets the same five fields back to null, so
 * the fragment keeps no references to those views afterwards.
 */
package com.soltanor.android.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;

public class CountrySelectionFragment$$ViewBinder<T extends CountrySelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view later does not change a listener already attached.
    View view;
    // The description string is what findRequiredView reports if this id is missing from the
    // layout, so it names both the field and the handler tied to the view.
    view = finder.findRequiredView(source, R.id.select_country, "field 'selectCountryTextView' and method 'onCountrySelectClicked'");
    target.selectCountryTextView = finder.castView(view, R.id.select_country, "field 'selectCountryTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCountrySelectClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.done, "field 'doneContainer' and method 'onDoneClicked'");
    target.doneContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_btn, "field 'signUpBtn' and method 'onSignUpClicked'");
    target.signUpBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onLoginClicked'");
    target.loginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = view;
  }

  @Override public void unbind(T target) {
    target.selectCountryTextView = null;
    target.doneContainer = null;
    target.signUpBtn = null;
    target.loginBtn = null;
    target.mRootView = null;
  }
}

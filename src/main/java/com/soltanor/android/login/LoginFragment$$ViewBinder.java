/*
 * ButterKnife binder for LoginFragment. bind() looks up four views in the inflated source and
 * assigns them to the fragment's fields. It also attaches debounced click listeners that call
 * onShowPasswordClicked and onLoginClicked. unbind() clears those fields again. The fragment calls
 * bind after inflating its layout and unbind when its view is destroyed.
 */
package com.soltanor.android.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;

// Generated code from Butter Knife. Do not modify!
public class LoginFragment$$ViewBinder<T extends com.soltanor.android.login.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The quoted text names the
    // member, so that failure points to it.
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edit_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.login_country_title_text_view, "field 'countryTitleTextView'");
    target.countryTitleTextView = finder.castView(view, R.id.login_country_title_text_view, "field 'countryTitleTextView'");
    // The show-password button is used twice: it is stored in a field and it also gets a click
    // listener, so it is fetched once and reused for both.
    view = finder.findRequiredView(source, R.id.show_password_image_button, "field 'showPasswordImageView' and method 'onShowPasswordClicked'");
    target.showPasswordImageView = finder.castView(view, R.id.show_password_image_button, "field 'showPasswordImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShowPasswordClicked();
        }
      });
    // The login button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLoginClicked();
        }
      });
  }

  /**
   * Only the four fields are nulled here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.passwordEditText = null;
    target.emailEditText = null;
    target.countryTitleTextView = null;
    target.showPasswordImageView = null;
  }
}

/*
 * Fills a HelpItemAdapter.ViewHolder's image, text and container fields from its row view by id.
 * Every lookup is required, so a row layout missing one of the ids fails as soon as the holder is
 * created. The container is kept as a plain View and needs no cast; unbind nulls all three fields.
 */
package com.soltanor.android.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltanor.android.R;

public class HelpItemAdapter$ViewHolder$$ViewBinder<T extends HelpItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_item_help, "field 'helpImageView'");
    target.helpImageView = finder.castView(view, R.id.image_item_help, "field 'helpImageView'");
    view = finder.findRequiredView(source, R.id.text_item_help, "field 'helpTextView'");
    target.helpTextView = finder.castView(view, R.id.text_item_help, "field 'helpTextView'");
    view = finder.findRequiredView(source, R.id.help_item_container, "field 'helpContainer'");
    target.helpContainer = view;
  }

  @Override public void unbind(T target) {
    target.helpImageView = null;
    target.helpTextView = null;
    target.helpContainer = null;
  }
}

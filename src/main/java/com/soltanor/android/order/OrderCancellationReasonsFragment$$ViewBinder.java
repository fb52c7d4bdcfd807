/*
 * Connects the fragment's views once the base class has done its own binding. It looks up the
 * cancel button and the reason list in the inflated layout and stores them in the fragment's
 * package-visible fields. Clicks on the button are routed to onCancelOrderClicked, and unbind
 * clears both references again.
 */
package com.soltanor.android.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class OrderCancellationReasonsFragment$$ViewBinder<T extends OrderCancellationReasonsFragment> extends BaseLoadingFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The description string names the field and method and appears in the error raised if the
        // id is absent from the layout.
        view = finder.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderButton' and method 'onCancelOrderClicked'");
        target.cancelOrderButton = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelOrderClicked();
            }
        });
        target.reasonsListView = finder.castView(finder.findRequiredView(source, R.id.cancellation_reason_list_view, "field 'reasonsListView'"), R.id.cancellation_reason_list_view, "field 'reasonsListView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // The fragment drops both views here, so it holds no views after unbinding.
        target.cancelOrderButton = null;
        target.reasonsListView = null;
    }
}

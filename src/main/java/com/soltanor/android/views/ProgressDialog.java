/*
 * Shows a frameless, full-window DialogFragment with a progress spinner and an optional message.
 * newInstance stores the message and the cancelable flag in the arguments bundle, so both survive
 * re-creation. onCreateView finds the views, onViewCreated applies the arguments, and onStart
 * animates the container and bar in. dismiss fades and shrinks the container before the real
 * dismissal, and setMessage updates the text afterwards.
 */
package com.soltanor.android.views;

import android.animation.Animator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.core.utils.SimpleAnimatorListener;

public class ProgressDialog extends DialogFragment {
    public static final String TAG = ProgressDialog.class.getSimpleName();

    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_CANCELLABLE = "KEY_CANCELLABLE";


    private ProgressBar mProgressBar;
    private TextView mMessageTextView;

    private ViewGroup mMainContainer;

    public static ProgressDialog newInstance() {
        // A null message hides the text view, and false makes the dialog non-cancelable.
        return newInstance(null, false);
    }

    public static ProgressDialog newInstance(String message) {
        return newInstance(message, false);
    }

    public static ProgressDialog newInstance(String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        bundle.putBoolean(KEY_CANCELLABLE, cancelable);
        progressDialog.setArguments(bundle);

        return progressDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_progress, container, false);

        mMessageTextView = (TextView) rootView.findViewById(R.id.loading_message_text_view);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        mMainContainer = (ViewGroup) rootView.findViewById(R.id.progress_container);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the transparent window set in onCreateDialog leaves only the inflated
        // layout visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires an instance built by newInstance, because getArguments must not be null here.
        String message = getArguments().getString(KEY_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(message);
        }

        // With false, back and outside touches do not close the dialog; only dismiss does.
        setCancelable(getArguments().getBoolean(KEY_CANCELLABLE));
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        // Clears the window's default background so the layout's own background is what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Animate size
        mMainContainer.animate().alpha(1.0f).start();
        // Container alpha and bar scale animate to 1, so the start values must be set lower in the
        // layout, or nothing visibly changes.
        mProgressBar.animate().scaleX(1.0f).scaleY(1.0f).start();
    }

    public void setMessage(String message) {
        // Before onCreateView the view is null and the call does nothing. The new text is also not
        // stored in the arguments, so onViewCreated restores the original message if the view is
        // re-created.
        if (mMessageTextView != null) {
            mMessageTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            mMessageTextView.setText(TextUtils.isEmpty(message) ? "" : message);
        }
    }

    @Override
    public void dismiss() {
        // If the view was never created, mMainContainer is null; the resulting exception lands in
        // the outer catch, which dismisses at once without animation.
        try {
            // Animate size
            mMainContainer.animate().alpha(0.0f).start();
            // Both animate() calls use the view's single animator, so the fade to 0 and the shrink
            // to half size run together and only this second start carries the end listener.
            mMainContainer.animate().scaleX(0.5f).scaleY(0.5f).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    try {
                        // ProgressDialog.super reaches DialogFragment.dismiss and not this
                        // override, so there is no loop. Any exception from this deferred call is
                        // swallowed.
                        ProgressDialog.super.dismiss();
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception e) {
            super.dismiss();
        }
    }
}

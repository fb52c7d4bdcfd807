/*
 * Login screen for one country. newInstance puts a ConfigCountry into the arguments. onCreate
 * reads it back, rejecting null, and points the API service at its URL. onCreateView inflates and
 * binds the views, and onResume fills in the saved email and password from Prefs. A login click,
 * or Done on the password keyboard, validates both fields and passes the credentials plus the
 * country URL and name to the host activity. onAttach checks that the activity implements
 * FragmentListener. A LoginSuccessEvent is shown as a toast only when its caller id matches this
 * fragment.
 */
package com.soltanor.android.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.network.model.ConfigCountry;

public class LoginFragment extends BaseFragment implements TextView.OnEditorActionListener {
    private static final String KEY_CONFIG_COUNTRY = "KEY_CONFIG_COUNTRY";
    public static final String TAG = LoginFragment.class.getSimpleName();
    public static final String SCREEN_NAME = "Login";
    /**
     * The inflated root is kept so onDestroyView can pass it to ButterKnife.unbind.
     */
    private View view;

    @Bind(R.id.password_edit_text)
    EditText passwordEditText;
    @Bind(R.id.email_edit_text)
    EditText emailEditText;

    @Bind(R.id.login_country_title_text_view)
    TextView countryTitleTextView;
    @Bind(R.id.show_password_image_button)
    ImageView showPasswordImageView;
    /**
     * Records which input type the password field has; onShowPasswordClicked flips it on each
     * click.
     */
    private boolean isPasswordHidden = true;
    private ConfigCountry configCountry;
    private FragmentListener fragmentListener;

    /**
     * The country goes into the arguments Bundle, not a field, so it survives when the framework
     * re-creates the fragment. onCreate requires it to be present.
     */
    public static Fragment newInstance(ConfigCountry configCountry) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CONFIG_COUNTRY, configCountry);
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    @OnClick(R.id.show_password_image_button)
    void onShowPasswordClicked() {
        // The cursor position is captured before setInputType, which can move the cursor, and
        // restored at the end so a toggle keeps the caret in place.
        int cursorPosition = passwordEditText.getSelectionStart();
        if (isPasswordHidden) {
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            isPasswordHidden = false;
            showPasswordImageView.setImageResource(R.drawable.ic_visible);
        } else {
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isPasswordHidden = true;
            showPasswordImageView.setImageResource(R.drawable.ic_invisible);
        }
        showPasswordImageView.invalidate();
        passwordEditText.setSelection(cursorPosition);
    }


    @OnClick(R.id.login_button)
    void onLoginClicked() {
        // Only the first failing check sets an error. For example, "abc" gets email_not_valid even
        // when the password is empty. A valid email with an empty password gets the password
        // error. The listener is called only when all checks pass.
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getActivity().getString(R.string.email_can_not_be_empty));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getActivity().getString(R.string.email_not_valid));
        } else if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getActivity().getString(R.string.password_can_not_be_empty));
        } else {
            // getUniqueId is sent as the sender. onEventMainThread later shows a result only when
            // the event's caller id passes isEqual.
            fragmentListener.onLoginClicked(getUniqueId(), email, password, configCountry.getUrl(),configCountry.getName());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that doesn't implement FragmentListener fails right at attach, with a
        // message naming that activity.
        try {
            this.fragmentListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for an instance not built with newInstance, which also ends
        // in a NullPointerException here.
        configCountry = getArguments().getParcelable(KEY_CONFIG_COUNTRY);
        if (configCountry == null) {
            throw new NullPointerException("Config == null");
        }
        // The API service URL is set here, before the view exists, so any request started from
        // this screen goes to the chosen country.
        RocketApplication.setApiService(configCountry.getUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, container, false);
        // The views must be bound before init(), because init() writes to countryTitleTextView and
        // passwordEditText.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields, so nothing may touch them after this call.
        ButterKnife.unbind(view);
        super.onDestroyView();
    }

    public void init() {
        countryTitleTextView.setText(configCountry.getName());
        passwordEditText.setOnEditorActionListener(this);
        mTagManager.trackScreenWithName(SCREEN_NAME,"Country Selection");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar Up button is sent to the host's onBackPressed and reported as
            // handled.
            case android.R.id.home:
                fragmentListener.onBackPressed();
                return true;
        }

        return (super.onOptionsItemSelected(item));
    }


    @Override
    public void onResume() {
        super.onResume();
        String email = Prefs.getAuthEmail();
        String password = Prefs.getUserPassword();
        // This runs on every resume. A saved non-empty value replaces whatever the user typed; an
        // empty or missing value leaves the field as it is.
        if (email != null && !TextUtils.isEmpty(email)) {
            emailEditText.setText(email);
        }
        if (password != null && !TextUtils.isEmpty(password)) {
            passwordEditText.setText(password);
        }

    }

    /**
     * Receives the event on the main thread. Events whose caller id fails isEqual are ignored, so
     * results meant for another caller are not shown.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        if (isEqual(loginSuccessEvent.getCallerId())) {
            showToast(loginSuccessEvent.getToken());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                onLoginClicked();
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Callbacks the host activity must provide: submitting credentials, handling back navigation,
     * and giving access to its action bar.
     */
    public interface FragmentListener {
        void onLoginClicked(String sender, String userName, String password, String url, String country);
        void onBackPressed();
        ActionBar getActionBarFromActivity();
    }
}

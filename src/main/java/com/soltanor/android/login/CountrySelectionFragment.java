/*
 * Runs the first login screen: a country picker and, when the SignUpAvailable value in
 * RITrackingConfiguration is the string true, sign-up and login buttons. onCreate parses a bundled
 * countries JSON asset into mAppConfig and copies the country names into mCountryList in the same
 * order, so a list position is also an index into mAppConfig.getCountries(). Picking a country in
 * the dialog sets mSelectedCountry and re-runs initCountrySelection, which enables the done view.
 * Tapping done hands that country and its settings to the host activity through FragmentListener.
 */
package com.soltanor.android.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.core.GsonParser;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Parser;
import com.soltanor.android.core.utils.FileUtils;
import com.soltanor.android.network.model.AppConfig;
import com.soltanor.android.network.model.ConfigCountry;
import com.soltanor.android.network.response.ConfigCountryLanguagesResponse;

import de.velrario.android.tracking.core.RITrackingConfiguration;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = CountrySelectionFragment.class.getSimpleName();

    public static final String SCREEN_NAME = "Country Selection";
    /**
     * Read once in onCreate. A missing or unparsable asset stops the fragment with a
     * RuntimeException.
     */
    private static final String COUNTRIES_JSON_FILE_PATH = "countries.json";

    @Bind(R.id.select_country)
    TextView selectCountryTextView;
    @Bind(R.id.done)
    View doneContainer;
    @Bind(R.id.sign_up_btn)
    View signUpBtn;
    @Bind(R.id.login_btn)
    View loginBtn;
    @Bind(R.id.root_view)
    View mRootView;

    private FragmentListener mFragmentListener;
    private RadioListAdapter mAdapter;

    /**
     * Holds the names in the order of mAppConfig.getCountries(). It is filled in readJsonFile
     * before any view exists and handed to the adapter, so dialog positions line up with
     * countries.
     */
    private List<String> mCountryList = new ArrayList<>();
    /**
     * Stays null until the user picks a country, or until initCountrySelection auto-picks the only
     * one. doneContainer is disabled while it is null.
     */
    private ConfigCountry mSelectedCountry;
    private AppConfig mAppConfig;
    private View view;

    public static CountrySelectionFragment newInstance() {
        return new CountrySelectionFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragmentListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_country_selection, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        mFragmentListener.hideToolbar();
        ButterKnife.unbind(view);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readJsonFile();
    }

    /**
     * Each failure is rethrown as a RuntimeException: an unreadable asset, a JSON syntax error, or
     * an AppConfig whose isResponseValid is false. The screen therefore never builds from a
     * partial country list.
     */
    private void readJsonFile() {
        String json = null;

        try {
            json = FileUtils.readFileFromAssets(getActivity(), COUNTRIES_JSON_FILE_PATH);
        } catch (Exception e) {
            L.e("Can not read countries json file : ", e);
            throw new RuntimeException(e);
        }

        Parser parser = new GsonParser();

        try {
            mAppConfig = parser.fromJson(json, AppConfig.class);
        } catch (JsonSyntaxException e) {
            L.e("Can not parse countries json file : ", e);
            throw new RuntimeException(e);
        }

        if (!mAppConfig.isResponseValid()) {
            L.e("AppConfig object is not valid, json is not valid : " + mAppConfig);
            throw new RuntimeException("AppConfig object is not valid, json is not valid");
        }

        for (ConfigCountry country : mAppConfig.getCountries()) {
            mCountryList.add(country.getName());
        }
    }

    /**
     * Called from onCreateView after binding. Only the exact string "true" picks the sign-up
     * state, which shows both buttons and hides the picker and done view. Any other value,
     * including null, hides the buttons and shows the picker.
     */
    public void initViews() {
        initAdapter();
        initCountrySelection();
        if ("true".equals(RITrackingConfiguration.getInstance().getValueFromKeyMap("SignUpAvailable"))) {
            signUpBtn.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.VISIBLE);
            selectCountryTextView.setVisibility(View.GONE);
            doneContainer.setVisibility(View.GONE);

        } else {
            signUpBtn.setVisibility(View.GONE);
            loginBtn.setVisibility(View.GONE);
            selectCountryTextView.setVisibility(View.VISIBLE);
        }
        mTagManager.trackScreenWithName(SCREEN_NAME, "Splash");

        // Returning true for the back key consumes it while mRootView receives key events. Other
        // keys return false and pass on.
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // override back button
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // When the package name contains this marker, the picker is hidden whichever state was
        // chosen above. onCountrySelectClicked checks the same marker before opening the dialog.
        if (RocketApplication.PACKAGE_NAME.contains("bamilo")) {
            selectCountryTextView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.sign_up_btn)
    void onSignUpClicked() {
        if (mFragmentListener != null) {
            mFragmentListener.onSignUpClicked();
        }
    }

    /**
     * Moves from the sign-up/login state to the picker state and resets the picker text to the
     * title. initCountrySelection then runs last, so an already selected country's name replaces
     * that title and done becomes visible again.
     */
    @OnClick(R.id.login_btn)
    void onLoginClicked() {
        signUpBtn.setVisibility(View.GONE);
        loginBtn.setVisibility(View.GONE);
        selectCountryTextView.setVisibility(View.VISIBLE);
        selectCountryTextView.setText(getResources().getString(R.string.select_country_title));
        initCountrySelection();
    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new RadioListAdapter(getActivity(), mCountryList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initToolbar();
    }

    private void initToolbar() {
        mFragmentListener.hideToolbar();
    }

    /**
     * Derives the picker and done states from mSelectedCountry. With exactly one name in
     * mCountryList, the first country is selected and the picker disabled. Example: with three
     * names nothing is auto-picked, so mSelectedCountry stays null and done stays disabled. A
     * NullPointerException here is printed and swallowed.
     */
    private void initCountrySelection() {
        try {
            if (mCountryList != null && mCountryList.size() == 1) {
                mSelectedCountry = mAppConfig.getCountries().get(0);
                selectCountryTextView.setEnabled(false);
            }

            if (mSelectedCountry != null) {
                selectCountryTextView.setText(mSelectedCountry.getName());
                doneContainer.setVisibility(View.VISIBLE);
            }
            doneContainer.setEnabled(mSelectedCountry != null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexes mAppConfig.getCountries() directly by the clicked position, relying on the adapter's
     * order. It moves to the login step without setting mSelectedCountry or passing the country's
     * settings.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View clickedView, final int position, long id) {
        ConfigCountry clickedCountry = mAppConfig.getCountries().get(position);
        mFragmentListener.onCountryDone(clickedCountry);
    }

    /**
     * Opens the dialog only when the package-name marker is absent and the list does not hold
     * exactly one country. A lone country is already fixed by initCountrySelection.
     */
    @OnClick(R.id.select_country)
    void onCountrySelectClicked() {
        if (!RocketApplication.PACKAGE_NAME.contains("bamilo") && (mCountryList == null || mCountryList.size() != 1)) {
            DialogPlus dialog = DialogPlus.newDialog(getActivity())
                    .setAdapter(mAdapter)
                    .setHeader(R.layout.header_country_list)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, final Object item, View view, int position) {
                            // Positions outside the country list are ignored and leave the dialog
                            // open. A valid pick updates the adapter's radio mark,
                            // mSelectedCountry and the done state before dismissing.
                            if (position >= 0 && position < mAppConfig.getCountries().size()) {
                                mAdapter.setSelectedPosition(position);
                                mAdapter.notifyDataSetChanged();
                                mSelectedCountry = mAppConfig.getCountries().get(position);
                                initCountrySelection();
                                dialog.dismiss();
                            }
                        }
                    })
                    .setExpanded(true)
                    .create();
            dialog.show();
        }
    }

    /**
     * Relies on mSelectedCountry being set, since done is enabled only then. The activity first
     * gets the country to open the login step, then its support e-mail, API credentials and
     * languages, which it writes to Prefs.
     */
    @OnClick(R.id.done)
    void onDoneClicked() {
        mFragmentListener.onCountryDone(mSelectedCountry);
        mFragmentListener.setSupportEmail(mSelectedCountry.getSupportEmail());
        mFragmentListener.setApiPassword(mSelectedCountry.getApiPassword());
        mFragmentListener.setApiUsername(mSelectedCountry.getApiUsername());
        mFragmentListener.setAvailableLanguages(mSelectedCountry.getLanguages());
    }

    public interface FragmentListener {
        void hideToolbar();

        void onCountryDone(ConfigCountry country);

        void setSupportEmail(String email);

        void setApiUsername(String username);

        void setApiPassword(String password);

        void setAvailableLanguages(List<ConfigCountryLanguagesResponse> languages);

        void onSignUpClicked();
    }
}

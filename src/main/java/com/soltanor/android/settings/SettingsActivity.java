/*
 * Settings: one switch per push type and the app language. Each switch is stored in the default
 * SharedPreferences under its push type, where SellerCenterGcmListenerService looks before it shows
 * a push. The languages are the saved country's; choosing one changes the app's locale, tells A4S and
 * flags the change, so that the open list screens reload once in the new language.
 */
package com.soltanor.android.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.core.utils.NotificationUtils;
import com.soltanor.android.network.response.ConfigCountryLanguagesResponse;
import com.soltanor.android.tracking.A4SHandler;

import java.util.List;

public class SettingsActivity extends BaseActivity {

    private static final String SCREEN_NAME = "Settings";

    private static final String[] PUSH_TYPES = {NotificationUtils.TYPE_ORDER_NEW_PENDING,
            NotificationUtils.TYPE_ORDER_DELIVERED, NotificationUtils.TYPE_ORDER_RETURNED,
            NotificationUtils.TYPE_ORDER_CANCELLED, NotificationUtils.TYPE_OUT_OF_STOCK,
            NotificationUtils.TYPE_DAILY_STATISTICS};
    /**
     * The title each push type shows, in the order of PUSH_TYPES.
     */
    private static final int[] PUSH_TITLES = {R.string.title_new_order, R.string.title_order_delivered,
            R.string.notification_title_order_returned, R.string.notification_title_order_cancelled,
            R.string.dashboard_out_of_stock, R.string.push_daily_statistics_title};

    public static Intent newIntent(Context context, String prevScreenName, Activity caller) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(KEY_PREVIOUS_SCREEN_NAME, prevScreenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.settings);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_standard);
        content.setPadding(padding, padding, padding, padding);

        content.addView(newTitle(R.string.settings_push_title));
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        for (int i = 0; i < PUSH_TYPES.length; i++) {
            final String type = PUSH_TYPES[i];
            SwitchCompat pushSwitch = new SwitchCompat(this);
            pushSwitch.setText(PUSH_TITLES[i]);
            // A type never switched counts as enabled, as in the push service.
            pushSwitch.setChecked(preferences.getBoolean(type, true));
            pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    preferences.edit().putBoolean(type, isChecked).apply();
                }
            });
            content.addView(pushSwitch);
        }

        List<ConfigCountryLanguagesResponse> languages = Prefs.getAvailableLanguages();
        if (languages != null && !languages.isEmpty()) {
            content.addView(newTitle(R.string.settings_language_title));
            RadioGroup languageGroup = new RadioGroup(this);
            for (final ConfigCountryLanguagesResponse language : languages) {
                RadioButton languageButton = new RadioButton(this);
                languageButton.setText(language.getName());
                languageGroup.addView(languageButton);
                languageButton.setChecked(language.getIsoFormat().equals(Prefs.getSelectedLanguageIsoCode()));
                languageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeLanguage(language);
                    }
                });
            }
            content.addView(languageGroup);
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        ((ViewGroup) findViewById(R.id.main_container)).addView(scrollView);
    }

    private TextView newTitle(int titleResId) {
        TextView title = new TextView(this);
        title.setText(titleResId);
        title.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        return title;
    }

    private void changeLanguage(ConfigCountryLanguagesResponse language) {
        if (language.getIsoFormat().equals(Prefs.getSelectedLanguageIsoCode())) {
            return;
        }
        ((RocketApplication) getApplication()).changeLang(language.getIsoFormat(), language.getName());
        A4SHandler.updateLanguage(getA4S());
        Prefs.setLanguageChanged(true);
        recreate();
    }

    @Override
    protected boolean isAuthRequired() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }
}

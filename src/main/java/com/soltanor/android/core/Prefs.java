/*
 * Static key-value accessors for session, account, language and invoice settings. Most values go
 * through Hawk under the KEY_ constants, but the base URL is stored through PrefUtils with the
 * Context saved by init, so init must run before the base URL is read or written. Getters with a
 * default return it when the key is absent; the auth token, GCM token and language list getters
 * have no fallback. Logout clears several entries by writing null.
 */
package com.soltanor.android.core;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.soltanor.android.network.response.BasicInfoResponse;
import com.soltanor.android.network.response.ConfigCountryLanguagesResponse;

import de.velrario.android.tracking.utils.PrefUtils;

import java.util.List;
import java.util.Locale;

/**
 * Stored preferences of the app
 */
public final class Prefs {
	/**
	 * Placeholder returned when no seller id is stored, and also stored when writing the real
	 * value throws.
	 */
	private static final String NO_SELLER_ID = "No-Seller-Id";
	/**
	 * Same role as NO_SELLER_ID, but for the user role.
	 */
	private static final String NO_ROLE = "No-Roll";
	private static final String KEY_AUTH_EMAIL = "KEY_AUTH_EMAIL";
	private static final String KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN";
	private static final String KEY_GCM_TOKEN = "KEY_GCM_TOKEN";
    private static final String KEY_USER_ROLE = "KEY_USER_ROLE";
    private static final String KEY_SHOP_NAME = "KEY_SHOP_NAME";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    private static final String KEY_BASE_URL = "KEY_BASE_URL";
    private static final String KEY_API_USERNAME = "KEY_API_USERNAME";
    private static final String KEY_API_PASSWORD = "KEY_API_PASSWORD";
    private static final String KEY_COUNTRY = "KEY_COUNTRY";
    private static final String KEY_AVAILABLE_LANGUAGES = "KEY_AVL_LANGUAGES";
    private static final String KEY_SELECTED_LANGUAGE_ISO = "KEY_SELECTED_LANGUAGE_ISO";
    private static final String KEY_SELECTED_LANGUAGE_NAME = "KEY_SELECTED_LANGUAGE_NAME";
    private static final String KEY_LANGUAGE_CHANGED = "KEY_LANGUAGE_CHANGED";
    private static final String KEY_SUPPORT_EMAIL = "KEY_SUPPORT_EMAIL";
    private static final String KEY_USER_PASSWORD = "KEY_USER_PASSWORD";
    private static final String KEY_SELLER_ID = "KEY_SELLER_ID";
    private static final String KEY_INVOICE_NUMBER_TYPE = "KEY_INVOICE_NUMBER_TYPE";
    private static final String KEY_MANUAL_INVOICE_NUMBER_NEEDED = "KEY_MANUAL_INVOICE_NUMBER_NEEDED";
    /**
     * Used only by the base URL accessors.
     */
    private static Context context;

    private Prefs() {}

    /**
     * The context is kept in a static field for the life of the process, so passing an Activity
     * here keeps that Activity from being garbage collected.
     */
    public static void init(Context context) {
        Prefs.context = context;
    }

    public static String getAuthToken(){
        return Hawk.get(KEY_AUTH_TOKEN);
    }

    public static void setAuthToken(String authToken) {
        Hawk.put(KEY_AUTH_TOKEN, authToken);
    }


    public static String getAuthEmail() {
        return Hawk.get(KEY_AUTH_EMAIL);
    }

    public static void setAuthEmail(String email) {
        Hawk.put(KEY_AUTH_EMAIL, email);
    }

    public static String getUserRole() {
        return Hawk.get(KEY_USER_ROLE, NO_ROLE);
    }

    /**
     * If the put throws NullPointerException, NO_ROLE is stored instead, so getUserRole still
     * returns the placeholder.
     */
    public static void setUserRole(String userRole) {
        try {
            Hawk.put(KEY_USER_ROLE, userRole);
        } catch (NullPointerException npe) {
            Hawk.put(KEY_USER_ROLE, NO_ROLE);
        }
    }

    public static String getShopName() {
        // The empty-string default makes the navigation header hide the shop name.
        return Hawk.get(KEY_SHOP_NAME, "");
    }

    public static void setShopName(String shopName) {
        Hawk.put(KEY_SHOP_NAME, shopName);
    }

    public static String getUserName() {
        return Hawk.get(KEY_USER_NAME, "");
    }

    public static void setUserName(String userName) {
        Hawk.put(KEY_USER_NAME, userName);
    }

    public static String getPhoneNumber() {
        return Hawk.get(KEY_PHONE_NUMBER, "");
    }

    public static void setPhoneNumber(String phoneNumber) {
        Hawk.put(KEY_PHONE_NUMBER, phoneNumber);
    }

    public static String getSellerId() {
        return Hawk.get(KEY_SELLER_ID, NO_SELLER_ID);
    }


    /**
     * Falls back to MANUAL when nothing is stored; the setter stores the enum value itself.
     */
    public static BasicInfoResponse.InvoiceNumberType getInvoiceNumberType() {
        return Hawk.get(KEY_INVOICE_NUMBER_TYPE, BasicInfoResponse.InvoiceNumberType.MANUAL);
    }

    public static void setInvoiceNumberType(BasicInfoResponse.InvoiceNumberType invoiceNumberType) {
        Hawk.put(KEY_INVOICE_NUMBER_TYPE, invoiceNumberType);
    }


    /**
     * Uses the same fallback as setUserRole, storing NO_SELLER_ID if the put throws
     * NullPointerException.
     */
    public static void setSellerId(String sellerId) {
        try {
            Hawk.put(KEY_SELLER_ID, sellerId);
        }  catch (NullPointerException npe) {
            Hawk.put(KEY_SELLER_ID, NO_SELLER_ID);
        }
    }

    /**
     * Unlike the other entries, this one is read through PrefUtils and returns "" when it is
     * absent.
     */
    public static String getBaseUrl() {
        return PrefUtils.getString(context, KEY_BASE_URL, "");
    }

    public static void setBaseUrl(String baseUrl) {
        PrefUtils.setString(context, KEY_BASE_URL, baseUrl);
    }

    public static String getSupportEmail() {
        return Hawk.get(KEY_SUPPORT_EMAIL, "");
    }

    public static void setSupportEmail(String supportEmail) {
        Hawk.put(KEY_SUPPORT_EMAIL, supportEmail);
    }

    /**
     * The explicit null default behaves the same as having no default.
     */
    public static String getUserPassword() {
        return Hawk.get(KEY_USER_PASSWORD, null);
    }

    public static void setUserPassword(String password) {
        Hawk.put(KEY_USER_PASSWORD, password);
    }

    public static String getApiUsername() {
        return Hawk.get(KEY_API_USERNAME, "");
    }

    public static void setApiUsername(String apiUsername) {
        Hawk.put(KEY_API_USERNAME, apiUsername);
    }

    public static String getApiPassword() {
        return Hawk.get(KEY_API_PASSWORD, "");
    }

    public static void setApiPassword(String password) {
        Hawk.put(KEY_API_PASSWORD, password);
    }

    public static String getGcmToken() {
        return Hawk.get(KEY_GCM_TOKEN);
    }

    public static void setGcmToken(String gcmToken) {
        Hawk.put(KEY_GCM_TOKEN, gcmToken);
    }

    public static String getCountry() {
        return Hawk.get(KEY_COUNTRY, "");
    }

    public static void setCountry(String country) {
        Hawk.put(KEY_COUNTRY, country);
    }

    public static List<ConfigCountryLanguagesResponse> getAvailableLanguages() {
        return Hawk.get(KEY_AVAILABLE_LANGUAGES);
    }

    public static void setAvailableLanguages(List<ConfigCountryLanguagesResponse> avlLanguages) {
        Hawk.put(KEY_AVAILABLE_LANGUAGES, avlLanguages);
    }

    /**
     * The fallback is computed on each call from the device locale, so until a language is chosen
     * it follows the system setting; for example, a French device gives "fr".
     */
    public static String getSelectedLanguageIsoCode() {
        return Hawk.get(KEY_SELECTED_LANGUAGE_ISO, Locale.getDefault().getLanguage());
    }

    public static void setSelectedLanguageIsoCode(String languageCodeIso) {
        Hawk.put(KEY_SELECTED_LANGUAGE_ISO, languageCodeIso);
    }

    public static String getSelectedLanguageName() {
        // This fallback is fixed and does not follow the device locale, unlike the ISO code
        // getter.
        return Hawk.get(KEY_SELECTED_LANGUAGE_NAME, "English");
    }

    public static void setSelectedLanguageName(String selectedLanguageName) {
        Hawk.put(KEY_SELECTED_LANGUAGE_NAME, selectedLanguageName);
    }

    /**
     * Follows the stored invoice number type, so it is true when nothing is stored.
     */
    public static boolean getManualInvoiceNumberNeeded() {
        return getInvoiceNumberType() == BasicInfoResponse.InvoiceNumberType.MANUAL;
    }

    public static void setManualInvoiceNumberNeeded(boolean needed) {
        Hawk.put(KEY_MANUAL_INVOICE_NUMBER_NEEDED, needed);
    }

    /**
     * Defaults to false until the setter records a change.
     */
    public static boolean getLanguageChanged() {
        return Hawk.get(KEY_LANGUAGE_CHANGED, false);
    }

    public static void setLanguageChanged(boolean changed) {
        Hawk.put(KEY_LANGUAGE_CHANGED, changed);
    }
}

/*
 * Holds a country configuration: name, base url, support email, API login values and a list of
 * languages. The url, API username and API password are kept as base64 text of encrypted bytes.
 * Their getters decrypt them through Cryption on every call, while the setters store whatever
 * string they are given unchanged. Validity covers only support email, name and url.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Cryption;
import com.soltanor.android.network.Validator;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ConfigCountryResponse implements Validator {

    @SerializedName("name")
    protected String name;

    @SerializedName("url")
    protected String url;

    @SerializedName("support_email")
    protected String supportEmail;

    @SerializedName("api_username")
    protected String apiUsername;

    @SerializedName("api_password")
    protected String apiPassword;

    @SerializedName("languages")
    protected List<ConfigCountryLanguagesResponse> languages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Decodes the base64 url to bytes, decrypts them with the key from Cryption.generateKey and
     * returns the result, and a null url stays null. If any listed crypto or encoding exception
     * occurs, it prints the stack trace and returns the stored string as it is.
     */
    public String getUrl() {
        try {
            return url == null ? null : Cryption.decryptMsg(Cryption.base64ToBytes(url), Cryption.generateKey());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidParameterSpecException | IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException | InvalidKeySpecException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    /**
     * Uses the same decrypt path as getUrl, with the same fallback to the stored value on a listed
     * exception.
     */
    public String getApiUsername() {
        try {
            return apiUsername == null ? null : Cryption.decryptMsg(Cryption.base64ToBytes(apiUsername), Cryption.generateKey());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidParameterSpecException | IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException | InvalidKeySpecException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return apiUsername;
    }

    public void setApiUsername(String apiUsername) {
        this.apiUsername = apiUsername;
    }

    /**
     * Catches every Exception here, not only the listed crypto ones, so a runtime failure while
     * decoding also falls back to the stored value.
     */
    public String getApiPassword() {
        try {
            return apiPassword == null ? null : Cryption.decryptMsg(Cryption.base64ToBytes(apiPassword), Cryption.generateKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiPassword;
    }

    public void setApiPassword(String apiPassword) {
        this.apiPassword = apiPassword;
    }

    public List<ConfigCountryLanguagesResponse> getLanguages() { return languages; }


    /**
     * Prints the stored, still encoded url, username and password rather than decrypted ones, and
     * leaves out the languages list.
     */
    @Override
    public String toString() {
        return "ConfigCountryResponse{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", supportEmail='" + supportEmail + '\'' +
                ", apiUsername='" + apiUsername + '\'' +
                ", apiPassword='" + apiPassword + '\'' +
                '}';
    }

    /**
     * Checks url as stored, so any non-empty value passes even if it would fail to decrypt.
     */
    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(supportEmail) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url);
    }
}

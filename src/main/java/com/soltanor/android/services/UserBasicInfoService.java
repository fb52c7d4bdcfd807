/*
 * Fetches the signed-in user's basic account info in a background IntentService and mirrors it
 * into Prefs. startActionGetUserInfo starts the service with its only action, and onHandleIntent
 * ignores a null intent or any other action. When the API answers, each stored value that differs
 * from the response is overwritten. If the seller id, role, shop name, user name or phone number
 * changed, the push SDK's user info is refreshed and a GOT_USER_BASIC_INFO broadcast is sent.
 */
package com.soltanor.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.A4S;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.network.api.ApiService;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.response.BasicInfoResponse;
import com.soltanor.android.tracking.A4SHandler;

public class UserBasicInfoService extends IntentService {

    private static final String TAG = UserBasicInfoService.class.getSimpleName();
    /**
     * Action strings accepted by onHandleIntent; GET_USER_INFO is the only one.
     */
    private enum Action {
        GET_USER_INFO("getUserInfo");

        public final String value;

        Action(final String value) {
            this.value = value;
        }
    }

    /**
     * Broadcast action names sent by this service; receivers match on the value string.
     */
    public enum Notifications {
        GOT_USER_BASIC_INFO("gotUserBasicInfo");

        public final String value;

        Notifications(final String value) {
            this.value = value;
        }
    }

    public UserBasicInfoService() {
        // TAG becomes the name of the IntentService's worker thread.
        super(TAG);
    }

    public static void startActionGetUserInfo(Context context) {
        Intent intent = new Intent(context, UserBasicInfoService.class);
        intent.setAction(Action.GET_USER_INFO.value);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (Action.GET_USER_INFO.value.equals(action)) {
                handleGetUserInfo();
            }
        }
    }

    private void handleGetUserInfo() {
        ApiService apiService = RocketApplication.getApiService();
        // Without an API service nothing is requested and no broadcast follows.
        if (apiService != null) {
            apiService.getUserInfo(new BaseObserver<BasicInfoResponse>() {
                @Override
                public void onNext(BasicInfoResponse basicInfoResponse) {
                    super.onNext(basicInfoResponse);
                    boolean shouldUpdate = false;
                    // The invoice number type is saved when it changes but does not set
                    // shouldUpdate, so a change to it alone sends no broadcast.
                    if (!Prefs.getInvoiceNumberType().equals(basicInfoResponse.getInvoiceNumberType())) {
                        Prefs.setInvoiceNumberType(basicInfoResponse.getInvoiceNumberType());
                    }
                    // Example: seller id unchanged but shop name different means only the shop
                    // name is written, shouldUpdate becomes true and one broadcast goes out.
                    if (!Prefs.getSellerId().equals(basicInfoResponse.getSellerId())) {
                        Prefs.setSellerId(basicInfoResponse.getSellerId());
                        shouldUpdate = true;
                    }
                    if (!Prefs.getUserRole().equals(basicInfoResponse.getUserRole())) {
                        Prefs.setUserRole(basicInfoResponse.getUserRole());
                        shouldUpdate = true;
                    }
                    if (!Prefs.getShopName().equals(basicInfoResponse.getShopName())) {
                        Prefs.setShopName(basicInfoResponse.getShopName());
                        shouldUpdate = true;
                    }
                    if (!Prefs.getUserName().equals(basicInfoResponse.getUserName())) {
                        Prefs.setUserName(basicInfoResponse.getUserName());
                        shouldUpdate = true;
                    }
                    if (!Prefs.getPhoneNumber().equals(basicInfoResponse.getPhoneNumber())) {
                        Prefs.setPhoneNumber(basicInfoResponse.getPhoneNumber());
                        shouldUpdate = true;
                    }

                    // At most one SDK update and one broadcast per response, however many fields
                    // changed.
                    if (shouldUpdate) {
                        A4SHandler.updateUserInfo(A4S.get(getBaseContext()), false);
                        Intent dataIntent = new Intent(Notifications.GOT_USER_BASIC_INFO.value);
                        sendBroadcast(dataIntent);
                    }
                }

                @Override
                public void onFail(NetworkError error) {
                    // Any exception from the base failure handling is swallowed, so a failed
                    // request ends with no broadcast and no crash.
                    try {
                        super.onFail(error);
                        L.d("Error");
                    } catch (Exception e) { }
                }
            });
        }
    }
}

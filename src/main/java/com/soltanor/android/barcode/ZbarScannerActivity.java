/*
 * Runs a full-screen ZBar camera scanner and returns the first decoded barcode to the activity
 * that launched it. Callers build the launching Intent with newIntent, which carries an order id,
 * a shipment provider and the previous screen name. onCreate reads these back, onResume starts the
 * camera and reports the screen view, and onPause stops the camera. handleResult sends the barcode
 * text, order id and provider back as an OK result and closes the activity.
 */
package com.soltanor.android.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltanor.android.RocketApplication;
import com.soltanor.android.tracking.GTMTracker;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ZbarScannerActivity extends Activity implements ZBarScannerView.ResultHandler {
    private static final String SCREEN_NAME = "ZBar";
    private static final String KEY_PREVIOUS_SCREEN_NAME = "KEY_PREV_SCREEN_NAME";
    protected GTMTracker mTagManager;
    private ZBarScannerView mScannerView;
    private String mOrderId;
    private String shipmentProvider;
    private String mPrevScreenName = "";

    public static Intent newIntent(Context context, String orderId, String shipmentProvider, String prevScreenName) {
        Intent intent = new Intent(context, ZbarScannerActivity.class);
        intent.putExtra("KEY_ORDER_ID", orderId);
        intent.putExtra("KEY_SHIPMENT_PROVIDER", shipmentProvider);
        intent.putExtra(KEY_PREVIOUS_SCREEN_NAME, prevScreenName);
        return intent;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        mScannerView = new ZBarScannerView(this);
        setContentView(mScannerView);

        mOrderId = getIntent().getStringExtra("KEY_ORDER_ID");

        // The provider is read only when an order id is present, so without an order id both
        // values go back as null in the result.
        if (mOrderId != null) {
            shipmentProvider = getIntent().getStringExtra("KEY_SHIPMENT_PROVIDER");
        }


        // getStringExtra returns null when the extra is absent, which replaces the empty default
        // before the value reaches the tracker.
        mPrevScreenName = getIntent().getStringExtra(KEY_PREVIOUS_SCREEN_NAME);
        mTagManager = ((RocketApplication) getApplication()).getTagManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is attached again on every resume, before the camera starts, so decodes from
        // the restarted camera are delivered here.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released while the activity is paused and only reopened by onResume.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent resultData = new Intent();
        resultData.putExtra("KEY_BARCODE_ID", rawResult.getContents());
        resultData.putExtra("KEY_SHIPMENT_PROVIDER", shipmentProvider);
        resultData.putExtra("KEY_ORDER_ID", mOrderId);

        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

}

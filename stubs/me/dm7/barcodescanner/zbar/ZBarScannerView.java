/*
 * Stand-in for the ZBar barcode scanner view (me.dm7.barcodescanner.zbar), whose served version
 * needs a camera and native libraries that don't load on the JVM: a plain view with no camera.
 * It never decodes anything itself; the host delivers a scan by calling the ResultHandler's
 * handleResult (the scanning activity's).
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.view.View;

public class ZBarScannerView extends View {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }
}

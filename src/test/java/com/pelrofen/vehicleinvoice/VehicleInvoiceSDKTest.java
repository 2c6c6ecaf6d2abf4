/*
 * Checks that initRecognizer returns a result that CommonUtil.commentMsg maps to the "AppKEY错误"
 * message for both a placeholder app key and a null one, so a refused key and a missing key read
 * the same to the caller.
 */
package com.pelrofen.vehicleinvoice;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleInvoiceSDKTest {

    @Test
    public void aRefusedOrMissingAppKeyReachesTheCallerAsTheKeyMessage() {
        Application app = RuntimeEnvironment.getApplication();
        VehicleInvoiceSDK sdk = new VehicleInvoiceSDK();
        assertEquals("AppKEY错误", CommonUtil.commentMsg(sdk.initRecognizer(app, 24, "YOUR_PELROFEN_APP_KEY")));
        assertEquals("AppKEY错误", CommonUtil.commentMsg(sdk.initRecognizer(app, 24, null)));
    }
}

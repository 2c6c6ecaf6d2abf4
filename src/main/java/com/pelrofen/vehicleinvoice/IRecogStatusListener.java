package com.pelrofen.vehicleinvoice;

/**
 * Result of VehicleInvoiceSDK.recognizeCard: the recognised invoice, or an ISBaseSDK error code.
 */
public interface IRecogStatusListener {

    void onRecognizeSuccess(CardInfo cardInfo);

    void onRecognizeError(int errorCode);
}

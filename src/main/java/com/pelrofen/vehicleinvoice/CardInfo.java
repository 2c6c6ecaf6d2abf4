/*
 * Carries the fields read from a vehicle sales invoice, each kept as a String exactly as
 * recognized, plus the recognition time. VehicleInvoiceSDK creates one per recognition. It fills
 * the object through the package-private camelCase setters and the public snake_case setters,
 * according to each recognized line type, then hands it to the listener. Two accessor styles reach
 * the same fields; for example, getTelephone and getTelePhone both read telephone. Any field whose
 * line type was not recognized stays null.
 */
package com.pelrofen.vehicleinvoice;

import java.io.Serializable;

public class CardInfo implements Serializable {
    /**
     * Filled from line type 6 and read by both getIssue_date and getIssueDate.
     */
    private String issue_date;
    private String invoice_code;
    private String id;
    private String buyer;
    private String buyerId;
    private String car_model;
    private String origin;
    private String certId;
    private String engineId;
    private String vin;
    /**
     * Filled from line type 63, the price written in characters. The digit form is a separate
     * field, price_digits, filled from line type 64.
     */
    private String price;
    private String price_digits;
    private String dealer; // 车辆开票单位
    /**
     * Filled from line type 104; invoice_jida_haoma comes from 105, the tax rate from 106, the tax
     * amount from 107 and price_without_tax from 108. These five fields are written only through
     * public snake_case setters.
     */
    private String invoice_jida_daima;
    private String invoice_jida_haoma;
    private String invoice_tax_rate;
    private String invoice_tax_amount;
    private String price_without_tax;
    /**
     * VehicleInvoiceSDK stores the end time minus the start time of the native call here. For
     * example, a call that starts at 1000 and ends at 1350 stores "350".
     */
    private String recgtimeString; // 识别时间

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getPrice_digits() {
        return price_digits;
    }

    public void setPrice_digits(String price_digits) {
        this.price_digits = price_digits;
    }

    /**
     * An ordinary field, even though it is declared among the methods. Both setTelephone and
     * setTelePhone write it; VehicleInvoiceSDK fills it from line type 94.
     */
    private String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getInvoice_code() {
        return invoice_code;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    public String getInvoice_jida_daima() {
        return invoice_jida_daima;
    }

    public void setInvoice_jida_daima(String invoice_jida_daima) {
        this.invoice_jida_daima = invoice_jida_daima;
    }

    public String getInvoice_jida_haoma() {
        return invoice_jida_haoma;
    }

    public void setInvoice_jida_haoma(String invoice_jida_haoma) {
        this.invoice_jida_haoma = invoice_jida_haoma;
    }

    public String getInvoice_tax_rate() {
        return invoice_tax_rate;
    }

    public void setInvoice_tax_rate(String invoice_tax_rate) {
        this.invoice_tax_rate = invoice_tax_rate;
    }

    public String getInvoice_tax_amount() {
        return invoice_tax_amount;
    }

    public void setInvoice_tax_amount(String invoice_tax_amount) {
        this.invoice_tax_amount = invoice_tax_amount;
    }

    public String getPrice_without_tax() {
        return price_without_tax;
    }

    public void setPrice_without_tax(String price_without_tax) {
        this.price_without_tax = price_without_tax;
    }


    public String getRecgtimeString() {
        return recgtimeString;
    }

    /**
     * 设置识别时间
     *
     * @param recgtimeString 识别耗时（毫秒）
     */
    public void setRecgtimeString(String recgtimeString) {
        this.recgtimeString = recgtimeString;
    }

    /**
     * Same value as getTelephone; both read the one telephone field.
     */
    public String getTelePhone() {
        return this.telephone;
    }

    /**
     * Package-private, like every camelCase setter below, so code outside this package can change
     * values only through the public snake_case setters. Fields such as id, buyer, origin or vin
     * have no public setter at all.
     */
    void setTelePhone(String tel) {
        this.telephone = tel;
    }


    public String getIssueDate() {
        return this.issue_date;
    }

    void setIssueDate(String date) {
        this.issue_date = date;
    }


    public String getInvoiceCode() {
        return this.invoice_code;
    }

    void setInvoiceCode(String code) {
        this.invoice_code = code;
    }


    /**
     * The invoice number, filled from line type 0. It is kept apart from invoice_code, which comes
     * from line type 95.
     */
    public String getId() {
        return this.id;
    }

    void setId(String id) {
        this.id = id;
    }


    public String getBuyer() {
        return this.buyer;
    }

    void setBuyer(String buyer) {
        this.buyer = buyer;
    }


    public String getBuyerId() {
        return this.buyerId;
    }

    void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }


    /**
     * Reads the same field as getCar_model; that field is filled from line type 58.
     */
    public String getCarModel() {
        return this.car_model;
    }

    void setCarModel(String carModel) {
        this.car_model = carModel;
    }


    public String getOrigin() {
        return this.origin;
    }

    void setOrigin(String origin) {
        this.origin = origin;
    }


    public String getCertId() {
        return this.certId;
    }

    void setCertId(String certId) {
        this.certId = certId;
    }


    public String getEngineId() {
        return this.engineId;
    }

    void setEngineId(String engineId) {
        this.engineId = engineId;
    }


    public String getVin() {
        return this.vin;
    }

    void setVin(String vin) {
        this.vin = vin;
    }


    public String getPrice() {
        return this.price;
    }

    void setPrice(String price) {
        this.price = price;
    }


    /**
     * Reads the same field as getPrice_digits; that field is filled from line type 64.
     */
    public String getPriceDigits() {
        return this.price_digits;
    }

    void setPriceDigits(String priceDigits) {
        this.price_digits = priceDigits;
    }


    /**
     * Filled from line type 98 and written only through the package-private setDealer.
     */
    public String getDealer() {
        return this.dealer;
    }

    void setDealer(String dealer) {
        this.dealer = dealer;
    }


}

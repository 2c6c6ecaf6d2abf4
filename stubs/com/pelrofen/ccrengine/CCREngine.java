// Stand-in for the bank-card recognition engine: only its result type, filled from what the user typed on the scan screen stand-in.
package com.pelrofen.ccrengine;

import java.io.Serializable;

public class CCREngine {

    public static class ResultData implements Serializable {

        public String cardInsId;
        String cardNumber;
        String cardHolderName;
        String cardValidThru;
        String cardInsName;
        String bankCardType;
        String creditCardType;

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardHolderName() {
            return cardHolderName;
        }

        public String getCardValidThru() {
            return cardValidThru;
        }

        public String getCardInsName() {
            return cardInsName;
        }

        public String getBankCardType() {
            return bankCardType;
        }

        public String getCreditCardType() {
            return creditCardType;
        }
    }
}

package com.dev.lei.mode.bean;

/**
 * One NFC card stored in the terminal, known by its 8-digit hex number.
 */
public class NfcBean {
    private String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}

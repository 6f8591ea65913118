/*
 * Carries the details for updating a card: expiry month and year, holder, number, security code, a
 * contact email and a type number. Every field is kept exactly as given, with no parsing or
 * validation.
 */
package com.talviren.clients.api.command.user;

import com.talviren.common.api.command.BaseCommand;

/**
 * The expiry year has two digits; type is the ordinal of CreditCardUtils.CreditCardType.
 */
public class UpdateCreditCardCommand extends BaseCommand {
    private String expMonth;
    /**
     * A String rather than a number, so a value such as 07 keeps its leading zero.
     */
    private String expYear;
    private String holderName;
    private String number;
    private String code;
    private String email;
    /**
     * This is 0 when never set, which is the ordinal of the first enum constant. It is not a
     * marker meaning no type was chosen.
     */
    private int type;

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

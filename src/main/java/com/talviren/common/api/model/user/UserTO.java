/*
 * An entity gathering a user's profile: name, email, vehicles, a card and invoice details.
 * Equality comes only from the inherited id. Two UserTO objects with the same id are therefore
 * equal even when their emails or vehicles differ.
 */
package com.talviren.common.api.model.user;

import com.talviren.common.api.model.EntityTO;

import java.util.Set;

public class UserTO extends EntityTO {
    private String name;
    private String email;
    /**
     * Being a Set, it removes duplicates using VehicleTO equality, which goes by id. For example,
     * two new vehicles whose ids are both null count as one, and the second one added is dropped.
     */
    private Set<VehicleTO> vehicles;
    /**
     * May be null; it is stored exactly as given.
     */
    private CreditCardTO creditCard;
    /**
     * The invoice fields are separate from name and email, so the invoice details can differ from
     * the profile's.
     */
    private String invoiceEmail;
    private String invoiceName;
    private String invoiceNumber;
    private String invoiceAddress1;
    private String invoiceCity;
    private String invoiceZip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Set<VehicleTO> getVehicles() {
        // Returns the stored set itself, so any change the caller makes to it also changes this
        // object.
        return vehicles;
    }

    public void setVehicles(Set<VehicleTO> vehicles) {
        this.vehicles = vehicles;
    }

    public CreditCardTO getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardTO creditCard) {
        this.creditCard = creditCard;
    }

    public String getInvoiceEmail() {
        return invoiceEmail;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceAddress1() {
        return invoiceAddress1;
    }

    public void setInvoiceAddress1(String invoiceAddress1) {
        this.invoiceAddress1 = invoiceAddress1;
    }

    public String getInvoiceCity() {
        return invoiceCity;
    }

    public void setInvoiceCity(String invoiceCity) {
        this.invoiceCity = invoiceCity;
    }

    public String getInvoiceZip() {
        return invoiceZip;
    }

    public void setInvoiceZip(String invoiceZip) {
        this.invoiceZip = invoiceZip;
    }
}

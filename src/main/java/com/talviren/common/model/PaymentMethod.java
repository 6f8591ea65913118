package com.talviren.common.model;

/**
 * Four payment methods as plain constants, with no attached data.
 */
public enum PaymentMethod {
    Cash,
    CreditCard,
    Transfer,
    Check
}

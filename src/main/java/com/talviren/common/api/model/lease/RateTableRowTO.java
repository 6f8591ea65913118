package com.talviren.common.api.model.lease;

import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a quote's rate table: the cumulative price up to that hour.
 */
public class RateTableRowTO implements Serializable {
    private Double amount;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return Objects.equals(amount, ((RateTableRowTO) o).amount);
    }

    @Override
    public int hashCode() {
        return amount != null ? amount.hashCode() : 0;
    }
}

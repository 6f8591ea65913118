/*
 * Null-tolerant equality and hashing helpers built on java.util.Objects and Arrays, plus a QuoteTO
 * comparison that is stricter than QuoteTO.equals.
 */
package com.talviren.common.util;

import com.talviren.common.api.model.lease.QuoteTO;

import java.util.Arrays;
import java.util.Objects;

public class ObjectUtils {
    public static boolean equals(Object left, Object right) {
        return Objects.equals(left, right);
    }

    /**
     * Two nulls are equal and exactly one null is not; otherwise both quotes must be equal and
     * their getLease results must report the same isActive value.
     */
    public static boolean equals(QuoteTO q1, QuoteTO q2) {
        if (q1 == null) {
            return q2 == null;
        }

        if (q2 == null) {
            return false;
        }

        if (!q1.equals(q2)) {
            return false;
        }
        // Equal quotes must also agree on whether their lease is active
        return (q1.getLease().isActive() == q2.getLease().isActive());

    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Returns 0 for {@code null}
     */
    public static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }
}

/*
 * Treats a coupon as empty exactly when its id is null; a null coupon throws.
 */
package com.talviren.client.util;

import com.talviren.common.api.model.lease.CouponTO;

public class CouponUtils {
	public static boolean isEmpty(CouponTO c) {
		return c.getId() == null;
	}
}

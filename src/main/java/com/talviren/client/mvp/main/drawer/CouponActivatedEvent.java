package com.talviren.client.mvp.main.drawer;

/**
 * This event is posted via an EventBus when a coupon is activated
 */
public class CouponActivatedEvent {
}

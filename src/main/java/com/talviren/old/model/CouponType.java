package com.talviren.old.model;

@Deprecated
public enum CouponType {

    /**
     * Listed first, so its ordinal is 0; adding or reordering constants shifts the ordinals of
     * later ones.
     */
    UNKNOWN,

    //Gives X% off a transaction
    KIND_X_PERCENT_OFF,

    //If a transaction is over a max price, it lowers the price to this place
    KIND_X_MAX_PRICE,

    /**
     * Unlike its neighbours, this kind carries no comment on how it applies.
     */
    KIND_X_FIXED_PRICE,

    //Pay X hours for a fixed price
    KIND_X_HOURS_FOR_Y_FIXED_PRICE,

    //If the transaction will last into the night hours, charge this maximum price
    KIND_X_NIGHT_MAX_PRICE,

    //Takes X off the transaction
    KIND_X_FIXED_DISCOUNT,

    //Charges this price if the user is a "early bird" user
    KIND_X_MAX_PRICE_FOR_EARLY_BIRDS


}

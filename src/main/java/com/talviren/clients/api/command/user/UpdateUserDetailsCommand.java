/*
 * Bundles a vehicle and a credit card for a user details update. Either may be null, and unlike
 * most commands here it does not extend BaseCommand.
 */
package com.talviren.clients.api.command.user;

import com.talviren.common.api.model.user.CreditCardTO;
import com.talviren.common.api.model.user.VehicleTO;

public class UpdateUserDetailsCommand {
    private VehicleTO vehicleTO;
    private CreditCardTO creditCardTO;

    public VehicleTO getVehicleTO() {
        return vehicleTO;
    }

    public void setVehicleTO(VehicleTO vehicleTO) {
        this.vehicleTO = vehicleTO;
    }

    public CreditCardTO getCreditCardTO() {
        return creditCardTO;
    }

    public void setCreditCardTO(CreditCardTO creditCardTO) {
        this.creditCardTO = creditCardTO;
    }
}

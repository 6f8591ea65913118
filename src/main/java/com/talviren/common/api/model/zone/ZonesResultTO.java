/*
 * Result object that holds two lists of zones: global ones as plain ZoneTO and personal ones as
 * SpotZoneTO.
 */
package com.talviren.common.api.model.zone;

import java.util.List;

public class ZonesResultTO {

    private List<ZoneTO> global;
    /**
     * Personal entries use the subtype so that each one can also carry its SpotTO.
     */
    private List<SpotZoneTO> personal;

    public List<ZoneTO> getGlobal() {
        return global;
    }

    public void setGlobal(List<ZoneTO> global) {
        this.global = global;
    }

    public List<SpotZoneTO> getPersonal() {
        return personal;
    }

    public void setPersonal(List<SpotZoneTO> personal) {
        this.personal = personal;
    }
}

/*
 * Carries a single EmergencyKind, settable and readable, on top of whatever BaseCommand defines;
 * when unset, the kind is null.
 */
package com.talviren.clients.api.command.lease;

import com.talviren.common.api.command.BaseCommand;
import com.talviren.common.model.EmergencyKind;

public class EmergencyCommand extends BaseCommand {
    private EmergencyKind kind;

    public EmergencyKind getKind() {
        return kind;
    }

    public void setKind(EmergencyKind kind) {
        this.kind = kind;
    }
}

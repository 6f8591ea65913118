/*
 * A concrete gate subtype with no state of its own; getType() yields "SimGateTO".
 */
package com.talviren.common.api.model.spot;

public class SimGateTO extends GateTO {

}

package com.talviren.common.model;

/**
 * Two plain constants, Active and Disabled, with no attached data.
 */
public enum CampaignStatus {
    Active ,
    Disabled
}

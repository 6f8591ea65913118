package com.talviren.client.util.messaging;

/**
 * Message priorities, the highest first.
 */
public enum Priority {
    HIGH, MEDIUM, LOW
}

/*
 * Three log levels whose ordinals run DEBUG 0, INFO 1, ERROR 2.
 */
package com.talviren.clients.api.model;

public enum LogLevel {
    DEBUG, INFO, ERROR
}

/*
 * Empty Serializable base type for command objects.
 */
package com.talviren.common.api.command;

import java.io.Serializable;

public class BaseCommand implements Serializable {
}

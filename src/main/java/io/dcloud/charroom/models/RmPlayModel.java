/*
 * Declares an empty serializable type with no fields or methods.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

public class RmPlayModel implements Serializable {
}

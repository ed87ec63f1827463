/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

public class MyOrderModel implements Serializable {
}

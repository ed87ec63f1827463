/*
 * Declares an empty utility class with no fields or methods.
 */
package io.dcloud.charroom.utils;

public class HttpUtils {
}

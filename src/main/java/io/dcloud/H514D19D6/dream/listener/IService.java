/*
 * Empty class with no fields or methods.
 */
package io.dcloud.H514D19D6.dream.listener;

public class IService {

}

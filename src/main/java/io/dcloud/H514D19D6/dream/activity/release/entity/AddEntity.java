/*
 * Empty class with no fields or methods, so it carries no data.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

public class AddEntity {
}

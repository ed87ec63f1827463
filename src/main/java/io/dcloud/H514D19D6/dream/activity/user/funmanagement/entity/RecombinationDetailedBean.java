/*
 * An empty Serializable class with no fields or methods of its own.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity;

import java.io.Serializable;

public class RecombinationDetailedBean implements Serializable {
}

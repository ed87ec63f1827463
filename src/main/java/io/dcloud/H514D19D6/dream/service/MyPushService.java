/*
 * Empty subclass of the Getui SDK's PushService, giving the app its own push service class.
 */
package io.dcloud.H514D19D6.dream.service;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
}

package io.dcloud.charroom.models;

/**
 * 云信账号被登出时通过 EventBus 发出的事件
 */
public class ImLogoutModel {
}

package com.obleto.prirarix.user.activity.qrcode.rule;

/**
 * A marker interface with no members, so implementing it adds no methods.
 */
public interface BaseQrCodeRule {
}

/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.obleto.prirarix.user.activity.staging.impl;

public interface CgJumpType {
}

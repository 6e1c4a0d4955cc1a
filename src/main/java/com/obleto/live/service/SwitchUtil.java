/*
 * Declares an empty class that has no members.
 */
package com.obleto.live.service;

public class SwitchUtil {
}

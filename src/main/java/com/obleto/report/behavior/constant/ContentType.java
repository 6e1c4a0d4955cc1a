package com.obleto.report.behavior.constant;

/**
 * Declares no constants; implementing it adds nothing to a type.
 */
public interface ContentType {
}

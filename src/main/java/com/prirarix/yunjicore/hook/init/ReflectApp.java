/*
 * Empty public class with no fields, methods or behavior.
 */
package com.prirarix.yunjicore.hook.init;

public class ReflectApp {
}

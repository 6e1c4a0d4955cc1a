/*
 * Holds a public, mutable, process-wide debug switch that starts as false.
 */
package com.obleto.im.config;

/**
 * IM全局的一些常量配置
 *
 */
public class ImConstants {
    public static boolean debugMode = false;
}

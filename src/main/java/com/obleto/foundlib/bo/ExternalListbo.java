package com.obleto.foundlib.bo;

/**
 * One external notice in the discover messages list; nothing reads its fields.
 */
public class ExternalListbo {
}

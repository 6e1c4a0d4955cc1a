/*
 * Declares an empty public model class with no fields or methods.
 */
package com.obleto.found.vipmarker.messagebox.model;

public class MessageCoreModel {
}

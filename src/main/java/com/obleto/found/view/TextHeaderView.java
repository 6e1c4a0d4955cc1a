/*
 * Declares an empty class with no fields or methods.
 */
package com.obleto.found.view;

public class TextHeaderView {
}

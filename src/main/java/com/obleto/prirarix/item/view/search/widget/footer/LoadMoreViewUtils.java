/*
 * An empty class with no declared fields, constructors or methods.
 */
package com.obleto.prirarix.item.view.search.widget.footer;

public class LoadMoreViewUtils {
}

/*
 * Holds a single Android View that serves as the warning display.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.view.View;

public class AddressWarningItemView {
    View warningView;
}

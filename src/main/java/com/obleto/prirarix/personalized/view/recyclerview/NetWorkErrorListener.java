package com.obleto.prirarix.personalized.view.recyclerview;

import android.view.View;

/**
 * The click on a list footer in its network-error state: the list retries its page.
 */
public interface NetWorkErrorListener extends View.OnClickListener {
}

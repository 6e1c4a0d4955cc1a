package com.prirarix.yunjicore;

/**
 * A utility class that is used to refer generated base classes of Data Binding.
 */
public class BR {
}

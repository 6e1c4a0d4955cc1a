package com.prirarix.obleto;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is used to trigger the whole data binding generation.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}

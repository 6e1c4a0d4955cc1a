package com.obleto.treabox.dialog;

/**
 * Handed to a toolbox dialog with its data (TreaDialogProvider); TreaLogExportDialog's callers
 * call no member of it.
 */
public interface TreaDialogListener {
}

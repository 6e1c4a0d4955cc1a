/*
 * Gives RecyclerView.ItemDecoration a shorter alias for use in this module.
 */
package com.obleto.foundlib.utils

import androidx.recyclerview.widget.RecyclerView

typealias RCVDecoration = RecyclerView.ItemDecoration

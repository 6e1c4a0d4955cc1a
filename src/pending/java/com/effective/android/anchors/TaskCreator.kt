package com.effective.android.anchors

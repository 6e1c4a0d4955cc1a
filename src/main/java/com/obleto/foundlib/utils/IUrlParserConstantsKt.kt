package com.obleto.foundlib.utils

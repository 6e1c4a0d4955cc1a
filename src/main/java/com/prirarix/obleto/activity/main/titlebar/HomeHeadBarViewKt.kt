package com.prirarix.obleto.activity.main.titlebar

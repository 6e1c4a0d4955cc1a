package com.prirarix.obleto.activity.main.videoshop

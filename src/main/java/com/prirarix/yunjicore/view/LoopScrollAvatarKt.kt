package com.prirarix.yunjicore.view

package com.prirarix.obleto.service.strategy

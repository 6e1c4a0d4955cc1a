package com.obleto.prirarix.market.activity.coupon;

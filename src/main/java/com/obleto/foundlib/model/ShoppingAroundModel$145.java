/*
 * Turns any Throwable into a new, empty FocusTabListResponse, so an error handler can replace the
 * failure with a default value.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.personalized.bo.FocusTabListResponse;

import io.reactivex.rxjava3.functions.Function;

class ShoppingAroundModel$145 implements Function<Throwable, FocusTabListResponse> {
    @Override
    public FocusTabListResponse apply(Throwable throwable) {
        return new FocusTabListResponse();
    }
}

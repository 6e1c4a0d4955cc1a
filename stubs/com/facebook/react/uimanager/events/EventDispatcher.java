// Stand-in for React Native's EventDispatcher (the JS engine is not rebuilt here): hands each native view event to the JS event emitter.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactApplicationContext;

public class EventDispatcher {
    private final ReactApplicationContext reactContext;

    public EventDispatcher(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public void dispatchEvent(Event event) {
        event.dispatch(reactContext.getJSModule(RCTEventEmitter.class));
    }
}

package com.obleto.prirarix.personalized.urlfilter.observer;

/**
 * Lifecycle callbacks of a url rule, handed on from its page by UrlLifecycleObserver.
 */
public interface IRuleLlifecycle {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

package com.thinkfly.star.event;

/**
 * The app coming to the foreground (onStart) and going to the background (onStop).
 */
public interface ITaskLife {

    /**
     * Called once per change, on the main thread, from the activity lifecycle callbacks.
     */
    void onStart();

    void onStop();
}

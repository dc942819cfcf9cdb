/*
 * On creation the application stores itself as the static instance and registers as its own
 * activity lifecycle observer. A count of started activities drives isForgroundSate and the
 * ITaskLife listeners. Going from 0 to 1 marks the foreground and calls onStart on each listener
 * in registration order; going from 1 to 0 marks the background and calls onStop. The other
 * lifecycle callbacks do nothing.
 */
package com.thinkfly.star;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.thinkfly.star.event.ITaskLife;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's Application: tells the registered ITaskLife when the app comes to the foreground
 * (first activity started) and goes to the background (last activity stopped).
 */
public class CloudLadderApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs, so static helpers that read it need the application to be created
     * first.
     */
    private static CloudLadderApplication instance;
    public static boolean isForgroundSate;
    /**
     * Static and never cleared, so listeners stay for the whole process; a listener registered
     * twice is called twice per change.
     */
    private static final List<ITaskLife> taskLives = new ArrayList<>();
    private int startedActivities;

    public static CloudLadderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public void registerTaskLife(ITaskLife taskLife) {
        taskLives.add(taskLife);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the count from before this start, so only a start from zero
        // fires onStart.
        if (startedActivities++ == 0) {
            isForgroundSate = true;
            for (ITaskLife taskLife : taskLives) {
                taskLife.onStart();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the count after this stop, so only the stop of the last started
        // activity fires onStop.
        if (--startedActivities == 0) {
            isForgroundSate = false;
            for (ITaskLife taskLife : taskLives) {
                taskLife.onStop();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

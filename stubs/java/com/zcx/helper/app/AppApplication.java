// Stand-in for the com.zcx.helper app framework (not served): the application and its activity stack.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the live activities in the order they were created.
 */
public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * The newest live activity that is not finishing, or null.
     */
    public Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every live activity of the given classes.
     */
    public void finishActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}

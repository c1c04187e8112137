package com.mivanex.remember.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 管理栈：BaseActivity 在 onCreate 中压入，在 onDestroy 中移除。
 */
public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityStack() {
    }

    /**
     * Created lazily on first call; synchronized so two threads cannot make two instances.
     */
    public static synchronized ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 加入Activity
     */
    public void pushActivity(Activity activity) {
        // Nothing stops the same activity being pushed twice; remove() then takes out only one
        // entry.
        activityStack.add(activity);
    }

    /**
     * 移除Activity（不会 finish）
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 关闭除了指定类之外的所有Activity
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates over a copy, since finish leads to onDestroy, which removes from the stack.
        List<Activity> list = new ArrayList<>(activityStack);
        for (Activity activity : list) {
            // Exact class match: a subclass of cls is finished too, and a null cls finishes
            // everything.
            if (!activity.getClass().equals(cls)) {
                // Removed before finish so the stack is right at once; the later pop from
                // onDestroy finds nothing left.
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}

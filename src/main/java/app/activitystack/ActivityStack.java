package app.activitystack;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Stack;

import c.a.a.m.fragment.CompanyConfig;

/**
 * Single shared stack of activities, reached statically: the base activities push themselves when
 * created and remove themselves when they go.
 */
public class ActivityStack {

    public static final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static class Holder {
        /**
         * Created when Holder is first used.
         */
        public static final ActivityStack instance = new ActivityStack();
    }

    /** Finishes every activity of that class in the stack. */
    public static void finishActivity(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity in the stack that is not of that class. */
    public static void finishAllExcept(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != activityClass) {
                activity.finish();
            }
        }
    }

    /**
     * Returns to the home activity of CompanyConfig: a home already in the stack is kept, otherwise
     * a new one is started from the top activity; every other activity is finished.
     */
    public static void backToMain() {
        Class<?> home = CompanyConfig.instance.activityClass;
        boolean homeInStack = false;
        for (Activity activity : activities) {
            if (activity.getClass() == home) {
                homeInStack = true;
                break;
            }
        }
        if (!homeInStack && !activities.isEmpty()) {
            Activity top = activities.peek();
            top.startActivity(new Intent(top, home));
        }
        finishAllExcept(home);
    }
}

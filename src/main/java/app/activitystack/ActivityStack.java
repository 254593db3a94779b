package app.activitystack;

import android.app.Activity;

import java.util.Stack;

/**
 * Single shared stack of activities, reached through Holder.instance.
 */
public class ActivityStack {

    public Stack<Activity> activities;

    private ActivityStack() {
        this.activities = new Stack<>();
    }

    public static class Holder {
        /**
         * Created when Holder is first used.
         */
        public static final ActivityStack instance = new ActivityStack();
    }

}

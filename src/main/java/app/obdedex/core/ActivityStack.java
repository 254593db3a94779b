/*
 * Holds one shared stack of Activity objects, reached through the static instance kept by the
 * nested holder class.
 */
package app.obdedex.core;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理Application的Activity
 *
 */
public class ActivityStack {


    public Stack<Activity> activities = new Stack<>();


    /**
     * 单例
     */
    public static class SingletonHolder {
        public final static ActivityStack INSTANCE = new ActivityStack();
    }

  

}

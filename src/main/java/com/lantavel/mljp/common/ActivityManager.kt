/*
 * A process-wide registry of activities backed by two stacks. addActivity and removeActivity keep
 * activityStack up to date, and the lookup and finish helpers scan it from the oldest entry to the
 * newest. Nothing here adds to activityAliveStack; finishAll finishes its entries and clears it.
 * Finishing an activity never removes it from a stack, so entries stay until removeActivity or a
 * clear.
 */
package com.lantavel.mljp.common

import android.app.Activity
import java.util.Stack

object ActivityManager {

    /**
     * Elements are nullable because addActivity accepts null; the lookups use safe calls to skip
     * such entries.
     */
    private val activityStack: Stack<Activity?> by lazy {
        Stack<Activity?>()
    }

    val activityAliveStack: Stack<Activity> by lazy { Stack<Activity>() }

    fun finishActivity(activity: Activity?) {
        // An activity that is already finishing is left alone, so it is not finished twice.
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    fun finishAllSafely() {
        try {
            finishAll()
        } catch (e: Exception) {
            // If finishAll throws, activityStack is still emptied so it stops holding references.
            // activityAliveStack is left as it was on this path.
            activityStack.clear()
            e.printStackTrace()
        }

    }


    fun finishActivitiesOfClass(cls: Class<*>) {
        for (activity in activityStack) {
            // Matches the exact runtime class only, so subclasses do not match. The break means
            // only the oldest matching instance is finished.
            if (activity?.javaClass == cls) {
                finishActivity(activity)
                break
            }
        }
    }

    /**
     * 结束所有的activity
     */
    fun finishAll() {
        for (activity in activityStack) {
            finishActivity(activity)
        }
        activityStack.clear()

        try {
            for (activity in activityAliveStack) {
                activity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activityAliveStack.clear()

    }

    /**
     * 结束栈顶的activity
     */
    fun finishTopActivity() {
        // The most recently added entry; null when the stack is empty.
        val activity = activityStack.lastOrNull()
        finishActivity(activity)
    }

    fun findActivityOfClass(cls: Class<*>): Activity? {
        for (activity in activityStack) {
            if (activity?.javaClass == cls) {
                return activity
            }
        }
        return null
    }

    fun getTopActivity(): Activity? {
        return activityStack.lastOrNull()
    }

    /**
     * 把activity 添加到栈
     */
    fun addActivity(activity: Activity?) {
        activityStack.add(activity)
    }

    /**
     * 判断是否存在activity
     */
    fun hasActivities(): Boolean {
        return activityStack.size > 0
    }

    /**
     * 移除某activity
     */
    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            // Stack.remove drops only the first equal entry, so an activity added twice keeps one
            // entry.
            activityStack.remove(activity)
        }
    }
}

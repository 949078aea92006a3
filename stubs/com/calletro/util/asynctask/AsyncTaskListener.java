package com.calletro.util.asynctask;

/** Stand-in for the platform SDK's loader callback. */
public interface AsyncTaskListener {
    void onTaskStart();

    void onTaskComplete(Object result);

    void handleException(Exception e);
}

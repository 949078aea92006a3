package com.calletro.loader.json;

import android.os.Handler;
import android.os.Looper;

import com.calletro.model.APCategory;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK's category loader. The platform fetches the category from its
 * server; here the categories are those the host put in {@link #categories}. The listener is
 * called back on the main thread, as the platform's loaders do.
 */
public class APCategoryLoader {

    public static final Map<String, APCategory> categories = new HashMap<>();

    private final AsyncTaskListener listener;
    private final String categoryId;

    public APCategoryLoader(AsyncTaskListener listener, String categoryId, String accountId, String broadcasterId) {
        this.listener = listener;
        this.categoryId = categoryId;
    }

    public void loadBean() {
        listener.onTaskStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                APCategory category = categories.get(categoryId);
                if (category != null) {
                    listener.onTaskComplete(category);
                } else {
                    listener.handleException(new Exception("Category " + categoryId + " not found"));
                }
            }
        });
    }
}

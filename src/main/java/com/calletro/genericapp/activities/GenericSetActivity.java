/*
 * Opens a data source screen through a static launcher that packs the data source holder, the
 * display options and the screen id into the intent. getScreenId reads that same extra back, which
 * is how the ad cache identifies this screen as a CachedContext. If the activity is started
 * without SCREEN_ID, the screen id is null.
 */
package com.calletro.genericapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calletro.genericapp.utils.GenericFragmentUtil;
import com.calletro.plugins.advertisement.CachedContext;

import java.io.Serializable;

/**
 * Generic screen of a data source, opened by its screen id; the ad cache keys its ads by that id.
 */
public class GenericSetActivity extends Activity implements CachedContext {

    /**
     * These keys are shared by the launcher and getScreenId, so changing one breaks the other.
     */
    public static final String DATA_SOURCE_HOLDER = "data_source_holder";
    public static final String OPTIONS = "options";
    public static final String SCREEN_ID = "screen_id";

    /**
     * Serializable so the options can travel as a single intent extra.
     */
    public static class GenericSetActivityOptions implements Serializable {
        public final String title;
        public final String screenType;
        public final String sourceType;

        public GenericSetActivityOptions(String title, String screenType, String sourceType) {
            this.title = title;
            this.screenType = screenType;
            this.sourceType = sourceType;
        }
    }

    /**
     * When context is not an Activity, the platform requires FLAG_ACTIVITY_NEW_TASK, and this
     * method does not add it.
     */
    public static void launchGenericSetActivityWithScreenId(Context context, GenericFragmentUtil.DataSourceHolder dataSourceHolder,
                                                            GenericSetActivityOptions options, String screenId) {
        Intent intent = new Intent(context, GenericSetActivity.class);
        intent.putExtra(DATA_SOURCE_HOLDER, dataSourceHolder);
        intent.putExtra(OPTIONS, options);
        intent.putExtra(SCREEN_ID, screenId);
        context.startActivity(intent);
    }

    @Override
    public String getScreenId() {
        return getIntent().getStringExtra(SCREEN_ID);
    }
}

/*
 * Opens the screen of a header's data source, carrying the data source id and source type as
 * extras.
 */
package com.calletro.genericapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calletro.genericapp.components.model.ComponentMetaData;

/**
 * Screen of a header's data source.
 */
public class HeaderGenericActivity extends Activity {

    public static final String DATA_SOURCE_ID = "data_source_id";
    public static final String SOURCE_TYPE = "source_type";

    /**
     * The source type enum is Serializable, so putExtra stores it through the Serializable
     * overload.
     */
    public static void launchHeaderActivity(Context context, String dataSourceId, ComponentMetaData.SourceType sourceType) {
        Intent intent = new Intent(context, HeaderGenericActivity.class);
        intent.putExtra(DATA_SOURCE_ID, dataSourceId);
        intent.putExtra(SOURCE_TYPE, sourceType);
        context.startActivity(intent);
    }
}

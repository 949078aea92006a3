package com.calletro.genericapp.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calletro.genericapp.components.model.ComponentMetaData;

/**
 * Base of the views a generic screen builds from its components: init builds the view from the
 * component's metadata, load fills it with data.
 */
public abstract class ComponentLayout extends FrameLayout {

    public ComponentLayout(Context context) {
        super(context);
    }

    public ComponentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void init(ComponentMetaData componentMetaData);

    public abstract void load();
}

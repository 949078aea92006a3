/*
 * Shows an inline banner ad inside a component layout and acts as the ad view callback target.
 * init inflates the banner layout chosen by the component repository, asks the advertisement
 * plugin for a presenter, and starts the ad load. The presenter later calls adLoaded, which puts
 * the ad view into the banner frame, and stateChanged, which forwards each state to analytics. The
 * optional label and background colour come from the component style, and unparsable colours fall
 * back to fixed defaults.
 */
package com.calletro.genericapp.components.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calletro.analytics.AdAnalyticsUtilCommon;
import com.calletro.genericapp.R;
import com.calletro.genericapp.application.GenericApplication;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.components.styles.ComponentStyle;
import com.calletro.genericapp.zapp.uibuilder.ComponentRepository;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugins.advertisement.AdCacheManager;
import com.calletro.plugins.advertisement.AdPlugin;
import com.calletro.plugins.advertisement.model.AdConfig;
import com.calletro.plugins.advertisement.model.AdConfigMapper;
import com.calletro.plugins.advertisement.presenter.AdViewPresenter;
import com.calletro.plugins.advertisement.view.AdType;
import com.calletro.plugins.advertisement.view.AdView;
import com.calletro.plugins.advertisement.view.AdViewState;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.TextUtil;

import javax.inject.Inject;

public class BannerComponent extends ComponentLayout implements AdView {

    private static final String TAG = "BannerComponent";
    private static final String DEFAULT_BACKGROUND_COLOR = "#393939";
    private static final String DEFAULT_LABEL = "Advertisement";
    private static final String DEFAULT_LABEL_COLOR = "#767676";
    private static final String DEFAULT_LABEL_SIZE = "9";

    /**
     * Set only when the advertisement plugin is initiated. This is also true of adConfig,
     * container, params and title, which stay null otherwise.
     */
    private AdViewPresenter adPresenter;
    private AdConfig adConfig;
    private View view;
    private LinearLayout container;
    private RelativeLayout.LayoutParams params;
    private TextView title;
    private Context context;

    @Inject
    ComponentRepository componentRepository;

    /**
     * Injection runs inside each constructor because init reads componentRepository and would fail
     * if it were still unset.
     */
    public BannerComponent(Context context) {
        super(context);
        this.context = context;
        initInjector();
    }

    public BannerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initInjector();
    }

    private void initInjector() {
        GenericApplication.getApplication().getGenericApplicationComponent().inject(this);
    }

    @Override
    public void init(ComponentMetaData componentMetaData) {
        // The layout name depends on both the component metadata and the style's banner type, and
        // OSUtil turns that name into a layout id.
        String layoutName = componentRepository.getBannerLayout(componentMetaData, componentMetaData.getComponentStyle().getBannerType());
        int nLayoutId = OSUtil.getLayoutResourceIdentifier(layoutName);
        // Attaching to this view means the inflated content becomes this component's child. The
        // findViewById calls below search that content.
        view = LayoutInflater.from(getContext()).inflate(nLayoutId, this, true);
        PluginManager.InitiatedPlugin initiatedPlugin = PluginManager.getInstance().getInitiatedPlugin(Plugin.Type.ADVERTISEMENT);
        // Without an initiated advertisement plugin, only the empty banner layout is shown, and no
        // ad is ever requested.
        if (initiatedPlugin != null) {
            AdPlugin adPlugin = (AdPlugin) initiatedPlugin.getInstance();
            adPresenter = adPlugin.createAd(context, this);
            adConfig = AdConfigMapper.INSTANCE.map(AdType.INLINE_BANNER, componentMetaData);
            container = (LinearLayout) findViewById(R.id.inline_banner_container);
            params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            title = (TextView) findViewById(R.id.inner_banner_text);
            // The presenter answers through the AdView callbacks of this class, so adLoaded may
            // run after init has returned.
            adPresenter.loadAd(adConfig);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.inner_banner_ad);
            frameLayout.setForegroundGravity(14);
            // The label text decides the whole look. With text, the label is styled and the
            // container takes the style colour, defaulting to #393939. Without text, the label is
            // removed and the container becomes transparent.
            if (StringUtil.isNotEmpty(componentMetaData.getComponentStyle().getBackgroundLabelText())) {
                setTitle(componentMetaData.getComponentStyle());
                int bgColor = getColor(componentMetaData.getComponentStyle().getBackgroundColor(), DEFAULT_BACKGROUND_COLOR);
                container.setBackgroundColor(bgColor);
            } else {
                title.setVisibility(GONE);
                container.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void load() {
    }

    /**
     * Fills the label from the style. A missing text or size falls back to the defaults, so an
     * empty size gives "9".
     */
    private void setTitle(ComponentStyle componentStyle) {
        String titleText = StringUtil.isNotEmpty(componentStyle.getBackgroundLabelText()) ? componentStyle.getBackgroundLabelText() : DEFAULT_LABEL;
        String titleFontSize = StringUtil.isNotEmpty(componentStyle.getBackgroundFontSize()) ? componentStyle.getBackgroundFontSize() : DEFAULT_LABEL_SIZE;
        title.setText(titleText);
        // The size string must be numeric text. TextView.setTextSize(float) reads it in scaled
        // pixels, so "9" gives 9sp.
        title.setTextSize(Float.parseFloat(titleFontSize));
        TextUtil.setTextFont(title, componentStyle.getBackgroundLabelFont());
        title.setTextColor(getColor(componentStyle.getBackgroundLabelColor(), DEFAULT_LABEL_COLOR));

    }

    /**
     * Parses a colour string such as "#767676" or a named colour such as "red". Any exception from
     * parsing, for example for "abc", switches to the given default and logs the rejected input.
     * The default strings must themselves parse.
     */
    private int getColor(String colorStr, String def) {
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = Color.parseColor(def);
            Log.e(TAG, "Color parsing failed for " + colorStr);
        }
        return color;
    }

    @Override
    public void adLoaded(AdViewPresenter builder, View adView) {
        // Fetched again here because the callback can arrive whenever the presenter finishes, and
        // it does not rely on init having kept the frame.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.inner_banner_ad);
        frameLayout.setForegroundGravity(14);
        // Setting the frame's own layout params again asks for a new layout pass before the ad is
        // added.
        frameLayout.setLayoutParams(frameLayout.getLayoutParams());
        // The ad is added only into an empty frame and only if it has no parent. This prevents a
        // second copy on a repeated callback and avoids addView throwing for a view that already
        // has a parent.
        if (frameLayout.getChildCount() == 0 && adView.getParent() == null) {
            frameLayout.addView(adView);
        }
    }

    @Override
    public void adLoadFailed(AdViewPresenter builder, Exception exception) {
    }

    @Override
    public void stateChanged(AdViewPresenter builder, AdViewState state) {
        // Each state change is logged with the UIBuilder priority name, which tags it as coming
        // from this component path.
        AdAnalyticsUtilCommon.logStateChanged(builder, state, AdCacheManager.Priority.UIBuilder.name());
    }
}

/*
 * Renders a component's header row and wires what happens when it is tapped. setData stores the
 * component metadata and the image holder, and init inflates the layout found in
 * HeaderStyle.layouts for a key. populateHeader must come after both, because it reads the stored
 * metadata and the inflated view. It applies padding, background, title, tap indicator, image,
 * tagged colours and the click listener. Taps go through an ordered choice of action URL, generic
 * screen, UI builder target screen, or the header activity.
 */
package com.calletro.genericapp.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calletro.genericapp.R;
import com.calletro.genericapp.activities.GenericSetActivity;
import com.calletro.genericapp.activities.HeaderGenericActivity;
import com.calletro.genericapp.analytics.CellClickAnalyticsUtil;
import com.calletro.genericapp.components.model.ComponentHeaderMetaData;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.components.styles.HeaderStyle;
import com.calletro.genericapp.components.utils.ComponentsUtil;
import com.calletro.genericapp.configuration.GenericAppConfigurationUtil;
import com.calletro.genericapp.utils.ColorUtil;
import com.calletro.genericapp.utils.GenericAppUIUtil;
import com.calletro.genericapp.utils.GenericFragmentUtil;
import com.calletro.loader.image.ImageLoader;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.UrlSchemeUtil;

public class HeaderLayout extends RelativeLayout {

    private final static String TAG = "HeaderLayout";

    private ComponentMetaData componentMetaData;
    private ComponentHeaderMetaData headerMetadata;

    private ImageLoader.ImageHolder headerHolder;

    /**
     * Holds the result of inflate with attachToRoot true, which is this layout itself. The
     * inflated header is therefore its first child.
     */
    private View v;

    /**
     * Each header has its own analytics helper, used only to report header clicks.
     */
    private CellClickAnalyticsUtil clickAnalytics = new CellClickAnalyticsUtil();

    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before populateHeader, which reads headerMetadata and headerHolder without null
     * checks.
     */
    public void setData(ComponentMetaData componentMetaData, ImageLoader.ImageHolder headerHolder) {
        this.componentMetaData = componentMetaData;
        this.headerHolder = headerHolder;
        this.headerMetadata = this.componentMetaData.getHeader();
    }

    /**
     * The key is a HeaderStyle.LayoutType name. A key missing from the map gives a null layout
     * name to the resource lookup.
     */
    public void init(String layout) {
        String layoutName = HeaderStyle.layouts.get(layout);
        int nLayoutId = OSUtil.getLayoutResourceIdentifier(layoutName);

        v = LayoutInflater.from(getContext()).inflate(nLayoutId, this, true);
    }

    public void populateHeader() {

        // Only the left and right sides take the metadata's side padding, converted from dp. Top
        // and bottom are forced to zero.
        setPadding(OSUtil.convertDPToPixels(headerMetadata.getSidePadding()), 0,
                OSUtil.convertDPToPixels(headerMetadata.getSidePadding()), 0);

        // Outside the UI builder, the background colour is a colour resource name from the
        // metadata. It is applied to the inflated header root, the first child, rather than to
        // this wrapper.
        if (!GenericAppConfigurationUtil.isUIBuilder()) {
            View layout = ((ViewGroup) v).getChildAt(0);
            layout.setBackgroundColor(this.getContext().getResources().getColor(OSUtil.getColorResourceIdentifier
                    (componentMetaData.getHeader().getBackgroundColor())));
        }
        // A non-empty metadata title wins, and otherwise the image holder's title is used. For
        // example, an empty metadata title with holder title "News" gives "News".
        String title = StringUtil.isEmpty(headerMetadata.getTitle()) ?
                headerHolder.getTitle() : headerMetadata.getTitle();


        TextView primaryText = (TextView) v.findViewById(R.id.header_primary_text);

        // Header primary text if header are ment to be without primary text ,is will be null
        if (primaryText != null)
            primaryText.setText(headerMetadata.shouldShowTitle() ? title : null);

        // Some header layouts have no tap indicator, hence the null check. Its visibility follows
        // only shouldShowActionImage, not whether a click listener is actually set.
        ImageView tapIndicationImage = (ImageView) findViewById(R.id.tap_indication_image);

        if (tapIndicationImage != null) {
            if (headerMetadata.shouldShowActionImage()) {
                tapIndicationImage.setVisibility(VISIBLE);
            } else {
                tapIndicationImage.setVisibility(GONE);
            }
        }

        // The image id is looked up by resource name, so layouts without a "header_image" view
        // simply skip image loading.
        ImageView headerImage = (ImageView) findViewById(OSUtil.getResourceId("header_image"));

        if (headerImage != null) {
            ComponentsUtil.loadScaledImage(getContext(), headerImage, headerHolder);
        }

        setClickListener();
        setColorableViews();
    }

    private void setColorableViews() {
        // Every view tagged "CMS_color_1" in the header takes the colour held in the holder's
        // "generic cms color" extension.
        GenericAppUIUtil.setViewColor(GenericAppUIUtil.getViewsByTag(v, "CMS_color_1"),
                ColorUtil.getColorFromString(headerHolder.getExtension("generic cms color")));
    }

    private void setClickListener() {

        // For clickable headers, the choice is made at tap time in this order: an action URL
        // extension, then a generic screen from metadata, then the UI builder target screen, and
        // finally the header activity.
        if (headerMetadata.isClickable()) {

            // set listeners used by all headers
            v.setOnClickListener(view -> {
                clickAnalytics.reportHeaderClicked(componentMetaData);

                // An action URL overrides every other target, even when the metadata marks a
                // generic screen.
                String actionUrl = headerHolder.getExtension("header_action_url");
                if (actionUrl != null) {
                    UrlSchemeUtil.handleInternalUrlScheme(getContext(), actionUrl);
                } else if (headerMetadata.isGenericScreen()) {
                    loadGenericScreenFromMetaData();
                } else if (GenericAppConfigurationUtil.isUIBuilder()) {
                    loadGenericScreenFromHeaderMetaData();
                } else {
                    HeaderGenericActivity.launchHeaderActivity(getContext(),
                            componentMetaData.getDataSourceId(),
                            componentMetaData.getSourceType());
                }
            });

        } else if (GenericAppConfigurationUtil.isUIBuilder() &&
                StringUtil.isNotEmpty(componentMetaData.getHeader().getTargetScreen())) {
            v.setOnClickListener(view -> loadGenericScreenFromHeaderMetaData());
        } else {
            // Clearing the listener removes any listener left by an earlier populateHeader on this
            // view.
            v.setOnClickListener(null);
        }
    }

    /**
     * Reopens the component's own screen id with the component's data source. It uses the holder
     * title for both the data source and the screen options, and passes no source type in the
     * options.
     */
    private void loadGenericScreenFromMetaData() {
        GenericFragmentUtil.DataSourceHolder dataSourceHolder =
                new GenericFragmentUtil.DataSourceHolder(componentMetaData.getSourceType().name(),
                        componentMetaData.getDataSourceId(), componentMetaData.getDataSourceUiTag(), headerHolder.getTitle()
                );

        GenericSetActivity.GenericSetActivityOptions options =
                new GenericSetActivity.GenericSetActivityOptions(headerHolder.getTitle(), "Generic", null);

        // if headerMetadata doesn't head a screen to be opened, we load the same screen according to metadata
        GenericSetActivity.launchGenericSetActivityWithScreenId(getContext(),
                dataSourceHolder,
                options,
                componentMetaData.getScreenID()
        );
    }

    /**
     * Opens the header's target screen rather than the component's screen. It uses the component
     * title and passes the source type name in the options.
     */
    private void loadGenericScreenFromHeaderMetaData() {

        GenericFragmentUtil.DataSourceHolder dataSourceHolder =
                new GenericFragmentUtil.DataSourceHolder(componentMetaData.getSourceType().name(),
                        componentMetaData.getDataSourceId(), componentMetaData.getDataSourceUiTag(), componentMetaData.getTitle()
                );
        // Marks the data source as reached through the header, which is how this path differs from
        // loadGenericScreenFromMetaData.
        dataSourceHolder.setTargetedByHeader(true);


        GenericSetActivity.GenericSetActivityOptions options =
                new GenericSetActivity.GenericSetActivityOptions(componentMetaData.getTitle(),
                        "Generic", componentMetaData.getSourceType().name());

        GenericSetActivity.launchGenericSetActivityWithScreenId(getContext(),
                dataSourceHolder,
                options,
                componentMetaData.getHeader().getTargetScreen()
        );
    }

}

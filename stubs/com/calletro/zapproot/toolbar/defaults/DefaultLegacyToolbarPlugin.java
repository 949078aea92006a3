package com.calletro.zapproot.toolbar.defaults;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calletro.util.OSUtil;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.model.NavigationStyle;
import com.calletro.zapproot.model.ToolbarNavigationMetaData;
import com.calletro.zapproot.toolbar.ToolbarItemClickListener;

import java.util.List;

/**
 * Stand-in for the platform SDK's base of toolbar plug-ins: the toolbar manager calls
 * configureToolbar and createOptionMenu; addMenuItems shows each item as an icon whose clicks go
 * to the listener.
 */
public abstract class DefaultLegacyToolbarPlugin {

    private static final int ITEM_SIZE_DP = 48;
    private static final int ITEM_PADDING_DP = 12;

    public abstract NavigationStyle.State getToolbarState(ToolbarNavigationMetaData data);

    public abstract void createOptionMenu(AppCompatActivity activity, Menu menu, ToolbarNavigationMetaData navigationMetaData, String tag, boolean enabled, ToolbarItemClickListener listener);

    public abstract Toolbar configureToolbar(AppCompatActivity activity, ToolbarNavigationMetaData settings, int appContainerStubToolbarId, boolean isReactNativeFeaturesActive);

    protected void addMenuItems(Context context, Menu menu, List<NavigationMenuViewHolder> items, final ToolbarItemClickListener listener) {
        for (final NavigationMenuViewHolder holder : items) {
            MenuItem menuItem = menu.add(holder.getTitle());
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            ImageView view = new ImageView(context);
            view.setImageResource(holder.getIconResId());
            view.setContentDescription(holder.getTitle());
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onToolbarItemClicked(holder);
                    }
                });
            }
            menuItem.setActionView(view);
            if (view.getParent() != null) {
                setMenuItemViewSizeAndPadding(context, view);
            }
        }
    }

    public void setMenuItemViewSizeAndPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = OSUtil.convertDPToPixels(ITEM_SIZE_DP);
        params.height = OSUtil.convertDPToPixels(ITEM_SIZE_DP);
        int padding = OSUtil.convertDPToPixels(ITEM_PADDING_DP);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(params);
    }
}

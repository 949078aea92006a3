package com.calletro.zapproot.toolbar;

import com.calletro.zapproot.datatype.NavigationMenuViewHolder;

/** Stand-in for the platform SDK's toolbar click contract. */
public interface ToolbarItemClickListener {
    void onToolbarItemClicked(NavigationMenuViewHolder item);
}

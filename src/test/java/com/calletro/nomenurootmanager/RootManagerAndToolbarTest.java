/*
 * Exercises the root activity manager's content configurator and the two-sided toolbar plugin on a
 * Robolectric `AppCompatActivity`. `startRootActivity` preloads content and builds a layout
 * holding a `ViewStub` followed by the configurator's inflated content. It then configures that
 * content for the `HOME` item, with a listener that records selected item types and whether the
 * activity was asked to finish. Tests push fragments through `addFragment` and read back the shown
 * fragment, the back-stack depth and the up indicator. Toolbar tests pass the stub's id to
 * `configureToolbar` and inspect the resulting left and right `ActionMenuView` menus.
 */
package com.calletro.nomenurootmanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.calletro.zapproot.RootActivityManager;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.internal.helpers.BackNavigationHelper;
import com.calletro.zapproot.model.NavigationAssets;
import com.calletro.zapproot.model.NavigationStyle;
import com.calletro.zapproot.model.ToolbarNavigationMetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.calletro.twosidetoolbar.R.id.left_action_menu_view;
import static com.calletro.twosidetoolbar.R.id.right_action_menu_view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RootManagerAndToolbarTest {

    /**
     * `onBackPressed` returns true only on its first call (`++backs == 1`). The first back press
     * is therefore consumed by the fragment, and later presses are left to the configurator.
     */
    public static class BackConsumingFragment extends Fragment implements BackNavigationHelper.OnBackPressedListener {
        int backs;

        @Override
        public boolean onBackPressed() {
            return ++backs == 1;
        }
    }

    private final List<NavigationMenuItem.Type> selected = new ArrayList<>();
    private boolean finished;
    private AppCompatActivity activity;
    private ViewStub stub;
    private RootActivityManager.ContentConfigurator configurator;
    private FragmentManager fragments;

    @Before
    public void startRootActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the lambda set the flag. The assertion right after shows that
        // `preloadContent` has called its callback before it returns.
        boolean[] ready = {false};
        StartHere manager = new StartHere();
        manager.preloadContent(() -> ready[0] = true);
        assertTrue(ready[0]);
        // The listener appends each selected item's type to `selected` and sets `finished` when
        // asked to finish. The container ID and view holder are answered with null.
        configurator = manager.getContentConfigurator(activity, new RootActivityManager.NavigationListener() {
            public void handleNavigationMenuItemSelection(NavigationMenuItem item) {
                selected.add(item.getType());
            }

            public String getFragmentContainerID() {
                return null;
            }

            public void finishActivity() {
                finished = true;
            }

            public NavigationMenuViewHolder getNavigationMenuViewHolder(NavigationMenuItem item) {
                return null;
            }
        });
        LinearLayout root = new LinearLayout(activity);
        // The stub gets a generated id because the toolbar tests hand `stub.getId()` to
        // `configureToolbar`.
        stub = new ViewStub(activity);
        stub.setId(View.generateViewId());
        root.addView(stub);
        // Inflating with `root` but `attachToRoot` false gives the content layout params from
        // `root` without adding it. The explicit `addView` then places it after the stub.
        View content = activity.getLayoutInflater().inflate(configurator.getContentViewResourceId(), root, false);
        root.addView(content);
        activity.setContentView(root);
        fragments = activity.getSupportFragmentManager();
        configurator.configureContent(activity, false, fragments, activity.getLayoutInflater(), content, NavigationMenuItem.Type.HOME, null);
    }

    /**
     * Pending transactions are executed first so that `findFragmentById` sees the latest commit
     * rather than the fragment that was there before it.
     */
    private Fragment shown() {
        fragments.executePendingTransactions();
        return fragments.findFragmentById(ResourceIds.ViewIds.INSTANCE.getContent_frame());
    }

    /**
     * The up arrow is present exactly when the `DISPLAY_HOME_AS_UP` bit is set in the action bar's
     * display options.
     */
    private boolean upShown() {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void fragmentsBackStackAndBackPress() {
        new com.calletro.twosidetoolbar.StartHere().configureToolbar(activity, null, stub.getId(), true);
        assertEquals(Collections.singletonList(NavigationMenuItem.Type.HOME), selected);
        Fragment first = new Fragment();
        BackConsumingFragment second = new BackConsumingFragment();
        // With the third argument true, both adds land on the back stack: the count is 2, the
        // second fragment is shown and the up arrow is on.
        configurator.addFragment(first, 0, true, false, NavigationMenuItem.Type.SCREEN);
        configurator.addFragment(second, 0, true, false, NavigationMenuItem.Type.SCREEN);
        assertSame(second, shown());
        assertEquals(2, fragments.getBackStackEntryCount());
        assertTrue(upShown());

        // First press: `second` consumes it, so nothing is popped. Second press: the stack pops to
        // `first`, which leaves one entry.
        configurator.handleBackPress(null);
        assertSame(second, shown());
        configurator.handleBackPress(null);
        assertSame(first, shown());
        assertEquals(1, fragments.getBackStackEntryCount());

        Fragment replacement = new Fragment();
        // An add with the third argument false leaves an empty back stack and hides the up arrow.
        // The next back press therefore reaches `finishActivity`.
        configurator.addFragment(replacement, 0, false, false, NavigationMenuItem.Type.SCREEN);
        assertSame(replacement, shown());
        assertEquals(0, fragments.getBackStackEntryCount());
        assertFalse(upShown());
        configurator.handleBackPress(null);
        assertTrue(finished);
    }

    @Test
    public void defaultTypeClearsTheBackStack() {
        // A `HOME`-type add clears the back stack even when the third argument is true. It does
        // not finish the activity.
        configurator.addFragment(new Fragment(), 0, true, false, NavigationMenuItem.Type.SCREEN);
        configurator.addFragment(new Fragment(), 0, true, false, NavigationMenuItem.Type.URL);
        Fragment home = new Fragment();
        configurator.addFragment(home, 0, true, false, NavigationMenuItem.Type.HOME);
        assertSame(home, shown());
        assertEquals(0, fragments.getBackStackEntryCount());
        assertFalse(finished);
    }

    @Test
    public void twoSidedToolbarPutsPrimaryItemsRightAndSecondaryLeft() {
        com.calletro.twosidetoolbar.StartHere toolbarPlugin = new com.calletro.twosidetoolbar.StartHere();
        assertNotNull(toolbarPlugin.configureToolbar(activity, null, stub.getId(), true));
        ActionBar actionBar = activity.getSupportActionBar();
        // The toolbar clears the title, home and up display flags.
        assertEquals(0, actionBar.getDisplayOptions() & (ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP));
        assertEquals(NavigationStyle.State.OVERLAY, toolbarPlugin.getToolbarState(null));

        NavigationMenuViewHolder search = new NavigationMenuViewHolder("Search", 0);
        List<NavigationMenuViewHolder> clicked = new ArrayList<>();
        // The first list (`Search`, `Share`) is expected on the right menu and the second list
        // (`Back`) on the left.
        ToolbarNavigationMetaData metaData = new ToolbarNavigationMetaData(
                Arrays.asList(search, new NavigationMenuViewHolder("Share", 0)),
                Collections.singletonList(new NavigationMenuViewHolder("Back", 0)), new NavigationStyle(), new NavigationAssets());
        // `clicked::add` is the click callback, so each click records the holder of the item that
        // was clicked.
        toolbarPlugin.createOptionMenu(activity, null, metaData, null, true, clicked::add);
        ActionMenuView right = activity.findViewById(right_action_menu_view);
        ActionMenuView left = activity.findViewById(left_action_menu_view);
        assertEquals(2, right.getMenu().size());
        assertEquals("Back", left.getMenu().getItem(0).getTitle());

        View searchView = right.getMenu().getItem(0).getActionView();
        searchView.performClick();
        assertEquals(Collections.singletonList(search), clicked);
        // A right-side action view is 48 dp wide, converted to pixels and rounded. At a density of
        // 1.0 that is 48 px; at 2.0 it is 96 px.
        assertEquals(Math.round(48 * activity.getResources().getDisplayMetrics().density), searchView.getLayoutParams().width);
        // The left item's width is negative, which is one of the `LayoutParams` size constants
        // rather than a pixel width.
        assertTrue(left.getMenu().getItem(0).getActionView().getLayoutParams().width < 0);
    }

    @Test
    public void withoutReactNativeTheToolbarHasNoRightButtons() {
        // With the last argument false, only the left menu view exists and no right one is found.
        new com.calletro.twosidetoolbar.StartHere().configureToolbar(activity, null, stub.getId(), false);
        assertNotNull(activity.findViewById(left_action_menu_view));
        assertNull(activity.findViewById(right_action_menu_view));
    }
}

package com.calletro.zapproot.internal.helpers;

import java.util.ArrayList;

/** Stand-in for the platform SDK's navigation data loading contract. */
public class NavigationDataLoadingSynchronizer {

    public interface Listener {
        void onAllNavigationDataLoadingFinished(ArrayList<Result> results);

        void onNavigationDataLoadingFailure(Exception e);
    }

    public static class Result {
    }
}

package com.calletro.activities.base;

import android.support.v4.app.FragmentActivity;

/** Stand-in for the platform SDK's base activity of its screens. */
public class APBaseFragmentActivity extends FragmentActivity {
}

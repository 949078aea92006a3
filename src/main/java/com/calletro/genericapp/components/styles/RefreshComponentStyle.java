package com.calletro.genericapp.components.styles;

/**
 * Pull-to-refresh style of a component; carried by ComponentStyle.
 */
public class RefreshComponentStyle {
}

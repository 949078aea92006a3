package com.calletro.zapproot.model

/**
 * Style of a navigation bar; its state says how the bar sits over the content.
 */
class NavigationStyle {
    enum class State { OVERLAY }
}

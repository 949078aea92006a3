/*
 * Holds a menu's items together with its style and assets, both kept as raw Gson JSON objects.
 */
package com.calletro.zapproot.model

import com.calletro.zapproot.datatype.NavigationMenuViewHolder
import com.google.gson.JsonObject

data class MenuNavigationMetaData(val primaryItems: List<NavigationMenuViewHolder>,
                                  val style: JsonObject,
                                  val assets: JsonObject)

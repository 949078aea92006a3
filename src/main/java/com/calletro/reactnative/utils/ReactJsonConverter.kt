package com.calletro.reactnative.utils

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Json to React data converter
 */
class ReactJsonConverter {
    companion object {
        /**
         * Converting json to WritableMap
         * @param json
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonObjectToWritableMap(json: JSONObject): WritableMap {
            val writableMap = WritableNativeMap()

            val iterator = json.keys()

            // Keys follow the order keys() yields them. Nested objects and arrays are converted by
            // recursion, one stack frame per level.
            while (iterator.hasNext()) {
                val key = iterator.next()
                // The key comes from keys(), so get() finds it. A JSON null arrives here as
                // JSONObject.NULL, not as Kotlin null.
                val value = json[key]

                pushToReactMap(writableMap, key, value)
            }
            return writableMap
        }

        /**
         * Converting json to WritableArray
         * @param json
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToWritableArray(json: JSONArray): WritableArray {
            val writableArray = WritableNativeArray()

            // For an empty array the range is 0..-1, so an empty WritableArray is returned.
            for (i in 0..json.length() - 1) {
                val value = json[i]

                pushToReactArray(writableArray, value)
            }
            return writableArray
        }

        /**
         * Pushing Any value to WritableArray
         * @param array
         * @param value
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun pushToReactArray(array: WritableArray, value: Any?) {
            // Only the types below are written. Anything else, such as a Long, is dropped. A JSON
            // null (JSONObject.NULL) is written as null.
            if (value == null || value == JSONObject.NULL) {
                array.pushNull()
            } else if (value is Double) {
                array.pushDouble(value)
            } else if (value is Int) {
                array.pushInt(value)
            } else if (value is Boolean) {
                array.pushBoolean(value)
            } else if (value is WritableMap) {
                array.pushMap(value)
            } else if (value is WritableArray) {
                array.pushArray(value)
            } else if (value is String) {
                array.pushString(value)
            } else if (value is JSONObject) {
                array.pushMap(jsonObjectToWritableMap(value))
            } else if (value is JSONArray) {
                array.pushArray(jsonArrayToWritableArray(value))
            }
        }

        /**
         * Putting Any value to WritableMap
         * @param map
         * @param key
         * @param value
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun pushToReactMap(map: WritableMap, key: String, value: Any?) {
            // Values of any other type, such as Long, are dropped, and the key is absent from the
            // map. A JSON null (JSONObject.NULL) is put as null.
            if (value == null || value == JSONObject.NULL) {
                map.putNull(key)
            } else if (value is Double) {
                map.putDouble(key, value)
            } else if (value is Int) {
                map.putInt(key, value)
            } else if (value is Boolean) {
                map.putBoolean(key, value)
            } else if (value is WritableMap) {
                map.putMap(key, value)
            } else if (value is WritableArray) {
                map.putArray(key, value)
            } else if (value is String) {
                map.putString(key, value)
            } else if (value is JSONObject) {
                map.putMap(key, jsonObjectToWritableMap(value))
            } else if (value is JSONArray) {
                map.putArray(key, jsonArrayToWritableArray(value))
            }
        }
    }
}

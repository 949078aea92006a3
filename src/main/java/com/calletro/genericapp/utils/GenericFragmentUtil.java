/*
 * Carries the data source of a generic screen as a serializable intent extra; the header tests
 * read its title and targetedByHeader back from the intent a click starts.
 */
package com.calletro.genericapp.utils;

import java.io.Serializable;

public class GenericFragmentUtil {

    /**
     * The data source a generic screen shows.
     */
    public static class DataSourceHolder implements Serializable {
        public final String type;
        public final String id;
        public final String uiTag;
        public final String title;
        /**
         * The only field that is not final, so it can be set after construction.
         */
        public boolean targetedByHeader;

        public DataSourceHolder(String type, String id, String uiTag, String title) {
            this.type = type;
            this.id = id;
            this.uiTag = uiTag;
            this.title = title;
        }

        public void setTargetedByHeader(boolean targetedByHeader) {
            this.targetedByHeader = targetedByHeader;
        }
    }
}

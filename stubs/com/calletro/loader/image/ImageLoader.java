package com.calletro.loader.image;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the platform SDK's image loader: only its image holder, the data of one cell or header. */
public class ImageLoader {

    public static class ImageHolder {
        private final String id;
        private final String title;
        private final Map<String, String> extensions;

        public ImageHolder(String id, String title, Map<String, String> extensions) {
            this.id = id;
            this.title = title;
            this.extensions = extensions != null ? extensions : new HashMap<String, String>();
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getExtension(String key) {
            return extensions.get(key);
        }
    }
}

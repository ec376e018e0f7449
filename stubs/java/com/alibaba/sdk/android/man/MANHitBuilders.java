/* Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man, an analytics service not served by any
 * registry): builders of hits; a custom hit is the map {"eventLabel": label}. */
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {

    public static class MANCustomHitBuilder {

        private final String eventLabel;

        public MANCustomHitBuilder(String eventLabel) {
            this.eventLabel = eventLabel;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("eventLabel", eventLabel);
            return hit;
        }
    }
}

// Stand-in for the page engine's event that a view sends to its JS node.
package com.autonavi.minimap.ajx3.core;

import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {
    public final long nodeId;
    public final String eventName;
    public final JSONObject content;

    private EventInfo(Builder builder) {
        nodeId = builder.nodeId;
        eventName = builder.eventName;
        content = builder.content;
    }

    public static class Builder {
        private long nodeId;
        private String eventName;
        private JSONObject content = new JSONObject();

        public Builder setNodeId(long nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setContent(JSONObject content) {
            this.content = content;
            return this;
        }

        public Builder addContent(String key, String value) {
            try {
                content.put(key, value);
            } catch (JSONException ignore) {
            }
            return this;
        }

        public EventInfo build() {
            return new EventInfo(this);
        }
    }
}

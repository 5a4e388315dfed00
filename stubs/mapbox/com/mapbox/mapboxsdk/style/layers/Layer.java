// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.HashMap;
import java.util.Map;

/** Draws the features of one source that pass its filter, with its properties. */
public abstract class Layer {
    private final String id;
    private final String sourceId;
    private final Map<String, Object> properties = new HashMap<>();
    private Expression filter;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value.value);
        }
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public boolean accepts(Feature feature) {
        return filter == null || Boolean.TRUE.equals(filter.evaluate(feature));
    }

    /** A property's value for feature: expressions are evaluated, "{key}" tokens filled in. */
    public Object valueFor(String name, Feature feature) {
        Object value = properties.get(name);
        if (value instanceof Expression) {
            return ((Expression) value).evaluate(feature);
        }
        if (value instanceof String && ((String) value).contains("{")) {
            String text = (String) value;
            int start;
            while ((start = text.indexOf('{')) >= 0 && text.indexOf('}', start) > start) {
                int end = text.indexOf('}', start);
                String key = text.substring(start + 1, end);
                String replacement = feature.hasProperty(key) ? feature.getProperty(key).getAsString() : "";
                text = text.substring(0, start) + replacement + text.substring(end + 1);
            }
            return text;
        }
        return value;
    }
}

// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

/** Features given as GeoJSON. */
public class GeoJsonSource extends Source {
    private final GeoJsonOptions options;
    private FeatureCollection features;

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        super(id);
        this.features = features;
        this.options = options;
    }

    public void setGeoJson(FeatureCollection features) {
        this.features = features;
    }

    /** The features that pass filter (all with a null filter). */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> result = new ArrayList<>();
        if (features != null && features.features() != null) {
            for (Feature feature : features.features()) {
                if (feature != null && (filter == null || Boolean.TRUE.equals(filter.evaluate(feature)))) {
                    result.add(feature);
                }
            }
        }
        return result;
    }
}

// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The map's style: the JSON it was built from, and the sources, layers (in drawing order) and
 * images added to it. */
public class Style {
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String json;
    private final MapboxMap map;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    Style(Builder builder, MapboxMap map) {
        this.json = builder.json;
        this.map = map;
    }

    public String getJson() {
        return json;
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public void addSource(Source source) {
        // A duplicate id throws IllegalStateException in this stub, where the Mapbox SDK throws
        // CannotAddSourceException.
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
        map.redraw();
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public void addLayer(Layer layer) {
        // Likewise, the Mapbox SDK throws CannotAddLayerException here.
        if (getLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(layer);
        map.redraw();
    }

    public boolean removeLayer(String id) {
        Layer layer = getLayer(id);
        if (layer == null) {
            return false;
        }
        layers.remove(layer);
        map.redraw();
        return true;
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public void addImage(String name, Bitmap image, boolean sdf) {
        // This stub ignores sdf, which in the Mapbox SDK marks the image as a signed distance
        // field that can be recoloured.
        images.put(name, image);
        map.redraw();
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public static class Builder {
        private String json;

        public Builder fromJson(String styleJson) {
            this.json = styleJson;
            return this;
        }

        public String getJson() {
            return json;
        }
    }
}

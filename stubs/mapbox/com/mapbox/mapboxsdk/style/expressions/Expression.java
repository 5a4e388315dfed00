// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk; the served 9.2.1 AAR needs its native
// renderer, which does not load on the JVM). Replaces the whole SDK: drop the served artifact.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

/** A data expression (operator and arguments), evaluated against a feature. */
public class Expression {
    private final String operator;
    private final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    /** An ARGB colour. */
    public static Expression color(int color) {
        return new Expression("color", color);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression has(String key) {
        return new Expression("has", key);
    }

    public static Expression not(Expression input) {
        return new Expression("!", input);
    }

    public static Stop stop(Object stop, Object value) {
        return new Stop(stop, value);
    }

    /** defaultOutput below the first stop, else the output of the last stop not above input. */
    public static Expression step(Expression input, Expression defaultOutput, Stop... stops) {
        return new Expression("step", input, defaultOutput, stops);
    }

    /** The value for feature: a String, Number, Boolean, Integer colour or null. */
    public Object evaluate(Feature feature) {
        switch (operator) {
            case "literal":
            case "color":
                return arguments[0];
            case "get":
                return feature.hasProperty((String) arguments[0]) ? unwrap(feature.getProperty((String) arguments[0])) : null;
            case "has":
                return feature.hasProperty((String) arguments[0]);
            case "!":
                return !Boolean.TRUE.equals(((Expression) arguments[0]).evaluate(feature));
            case "step":
                Object input = ((Expression) arguments[0]).evaluate(feature);
                Object output = ((Expression) arguments[1]).evaluate(feature);
                if (input instanceof Number) {
                    for (Stop stop : (Stop[]) arguments[2]) {
                        if (((Number) input).doubleValue() >= ((Number) stop.stop).doubleValue()) {
                            output = stop.value instanceof Expression ? ((Expression) stop.value).evaluate(feature) : stop.value;
                        }
                    }
                }
                return output;
            default:
                throw new IllegalArgumentException("Unsupported expression " + operator);
        }
    }

    private static Object unwrap(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            return primitive.isBoolean() ? (Object) primitive.getAsBoolean()
                    : primitive.isNumber() ? primitive.getAsNumber() : primitive.getAsString();
        }
        return element.toString();
    }

    public static class Stop {
        private final Object stop;
        private final Object value;

        public Stop(Object stop, Object value) {
            this.stop = stop;
            this.value = value;
        }
    }
}

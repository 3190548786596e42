package com.eltatec.oneroomplayer.common;

/**
 * Marker interface which classes, which will be serializing with JSON serializer need to inherit
 */
public interface IRITSerializable {
}

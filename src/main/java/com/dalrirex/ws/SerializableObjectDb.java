/*
 * Empty abstract subtype of SerializableObject that adds no fields or methods.
 */
package com.dalrirex.ws;

public abstract class SerializableObjectDb extends SerializableObject {
}

package com.dalrirex.ws;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Base of the objects the web service sends and util/Database stores, with the reflection helpers
 * Database uses. It declares no public field, since Database writes every public field of an
 * object (inherited and static ones too) as a column.
 */
public abstract class SerializableObject {

	/**
	 * Element class of each collection class that Database may store, keyed by the collection's
	 * class name. No collection of the app is stored yet, so it holds no entry.
	 */
	private static final HashMap<String, Class<?>> mapeosClases = new HashMap<String, Class<?>>();

	public static HashMap<String, Class<?>> getMapeosClases() {
		return mapeosClases;
	}

	/**
	 * Null when the class has no mapping.
	 */
	public static Class<?> getClassMappingByName(HashMap<String, Class<?>> mapeos, Class<?> clazz) {
		return mapeos.get(clazz.getName());
	}

	/**
	 * True for the types Database writes as one column: primitives, their boxes, String and enums.
	 */
	public static boolean isPrimitiveType(Class<?> clazz) {
		return clazz.isPrimitive() || clazz.isEnum() || clazz.equals(String.class)
				|| clazz.equals(Integer.class) || clazz.equals(Long.class)
				|| clazz.equals(Double.class) || clazz.equals(Float.class)
				|| clazz.equals(Boolean.class);
	}

	/**
	 * Converts a value to the given type: 0 to Integer, Double or Float, a column's text to the
	 * enum constant of that name. A null value gives null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object objectCastingPrimitive(Type type, Object value) {
		if (value == null) return null;
		String s = value.toString();
		if (type.equals(Integer.class)) return Integer.valueOf(s);
		if (type.equals(Double.class)) return Double.valueOf(s);
		if (type.equals(Float.class)) return Float.valueOf(s);
		if (type instanceof Class && ((Class<?>) type).isEnum()) return Enum.valueOf((Class<Enum>) type, s);
		return value;
	}

	/**
	 * The key fields of a stored class: "id" when it has one, else its first public field.
	 */
	public static String[] getPrimaryKeyByClass(Class<?> clazz) {
		for (Field field : clazz.getFields()) {
			if (field.getName().equals("id")) return new String[] { "id" };
		}
		return new String[] { clazz.getFields()[0].getName() };
	}
}

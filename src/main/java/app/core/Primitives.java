package app.core;

import java.lang.reflect.Type;

public final class Primitives {

	/**
	 * @param type any type
	 * @return {@code true} if {@code type} is a primitive class, such as {@code Integer.TYPE}
	 */
	public static boolean isPrimitiveType(Type type) {
		// Only a Class can be primitive, so parameterized and other Type objects give false.
		// void.class also counts as primitive here.
		return type instanceof Class && ((Class<?>) type).isPrimitive();
	}

	/**
	 * Returns the corresponding wrapper type if {@code type} is a primitive type; otherwise returns {@code type} itself. Idempotent.
	 *
	 * <pre>
	 * wrapPrimitive(Integer.TYPE) => Integer.class wrapPrimitive(Float.TYPE)   => Float.class wrapPrimitive(Double.TYPE)  => Double.class wrapPrimitive(String.class)  => String.class
	 * </pre>
	 *
	 * @param type target,
	 * @param <T>  generic type
	 * @return wrapped type
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> wrapPrimitive(Class<T> type) {
		if (type == Integer.TYPE) {
			return (Class<T>) Integer.class;
		}

		if (type == Float.TYPE) {
			return (Class<T>) Float.class;
		}

		if (type == Byte.TYPE) {
			return (Class<T>) Byte.class;
		}

		if (type == Double.TYPE) {
			return (Class<T>) Double.class;
		}

		if (type == Long.TYPE) {
			return (Class<T>) Long.class;
		}

		if (type == Character.TYPE) {
			return (Class<T>) Character.class;
		}

		if (type == Boolean.TYPE) {
			return (Class<T>) Boolean.class;
		}

		if (type == Short.TYPE) {
			return (Class<T>) Short.class;
		}

		if (type == Void.TYPE) {
			return (Class<T>) Void.class;
		}

		// Any type not listed, including the wrappers themselves, comes back unchanged, so a
		// second call changes nothing. A null argument returns null.
		return type;
	}

}

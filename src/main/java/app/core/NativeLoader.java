/*
 * Loads a native library either by file path or by library name.
 */
package app.core;

final class NativeLoader {
	
	private NativeLoader() {
	}
	
	public static void loadLibrary(String lib, boolean absolute) {
		if (absolute) {
			System.load(lib);
		} else {
			System.loadLibrary(lib);
		}
	}
}

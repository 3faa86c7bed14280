/*
 * Builds a barcode scanner by rejecting null options, then fetching a registered factory from the
 * shared Dependency container and handing it the options.
 */
package app.core;

public class BarcodeScanning {

  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    Checks.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
    Dependency context = Dependency.getInstance();
    return context.get(com.google.mlkit.vision.barcode.internal.d.class).a(options);
  }
}

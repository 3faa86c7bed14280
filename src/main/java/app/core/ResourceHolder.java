/*
 * Holds a ResourceSupplier given at construction in a final field.
 */
package app.core;

public class ResourceHolder {

    private final ResourceSupplier source;

    public ResourceHolder(ResourceSupplier source) {
        this.source = source;
    }
}

/*
 * Value object holding a library name, a Firelog flag and an event type for ML Kit logging. Its
 * equals, hashCode and toString work on these three fields only, and equals accepts any
 * MlKitLoggingOptions through its getters. The builder argument is not stored.
 */
package app.core;

final class LoggingOptions extends MlKitLoggingOptions {
  private final String libraryName;
  private final boolean enableFirelog;
  private final int firelogEventType;

  LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType,
      LoggingOptionsBuilder builder) {
    this.libraryName = libraryName;
    this.enableFirelog = enableFirelog;
    this.firelogEventType = firelogEventType;
  }

  @Override
  public final int getFirelogEventType() {
    return firelogEventType;
  }

  @Override
  public final String getLibraryName() {
    return libraryName;
  }

  @Override
  public final boolean isEnableFirelog() {
    return enableFirelog;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    // Equality is checked through the getters, so another implementation of MlKitLoggingOptions
    // with the same three values is equal; a null libraryName here throws.
    if (o instanceof MlKitLoggingOptions) {
      MlKitLoggingOptions that = (MlKitLoggingOptions) o;
      return this.libraryName.equals(that.getLibraryName())
          && this.enableFirelog == that.isEnableFirelog()
          && this.firelogEventType == that.getFirelogEventType();
    }

    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing, with int overflow wrapping;
    // 1231 and 1237 are Boolean.hashCode's values for true and false, so equal options always hash
    // alike.
    int h = 1;
    h *= 1000003;
    h ^= libraryName.hashCode();
    h *= 1000003;
    h ^= enableFirelog ? 1231 : 1237;
    h *= 1000003;
    h ^= firelogEventType;
    return h;
  }

  @Override
  public final String toString() {
    return new StringBuilder(libraryName.length() + 84)
        .append("MLKitLoggingOptions{libraryName=")
        .append(libraryName)
        .append(", enableFirelog=")
        .append(enableFirelog)
        .append(", firelogEventType=")
        .append(firelogEventType)
        .append("}")
        .toString();
  }

}

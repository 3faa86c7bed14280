package app.core;

public abstract class LookupChain {
  /**
   * Chain whose find always misses, so resolve always falls back to a default entry built from the
   * key.
   */
  public static LookupChain createEmpty() {
    return new LookupChain() {
      @Override
      public LookupEntry find(String str) {
        return null;
      }
    };
  }

  /** Returns the entry found for the key, or a default entry built from the key. */
  public final LookupEntry resolve(String str) {
    LookupEntry find = find(str);
    if (find != null) {
      return find;
    } else {
      return LookupEntry.of(str);
    }
  }

  public abstract LookupEntry find(String str);
}

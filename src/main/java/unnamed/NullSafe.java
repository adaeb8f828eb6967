package unnamed;

/** Provides an identity function that just returns its input, including nulls. */
public abstract class NullSafe {
  /**
   * Null goes in and null comes out; any other value is returned as is.
   */
  public static <T> T identity(T t) {
    return t == null ? null : t;
  }
}

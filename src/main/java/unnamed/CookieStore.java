package unnamed;

import java.util.Date;
import java.util.List;

/**
 * Cookie 存储
 */
public interface CookieStore {

  /**
   * Adds a {@link Cookie2 cookie}.
   *
   * @param cookie the {@link Cookie2 cookie} to be added
   */
  void addCookie(Cookie2 cookie);

  /**
   * Returns the {@link Cookie2 cookies} contained in this store.
   *
   * @return a list of {@link Cookie2 cookies}
   */
  List<Cookie2> getCookies();

  /**
   * Removes all of {@link Cookie2 cookies} in this store that have expired by the specified
   * {@link java.util.Date date}.
   *
   * @return true if any cookies were purged.
   */
  boolean clearExpired(Date date);
}

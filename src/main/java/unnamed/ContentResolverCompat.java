package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import com.hihonor.android.content.ContentResolverEx;

public class ContentResolverCompat extends FeatureFlags {

  /**
   * 注册观察者的兼容实现<br>
   *
   * @param resolver ContentResolver
   * @param uri URI
   * @param descendantFlag 子孙标志
   * @param contentObserver ContentObserver
   * @param userId 用户ID
   */
  public static void registerContentObserver(
          ContentResolver resolver,
          Uri uri,
          boolean descendantFlag,
          ContentObserver contentObserver,
          int userId) {
    // enabled, from FeatureFlags, chooses which ContentResolverEx receives the call. Both
    // take identical arguments, so callers need not know which one is in use.
    if (enabled) {
      ContentResolverEx.registerContentObserver(
              resolver, uri, descendantFlag, contentObserver, userId);
    } else {
      com.huawei.android.content.ContentResolverEx.registerContentObserver(
              resolver, uri, descendantFlag, contentObserver, userId);
    }
  }
}

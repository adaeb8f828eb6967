package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

    /**
     * 移除或隐藏除当前fragment以外的所有fragment
     *
     * @param fm              fragmentManager
     * @param ft              fragmentTransaction
     * @param currentFragment currentFragment
     * @param remove          是否移除，否则隐藏
     */
    public static void removeOtherFragments(
            final FragmentManager fm,
            final FragmentTransaction ft,
            final Fragment currentFragment,
            final boolean remove) {
        // NewsBoxFragment instances are always skipped. A null currentFragment means every other
        // fragment is processed, since equals(null) is false.
        fm.getFragments()
                .stream()
                .filter(fragment -> !fragment.equals(currentFragment))
                .forEach(fragment -> {
                    if (fragment instanceof NewsBoxFragment) {
                        return;
                    }

                    if (remove) {
                        ft.remove(fragment);
                    } else {
                        ft.hide(fragment);
                    }
                });
    }

    /**
     * 是否有可见的Fragment
     *
     * @param fm fragmentManager
     * @return 是否有可见的Fragment
     */
    public static boolean hasVisibleFragment(final FragmentManager fm) {

        // Null entries in the list are skipped.
        return fm.getFragments()
                .stream()
                .anyMatch(fragment -> fragment != null && fragment.isAdded() && fragment.isVisible() && !fragment.isHidden());
    }

    /**
     * 移除所有的Fragment
     *
     * @param fm fragmentManager
     */
    public static void removeAllFragments(final FragmentManager fm) {
        // Any failure is logged and swallowed; callers get no signal.
        try {
            FragmentTransaction ft = fm.beginTransaction();
            removeOtherFragments(fm, ft, null, true);
            ft.commitNow();
        } catch (Exception e) {
            HiSearchLog.logError("FragmentHelper", "removeAllFragment", "remove error");
        }
    }

    /**
     * 显示某个Fragment
     *
     * @param fm             fragmentManager
     * @param requestFactory fragment
     * @param fragmentArgs   fragmentArgs
     * @return baseFragment
     */
    public static BaseFragment<?> showFragment(
            FragmentManager fm, final RequestFactory requestFactory, final FragmentArgs fragmentArgs) {
        fm.executePendingTransactions();
        return showFragmentInternal(fm, requestFactory, fragmentArgs, false);
    }

    /**
     * show target fragment
     *
     * @param fm             fm
     * @param fragment       fragment
     * @param fragmentArgs   fragmentArgs
     * @return baseFragment
     */
    public static BaseFragment<?> showTargetFragment(
            FragmentManager fm, final BaseFragment<?> fragment, final FragmentArgs fragmentArgs) {
        // The tagged instance is removed once more after removeOtherFragments. The given
        // fragment is returned even when the transaction throws.
        try {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment taggedFragment = fm.findFragmentByTag(FragmentArgs.getTag(fragmentArgs));

            // Passing null means even the tagged fragment is included here.
            removeOtherFragments(fm, ft, null, FragmentArgs.isRemoveOthers(fragmentArgs));

            if (taggedFragment != null) {
                ft.remove(taggedFragment);
            }

            ft.add(FragmentArgs.getContainerId(fragmentArgs), fragment, FragmentArgs.getTag(fragmentArgs));
            ft.commitNow();
        } catch (Exception e) {
            HiSearchLog.logError("FragmentHelper", "showTargetFragment", "show error, tag:" + FragmentArgs.getTag(fragmentArgs));
        }
        return fragment;
    }

    /**
     * Description: 立即执行事务
     *
     * @param fm             fragmentManager
     * @param requestFactory fragment
     * @param fragmentArgs   fragmentArgs
     * @return baseFragment
     */
    public static BaseFragment<?> showFragmentNow(
            FragmentManager fm, final RequestFactory requestFactory, final FragmentArgs fragmentArgs) {
        return showFragmentInternal(fm, requestFactory, fragmentArgs, true);
    }

    /**
     * Description: 显示某个Fragment
     *
     * @param fm             fragmentManager
     * @param requestFactory fragment
     * @param fragmentArgs   fragmentArgs
     * @param isNow          是否立即执行
     * @return baseFragment
     */
    public static BaseFragment<?> showFragmentInternal(
            FragmentManager fm, final RequestFactory requestFactory,
            final FragmentArgs fragmentArgs, final boolean isNow) {
        // Reuses the tagged fragment when it is a BaseFragment; otherwise a new one comes from the
        // factory and is added under the same tag.
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = fm.findFragmentByTag(FragmentArgs.getTag(fragmentArgs));
        try {
            // The tagged fragment is passed as current, so it is never removed or hidden here.
            removeOtherFragments(fm, ft, fragment, FragmentArgs.isRemoveOthers(fragmentArgs));

            if (fragment instanceof BaseFragment) {
                ft.show(fragment);
            } else {
                fragment = requestFactory.createRequest(FragmentArgs.getTag(fragmentArgs), FragmentArgs.getArgs(fragmentArgs));

                ft.add(FragmentArgs.getContainerId(fragmentArgs), fragment, FragmentArgs.getTag(fragmentArgs));
            }

            // isNow picks commitNow; otherwise commit is called.
            if (isNow) {
                ft.commitNow();
            } else {
                ft.commit();
            }
        } catch (Exception e) {
            HiSearchLog.logError("FragmentHelper", "showFragment", "error, tag:" + FragmentArgs.getTag(fragmentArgs));
            return null;
        }
        return (BaseFragment<?>) fragment;
    }

    public static class FragmentArgs {
        public final String tag;
        public final int containerId;
        public final boolean removeOthers;
        public final Object[] args;

        public FragmentArgs(String tag, int containerId, boolean removeOthers, Object[] args) {
            this.tag = tag;
            this.containerId = containerId;
            this.removeOthers = removeOthers;
            this.args = args;
        }

        /**
         * With no extra arguments, args is an empty array, not null.
         */
        public static FragmentArgs create(String tag, int containerId, boolean removeOthers, Object... args) {
            return new FragmentArgs(tag, containerId, removeOthers, args);
        }

        public static String getTag(FragmentArgs fragmentArgs) {
            return fragmentArgs.tag;
        }

        public static boolean isRemoveOthers(FragmentArgs fragmentArgs) {
            return fragmentArgs.removeOthers;
        }

        public static Object[] getArgs(FragmentArgs fragmentArgs) {
            return fragmentArgs.args;
        }

        public static int getContainerId(FragmentArgs fragmentArgs) {
            return fragmentArgs.containerId;
        }
    }
}

/*
 * Wraps a host callback and forwards each lifecycle, configuration, menu and saved-state call to
 * the fragment manager that host holds. Boolean and Parcelable results from the manager are
 * returned unchanged. The controller keeps no state besides the host reference, so all behaviour
 * lives in that manager.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentController {
  /**
   * Every method reads host.mFragmentManager afresh on each call rather than caching it.
   */
  public final FragmentHostCallback<?> host;

  /**
   * Creates a controller attached to the given host callbacks.
   */
  public static FragmentController create(FragmentHostCallback<?> callbacks) {
    Preconditions.checkNotNull(callbacks, "callbacks == null");
    return new FragmentController(callbacks);
  }

  public FragmentController(FragmentHostCallback<?> callbacks) {
    host = callbacks;
  }


  /**
   * View creation for a layout tag goes through the host's fragment manager, and its result is
   * returned as is.
   */
  public View onCreateView2(View parent, String name, Context context, AttributeSet attrs) {
    return host.mFragmentManager.C().onCreateView(parent, name, context, attrs);
  }


  public void dispatchCreate() {
    host.mFragmentManager.g();
  }



  public void dispatchConfigurationChanged(Configuration newConfig) {
    host.mFragmentManager.a(newConfig);
  }

  /**
   * Only a host that also implements StoreOwner can restore state this way. Any other host gets an
   * IllegalStateException and nothing is restored.
   */
  public void restoreSaveState2(Parcelable savedState) {
    if (host instanceof StoreOwner) {
      host.mFragmentManager.a(savedState);
    } else {
      throw new IllegalStateException("Your FragmentHostCallback must implement ViewModelStoreOwner to call "
          + "restoreSaveState(). Call restoreAllState()  if you're still "
          + "using retainNestedNonConfig().");
    }



  }

  public void dispatchOptionsMenuClosed(Menu menu) {
    host.mFragmentManager.a(menu);
  }


  public void attachFragment(Fragment fragment) {
    // The host is passed as both of the first two arguments, followed by the fragment.
    host.mFragmentManager.a(host, host, fragment);
  }

  public void dispatchMultiWindowModeChanged(boolean isInMultiWindowMode) {
    host.mFragmentManager.a(isInMultiWindowMode);
  }

  public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    return host.mFragmentManager.a(menu, inflater);
  }

  public boolean dispatchOptionsItemSelected(MenuItem item) {
    return host.mFragmentManager.a(item);
  }


  public void dispatchStart() {
    host.mFragmentManager.i();
  }

  public void dispatchPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    host.mFragmentManager.b(isInPictureInPictureMode);
  }

  public boolean dispatchPrepareOptionsMenu(Menu menu) {
    return host.mFragmentManager.b(menu);
  }

  public boolean dispatchContextItemSelected(MenuItem item) {
    return host.mFragmentManager.b(item);
  }

  public void dispatchResume() {
    host.mFragmentManager.j();
  }

  public void dispatchPause() {
    host.mFragmentManager.l();
  }

  public void dispatchStop() {
    host.mFragmentManager.m();
  }

  public void dispatchDestroyView() {
    host.mFragmentManager.o();
  }

  public void dispatchDestroy() {
    host.mFragmentManager.p();
  }

  public void dispatchDetach() {
    host.mFragmentManager.q();
  }

  /**
   * Passes true to the manager and returns the manager's boolean result.
   */
  public boolean execPendingActions() {
    return host.mFragmentManager.d(true);
  }

  /**
   * This is the same object every other method forwards to, so calls made on it directly act on
   * the state this controller drives.
   */
  public FragmentManager getSupportFragmentManager() {
    return host.mFragmentManager;
  }

  public void noteStateNotSaved() {
    host.mFragmentManager.K();
  }

  /**
   * Saves the state of the fragment tree at this controller's host.
   *
   * @return a Parcelable representing the state of the fragment tree
   */
  public Parcelable saveAllState() {
    // The Parcelable built here is the kind of value restoreSaveState2 takes back on a host that
    // implements StoreOwner.
    return host.mFragmentManager.N();
  }
}

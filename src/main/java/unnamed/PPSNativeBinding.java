/*
 * Data-binding base for an ad native view with an image, holding the view model and position that
 * the abstract setters supply.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;

public abstract class PPSNativeBinding extends ViewDataBinding {
  public final ImageView imageView;

  public NewsBoxViewModel mViewModel;

  public final PPSNativeView nativeView;

  public int mPosition;

  public PPSNativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, PPSNativeView nativeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.nativeView = nativeView;
  }

  /**
   * Concrete binding subclasses implement these setters.
   */
  public abstract void setViewModel(NewsBoxViewModel viewModel);

  public abstract void setPosition(int position);
}

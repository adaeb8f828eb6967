/*
 * Abstract binding base that keeps three views of an action bar for subclasses to bind: a view-all
 * text, a refresh image and a load-more layout. Its constructor passes the component, the root
 * view and the local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class TitleIconActionBarBinding extends ViewDataBinding {
    public final ImageView refreshButton;
    public final LinearLayout loadMoreButton;
    public final HwTextView viewAllText;

    public TitleIconActionBarBinding(Object dataBindingComponent, View view, int localFieldCount, HwTextView viewAllText, ImageView refreshButton, LinearLayout loadMoreButton, LinearLayout linearLayout2) {
        super(dataBindingComponent, view, localFieldCount);
        this.viewAllText = viewAllText;
        this.refreshButton = refreshButton;
        this.loadMoreButton = loadMoreButton;
    }
}

/*
 * ActionNavigator that passes each of its three navigate overloads unchanged to a wrapped
 * delegate, while also carrying a list position fixed at construction.
 */
package unnamed;

import com.huawei.search.net.bean.NewsModel;

public class ForwardingCallback implements ActionNavigator {
  public ActionNavigator delegate;
  
  public int position;
  
  public ForwardingCallback(ActionNavigator delegate, int position) {
    this.delegate = delegate;
    this.position = position;
  }
  
  /**
   * The stored position is only returned here; navigate calls use the index passed by their
   * caller.
   */
  public int getPosition() {
    return this.position;
  }
  
  @Override
  public void navigate(String target, int index) {
    this.delegate.navigate(target, index);
  }
  
  @Override
  public void navigate(String target, NewsModel model, int index, String extra) {
    this.delegate.navigate(target, model, index, extra);
  }
  
  @Override
  public void navigate(String target, String extra) {
    this.delegate.navigate(target, extra);
  }
}

/*
 * Specializes a callback registry for property-change callbacks: the shared notifier passes each
 * callback the sender and the int argument, and drops the unused Void argument.
 */
package unnamed;

public class ActionBinder extends CallbackRegistry2<Observable4.PropertyChangedCallback, Observable4, Void> {

  public static final Notifier<Observable4.PropertyChangedCallback, Observable4, Void> binder = new Notifier<Observable4.PropertyChangedCallback, Observable4, Void>() {

    @Override
    public void onNotify(Observable4.PropertyChangedCallback propertyChangedCallback, Observable4 sender, int arg, Void arg2) {
      propertyChangedCallback.onChanged(sender, arg);
    }
  };

  public ActionBinder() {
    super(binder);
  }
}

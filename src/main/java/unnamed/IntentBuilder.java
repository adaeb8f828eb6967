/*
 * Chainable holder for a request code: create starts a fresh builder, and each setter returns the
 * same instance so calls can be chained.
 */
package unnamed;

import android.content.Intent;

public class IntentBuilder {

  public int requestCode;

  public static IntentBuilder create() {
    return new IntentBuilder();
  }

  public int getRequestCode() {
    return requestCode;
  }

  public IntentBuilder setRequestCode(int requestCode) {
    this.requestCode = requestCode;
    return this;
  }

  public IntentBuilder withIntent(Intent intent) {
    return this;
  }

  public IntentBuilder withFlags(int intFlags) {
    return this;
  }
}

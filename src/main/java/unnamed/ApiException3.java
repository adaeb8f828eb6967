/*
 * Exception type that adds no state of its own; each constructor hands the message and cause to
 * BaseException2.
 */
package unnamed;

public class ApiException3 extends BaseException2 {

    public static final long serialVersionUID = -6695462944287282185L;

    public ApiException3() {

    }

    public ApiException3(String detailMessage) {
        super(detailMessage);
    }

    public ApiException3(String detailMessage, Throwable ex) {
        super(detailMessage, ex);
    }
}

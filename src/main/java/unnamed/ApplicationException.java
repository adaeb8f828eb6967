/*
 * HttpProtocolException subtype offering empty, message, and message-with-cause constructors, each
 * passed straight to the parent.
 */
package unnamed;

public class ApplicationException extends HttpProtocolException {
  public static final long serialVersionUID = 814586927989932284L;
  
  public ApplicationException() {}
  
  public ApplicationException(String message) {
    super(message);
  }
  
  public ApplicationException(String message, Throwable cause) {
    super(message, cause);
  }
}

/*
 * Exception carrying a CallbackConfigurable alongside its message, stored in a final field and
 * returned by getResponse.
 */
package unnamed;

@Deprecated
public class ResponseException
  extends EscapedMessageException
{
  public static final long serialVersionUID = -8646722842745617323L;
  public final CallbackConfigurable response;
  
  public ResponseException(String message, CallbackConfigurable response)
  {
    super(message);
    this.response = response;
  }
  
  public CallbackConfigurable getResponse()
  {
    return this.response;
  }
}

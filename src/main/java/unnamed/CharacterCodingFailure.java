/*
 * CharacterCodingException that carries a custom message: the base class takes no message, so the
 * text is kept in a field and returned by getMessage.
 */
package unnamed;

import java.nio.charset.CharacterCodingException;

public class CharacterCodingFailure extends CharacterCodingException {
  public static final long serialVersionUID = 6077207720446368695L;
  
  public final String message;
  
  public CharacterCodingFailure(String message) {
    this.message = message;
  }
  
  @Override
  public String getMessage() {
    return this.message;
  }
}

/*
 * Appends an exception's message to the caller's builder and returns the builder's full text.
 */
package unnamed;

public final class ErrorMessages {

    public static String appendMessage(BaseException e, StringBuilder sb){
        sb.append(e.getMessage());
        return sb.toString();
    }
}

/*
 * Unchecked exception that carries a message and, optionally, the underlying cause.
 */
package unnamed;

public class AppException2 extends RuntimeException{
	public static final long serialVersionUID = 5826628116387454129L;

	public AppException2(String msg) {
		super(msg);
	}

	public AppException2(String msg, Throwable cause) {
		super(msg, cause);
	}

}

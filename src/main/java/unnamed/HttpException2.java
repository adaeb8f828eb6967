package unnamed;

import java.util.Objects;

import retrofit2.Response;

/** Exception for an unexpected response from a remote server. */
public class HttpException2 extends RuntimeException {
  public static String buildMessage(Response<?> response) {
    // Checked before buildMessage reads code and message from the response.
    Objects.requireNonNull(response, "response == null");
    return "HTTP " + response.code() + " " + response.message();
  }

  /**
   * getMessage() returns the built text, for example "HTTP 404 Not Found", while message() returns
   * only the raw status message.
   */
  public final int code;
  public final String message;
  public final transient Response<?> response;

  public HttpException2(Response<?> response) {
    super(buildMessage(response));
    this.code = response.code();
    this.message = response.message();
    this.response = response;
  }

  /** HTTP status code. */
  public int code() {
    return code;
  }

  /** HTTP status message. */
  public String message() {
    return message;
  }

  /**
   * The full HTTP response. This may be null if the exception was serialized.
   */
  public Response<?> response() {
    return response;
  }
}

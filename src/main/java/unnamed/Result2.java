/*
 * Success-or-failure result built through two factories, each of which rejects a null argument
 * with NullPointerException.
 */
package unnamed;

import retrofit2.Response;

public final class Result2<T> {

    public static <T> Result2<T> success(Response<T> adResult) {
        if (adResult == null) {
            throw new NullPointerException("response == null");
        } else {
            // A success passes a null error, and a failure passes a null response.
            return new Result2<>(adResult, null);
        }
    }

    public static <T> Result2<T> failure(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        } else {
            return new Result2<>(null, error);
        }
    }

    public Result2(Response<T> adResult, Throwable error) {
    }
}

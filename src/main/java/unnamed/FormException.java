/*
 * Pairs an exception message with a typed error code; the one-argument constructor uses the code's
 * enum name as the message, so new FormException(ErrorCode.PERMISSION_DENY) reads
 * "PERMISSION_DENY".
 */
package unnamed;

/**
 * A failed form request, with the form manager's error code.
 */
public class FormException extends Exception {
    private final ErrorCode errorCode;

    public FormException(ErrorCode errorCode) {
        this(errorCode, errorCode.name());
    }

    public FormException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /** Codes as the form manager service returns them. */
    public enum ErrorCode {
        INTERNAL_ERROR(1),
        INPUT_PARAM_INVALID(2),
        PERMISSION_DENY(3),
        BMS_RPC_ERROR(4),
        SEND_BMS_MSG_ERROR(5),
        FMS_RPC_ERROR(6),
        SEND_FMS_MSG_ERROR(7),
        FORM_DUPLICATE_ADDED(8),
        FORM_IN_RECOVER(9),
        FORM_NOT_SELF_OWNED(10);

        /**
         * The service's number, not the ordinal: INTERNAL_ERROR has ordinal 0 but code 1, so match
         * service values through getCode.
         */
        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}

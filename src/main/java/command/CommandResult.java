package command;

/**
 * The outcome of one command: success flag, the message (a string resource id) and the drone's error code.
 */
public class CommandResult {

    public boolean success;
    public int code;
    private int errorCode;

    public CommandResult(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public CommandResult(boolean success, int code, int errorCode) {
        this(success, code);
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getMessage() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

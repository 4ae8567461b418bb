package command;

/**
 * Called once per command with its outcome and the parsed reply (null on failure).
 */
public interface ResultCallback<T> {

    void onResult(CommandResult result, T data);
}

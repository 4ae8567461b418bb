/*
 * Provides shared result handling for command handlers that register with the CommandDispatcher
 * singleton and send packets through SessionManager. A subclass calls attach or attachWith to
 * start receiving events, init to supply the Context the toast variants need, and detach to stop.
 * Each handle* method turns one outcome into a callback. When isRemote is true, the reply model's
 * own callback receives it, usually graded by the model's error code. When it is false, the
 * originating packet's callback receives a cmd_fail failure with a null model. onResponse,
 * onCommandResult and onProgress are empty, so subclasses override only what they use.
 */
package app.command2;

import android.content.Context;
import android.widget.Toast;

import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.R;

import app.message3.BaseModel;
import app.x8.error.ErrorMessages;
import command.CommandCallback;
import command.CommandListener;
import app.command.CommandPacket;
import command.CommandResult;
import session.CommandDispatcher;
import session.RequestSender;
import session.SessionManager;

/**
 * 包含了一些通用的回调逻辑，避免重复代码。如果子类如果需要特殊处理，可以选择不用父类的某种实现
 */
public abstract class BaseCommandHandler implements CommandCallback, CommandListener {
    /**
     * Used only to resolve error text and show toasts. It stays null until init runs; in that case
     * the toast variants skip the toast but still invoke the callback.
     */
    private Context context;

    /**
     * Registers this instance with the shared dispatcher; detach removes the same instance.
     */
    public void attach() {
        CommandDispatcher.getInstance().addListener(this);
    }

    /**
     * Registers this instance with the dispatcher together with the given RequestSender, rather
     * than through addListener as attach does.
     */
    public void attachWith(RequestSender sender) {
        CommandDispatcher.getInstance().attachListener(this, sender);
    }

    protected boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * On a remote reply the model's callback receives a null CommandResult plus the model, so the
     * receiver must judge success from the model itself. Otherwise the packet's callback gets a
     * failure. Neither the model (remote path) nor the packet and its callback (local path) is
     * null-checked before use, so they must be non-null.
     */
    protected void handleSimpleResult(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                model.getCallback().onResult(null, model);
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Remote replies are reported as success without looking at the error code. The local path
     * skips the call when the packet's callback is null, but the packet itself must be non-null.
     */
    protected void handleSuccessOrNotify(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
            }
        } else {
            if (isNotNull(packet.getCallback())) {
                packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
            }
        }
    }

    /**
     * Remote success hands the reply on, as the other variants do: its readers (the sport-mode query's
     * DroneViewModel) read the reply's fields.
     */
    public void handleResultNoExtra(boolean isRemote, BaseModel model, CommandPacket packet) {
        // The error code is not consulted here, so a reply carrying a nonzero code still arrives
        // as success.
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Grades remote replies by error code: 0 becomes success and any other value a failure
     * carrying the code, e.g. code 3 yields CommandResult(false, cmd_fail, 3). This is the only
     * variant whose local path tolerates a null packet as well as a null callback.
     */
    protected void handleResultWithCode(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            if (packet != null && packet.getCallback() != null) {
                packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
            }
        }
    }

    /**
     * Like handleResultWithCode, but on a nonzero code it first toasts the text ErrorMessages
     * gives for that code and then reports the failure. An empty text suppresses the toast, and a
     * missing context skips both lookup and toast. The local path needs a non-null packet
     * callback.
     */
    protected void handleResultWithToast(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    if (context != null) {
                        // This uses control error text, while handleFcResult uses command
                        // error text for the same codes.
                        String errorMessage = ErrorMessages.getCtrlErrorText(context, model.getErrorCode());
                        if (!errorMessage.equals("")) {
                            X8ToastUtil.showToast(context, errorMessage, Toast.LENGTH_SHORT);
                        }
                    }
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Delivers the same callbacks as handleResultNoToast, and on a nonzero code the remote path
     * shows nothing to the user.
     */
    protected void handleResultWithLog(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    if (context != null) {
                        String errorMessage = context.getString(R.string.cmd_fail);
                        int errorCode = model.getErrorCode();
                    }
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Grades remote replies by error code exactly as handleResultWithCode does, but the local path
     * calls the packet callback without a null check.
     */
    protected void handleResultNoToast(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Toasts the command error text for a nonzero code before reporting the failure with the code
     * attached. handleFcAckResult follows identical steps, so a change to one leaves the two
     * behaving differently.
     */
    protected void handleFcResult(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    if (context != null) {
                        String errorMessage = ErrorMessages.getCmdErrorText(context, model.getErrorCode());
                        if (!errorMessage.equals("")) {
                            X8ToastUtil.showToast(context, errorMessage, Toast.LENGTH_SHORT);
                        }
                    }
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Same sequence as handleFcResult: on a nonzero code, a command error text toast, then the
     * callback with the code attached.
     */
    protected void handleFcAckResult(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    if (context != null) {
                        String errorMessage = ErrorMessages.getCmdErrorText(context, model.getErrorCode());
                        if (!errorMessage.equals("")) {
                            X8ToastUtil.showToast(context, errorMessage, Toast.LENGTH_SHORT);
                        }
                    }
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Callback outcomes match handleResultWithLog: success on code 0, otherwise failure with the
     * code, and no toast.
     */
    protected void handleErrorWithLog(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    if (context != null) {
                        String errorMessage = context.getString(R.string.cmd_fail);
                        int errorCode = model.getErrorCode();
                    }
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Same grading as handleResultNoToast, so a subclass may call either name and its callbacks
     * see no difference.
     */
    protected void handleErrorNoToast(boolean isRemote, BaseModel model, CommandPacket packet) {
        if (isRemote) {
            if (isNotNull(model.getCallback())) {
                if (model.getErrorCode() == 0) {
                    model.getCallback().onResult(new CommandResult(true, R.string.cmd_success), model);
                } else {
                    model.getCallback().onResult(new CommandResult(false, R.string.cmd_fail, model.getErrorCode()), model);
                }
            }
        } else {
            packet.getCallback().onResult(new CommandResult(false, R.string.cmd_fail), null);
        }
    }

    /**
     * Counterpart of attach. Because it is protected, only subclasses or same-package code can
     * unregister a handler.
     */
    protected void detach() {
        CommandDispatcher.getInstance().removeListener(this);
    }

    /**
     * Empty by default, so a subclass that registers but does not override this ignores responses.
     */
    @Override
    public void onResponse(int softId, int softType, BaseModel model) {
    }

    /**
     * Hook for a subclass to route an outcome to one of the handle* methods. The base does
     * nothing, and nothing in this class calls it.
     */
    protected void onCommandResult(boolean isRemote, int softId, int softType, BaseModel model, CommandPacket packet) {
    }

    /**
     * A null packet is dropped silently and no callback fires; any other packet is handed to the
     * SessionManager singleton.
     */
    public void sendCommand(CommandPacket packet) {
        if (packet == null) {
            return;
        }
        SessionManager.getInstance().sendCommand(packet);
    }

    /**
     * Empty default: progress updates are ignored unless a subclass overrides this.
     */
    @Override
    public void onProgress(int currentPos, int max, CommandPacket packet) {

    }

    /**
     * Must run before any failure should produce a toast. The context is stored as given and later
     * passed to ErrorMessages and X8ToastUtil.
     */
    public void init(Context context) {
        this.context = context;
    }
}

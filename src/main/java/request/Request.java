package request;

/**
 * A request sent to the drone (app.command.CommandPacket); some builders return it under this name.
 */
public interface Request {
}

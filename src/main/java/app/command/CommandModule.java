package app.command;

/**
 * Names the same ModuleType as BaseCommand (CommandModule.ModuleType is BaseCommand.ModuleType).
 */
public class CommandModule extends BaseCommand {
}

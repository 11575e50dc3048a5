/*
 * Holds one sub command's name, sender restriction, typed argument list and action, and runs it.
 * execute rejects non-player senders when the flag is set and checks the argument count. It then
 * validates and converts each typed argument through its ArgumentType and passes the resulting
 * objects to the action.
 */
package me.vallero.mu.utilities.commands;

import java.util.function.BiConsumer;

import me.vallero.mu.utilities.commands.Command.ArgumentType;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SubCommand {
	private Command command;
	private String name;
	private boolean onlyPlayer;
	private ArgumentType[] args;
	private String[] argsName;
	private BiConsumer<CommandSender, Object[]> execute;
	
	public SubCommand(Command command, String name, BiConsumer<CommandSender, Object[]> execute) {
		// Constructors without the onlyPlayer flag make the sub command player-only.
		this(command, name, true, new ArgumentType[0], new String[0], execute);
	}
	
	public SubCommand(Command command, String name, boolean onlyPlayer, BiConsumer<CommandSender, Object[]> execute) {
		this(command, name, onlyPlayer, new ArgumentType[0], new String[0], execute);
	}
	
	public SubCommand(Command command, String name, ArgumentType[] args, String[] argsName, BiConsumer<CommandSender, Object[]> execute) {
		this(command, name, true, args, argsName, execute);
	}
	
	public SubCommand(Command command, String name, boolean onlyPlayer, ArgumentType[] args, String[] argsName, BiConsumer<CommandSender, Object[]> execute) {
		this.command = command;
		this.name = name;
		this.onlyPlayer = onlyPlayer;
		this.args = args;
		this.argsName = argsName;
		this.execute = execute;
	}
	
	/**
     * Execute the sub command.
     * 
     * @param sender command sender.
     * @param args arguments.
     */
	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player) && this.onlyPlayer) {
			sender.sendMessage("§cOnly a player can perform this command!");
		}
		else {
			// Only a minimum count is enforced, so more arguments than typed slots are accepted.
			if(args.length < this.args.length) {
				sender.sendMessage("§cInvalid syntax! " + getSyntax());
				return;
			}
			
			// Type args to Object
			Object[] objects = new Object[args.length];
			
			// Parse and check format
			for(int i = 0; i < objects.length; i++) {
				// Arguments past the typed ones are passed to the action as raw strings.
				if(i >= this.args.length)
					objects[i] = args[i];
				else {
					if(this.args[i].isValid(args[i])) 
						objects[i] = this.args[i].parse(args[i]);
					else {
						// Stops at the first bad argument and numbers it from 1 for the sender.
						sender.sendMessage("§cError at argument " + (i + 1) + " : " + this.args[i].getErrorMessage());
						return;
					}
				}
			}
			
			// Execute function
			this.execute.accept(sender, objects);
		}
	}
	
	public Command getCommand() {
		return this.command;
	}
	
	public String getName() {
		return this.name;
	}
	
	public boolean isOnlyPlayer() {
		return this.onlyPlayer;
	}
	
	/**
	 * Needs argsName to have at least as many entries as args. Command "shop", name "Buy" and
	 * names ["item", "amount"] give "/shop buy <item> <amount>".
	 */
	public String getSyntax() {
		String args = "";
		
		for(int i = 0; i < this.args.length; i++) {
			args += "<" + argsName[i] + ">";
			
			if(i != this.args.length - 1)
				args += " ";
		}
		
		return "/" + this.command.getName() + " " + this.name.toLowerCase() + " " + args;
	}
	
	public ArgumentType[] getArgs() {
		return this.args;
	}
}

/*
 * Routes a Bukkit command to named sub commands. onCommand re-splits the raw arguments so
 * double-quoted text stays one argument and checks the sender's permission. It then picks the
 * SubCommand whose name equals the first argument and hands it the rest. A sub command registered
 * under the empty name acts as a fallback. ArgumentType supplies the parsers and error messages
 * SubCommand uses to validate input.
 */
package me.vallero.mu.utilities.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Function;

import me.vallero.mu.utilities.MathUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command implements CommandExecutor {
	private String name;
	private String permission;
	/**
	 * Keyed by each sub command's name, so a second one with the same name replaces the first;
	 * lookups are case-sensitive.
	 */
	private HashMap<String, SubCommand> subCommands;
	
	public Command(String name, String permission) {
		this.name = name;
		this.permission = permission;
		this.subCommands = new HashMap<>();
	}
	
	public Command(String name, String permission, SubCommand... subcommands) {
		this.name = name;
		this.permission = permission;
		this.subCommands = new HashMap<>();
		for(SubCommand sc : subcommands) {
			this.subCommands.put(sc.getName(), sc);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
		args = splitArguments(args);
		
		if (sender.hasPermission(this.permission)) {
			if (args.length > 0) {
				// The first token must equal a key exactly; for "give Sword 2" the "give" sub
				// command receives ["Sword", "2"].
				if (subCommands.containsKey(args[0])) {
					String[] inputs = Arrays.copyOfRange(args, 1, args.length);
					subCommands.get(args[0]).execute(sender, inputs);
				} else if (subCommands.containsKey("")) {
					// The empty-name fallback receives every token, including the first, because
					// none was consumed as a name.
					subCommands.get("").execute(sender, args);
				} else {
					// Nothing ran and nothing was sent, so the server shows the command's usage.
					return false;
				}
			}
			else {
				// Lists the registered names in HashMap order, e.g. "/shop <buy, sell>".
				sender.sendMessage("§cInvalid command! /" + name + " <" + String.join(", ", subCommands.keySet()) + ">");
			}
		}
		else {
			sender.sendMessage("§cYou don't have the permission to perform this command!");
		}
		
		return true;
	}
	
	/**
	 * Joins the tokens with spaces and re-splits them, flipping a quoted state at each double
	 * quote, which is dropped. For ["give", "\"Big", "Sword\"", "2"] this gives ["give", "Big
	 * Sword", "2"]; an unclosed quote keeps the rest as one token.
	 */
	public String[] splitArguments(String[] args) {
		ArrayList<String> res = new ArrayList<>();
		String src = String.join(" ", args);
		String str = "";
		boolean quoted = false;
		
		for(int i = 0; i < src.length(); i++) {
			char ch = src.charAt(i);
			
			if(ch == '\"')
				quoted = !quoted;
			else if(ch == ' ' && !quoted) {
				// Two unquoted spaces in a row produce an empty-string token.
				res.add(str);
				str = "";
			}
			else {
				str += ch;
			}
		}
		// An empty input leaves str empty, so the result is an empty array.
		if(!str.isEmpty())
			res.add(str);
		
		return res.toArray(new String[res.size()]);
	}
	
	/**
     * Gets the command name.
     * 
     * @return command's name.
     */
	public String getName() {
		return this.name;
	}
	
	/**
     * Gets the permission.
     */
	public String getPermission() {
		return this.permission;
	}
	
	/**
     * Sets the permission.
     */
	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	/**
     * Gets all sub commands of this command.
     * 
     * @return sub commands.
     */
	public Collection<SubCommand> getSubCommands() {
		// HashMap.values() is a live view of the map.
		return this.subCommands.values();
	}
	
	/**
     * Adds a sub command to this parent command.
     * 
     * @param sc sub command to add.
     */
	public void addSubCommand(SubCommand sc) {
		this.subCommands.put(sc.getName(), sc);
	}
	
	public enum ArgumentType {
		INT("§cInvalid argument, you must enter an integer!", 
		(String input) -> {
				return Integer.parseInt(input);
		}),
		STRING("§cInvalid argument, you must enter a string!",
		(String input) -> {
				return input;
		}),
		OFFLINE_PLAYER("§cInvalid player's username!",
		(String input) -> {
				return Bukkit.getOfflinePlayer(input);
		}),
		PLAYER("§cInvalid player's username!",
		(String input) -> {
				return Bukkit.getPlayer(input);
		}),
		PLAYER_UUID("§cInvalid player uuid!",
		(String input) -> {
				if(MathUtil.isUUID(input)) {
					UUID uuid = UUID.fromString(input);
					return Bukkit.getPlayer(uuid);
				}
				else
					throw new IllegalArgumentException();
		});
		
		// Fields
		private final String errorMessage;
		private final Function<String, Object> parser;
		
		// Constructors
		ArgumentType(String errorMessage, Function<String, Object> parser) {
			this.errorMessage = errorMessage;
			this.parser = parser;
		}
		
		/**
	     * Gets the error message.
	     */
		public String getErrorMessage() {
			return this.errorMessage;
		}
		
		/**
	     * Checks if string matches this argument type.
	     */
		public boolean isValid(String input) {
			// Valid only when the parser neither throws nor returns null, so PLAYER rejects
			// players who are not online and INT rejects text that parseInt cannot read or that
			// exceeds int range.
			try {
				if(parser.apply(input) != null)
					return true;
			}
			catch(Exception e) {}
			return false;
		}
		
		/**
	     * Parses string to this argument type.
	     */
		public Object parse(String input) {
			// Runs the parser a second time after isValid; on failure it prints the stack trace
			// and returns null.
			try {
				return parser.apply(input);
			}
			catch(Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}

/*
 * Builds the /mu command with its sub commands, each answered by reply(). main feeds
 * standard-input lines into that command as one of three senders. Each sender collects its
 * messages in told. After every input line, main prints and then empties every sender's list,
 * including messages sent to senders other than the one who typed.
 */
package me.vallero.mu.utilities.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.BiConsumer;

import me.vallero.mu.utilities.commands.Command.ArgumentType;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Does the server's part for one command, /mu: reads "<sender> /<label> <args...>" lines from
 * standard input and prints each message a sender is told as "<sender> <- <message>".
 */
public class Example {
	/**
	 * A sender that keeps what it is told; a null permission holds every permission.
	 */
	static class Sender implements CommandSender {
		final String name;
		final String permission;
		/**
		 * Collects every message sent to this sender. CommandTest.run and main empty it between
		 * commands.
		 */
		final List<String> told = new ArrayList<>();
		
		Sender(String name, String permission) {
			this.name = name;
			this.permission = permission;
		}
		
		public void sendMessage(String message) {
			told.add(message);
		}
		
		public boolean hasPermission(String permission) {
			// Compares the whole string, so a non-null sender holds exactly one permission.
			return this.permission == null || this.permission.equals(permission);
		}
	}
	
	/**
	 * An online player: joins the server when made.
	 */
	static class User extends Sender implements Player {
		/**
		 * Random for each instance, so the ids change from run to run.
		 */
		final UUID id = UUID.randomUUID();
		
		User(String name, String permission) {
			super(name, permission);
			Bukkit.join(this);
		}
		
		public String getName() {
			return name;
		}
		
		public UUID getUniqueId() {
			return id;
		}
	}
	
	/**
	 * Answers the sender with the sub command's name and what it received; words are quoted.
	 */
	static BiConsumer<CommandSender, Object[]> reply(String sub) {
		return (sender, args) -> {
			List<String> got = new ArrayList<>();
			for(Object arg : args)
				got.add(arg instanceof OfflinePlayer p ? p.getName() + " (" + p.getUniqueId() + ")" : arg instanceof String ? "\"" + arg + "\"" : arg.toString());
			sender.sendMessage(sub + ": " + got);
		};
	}
	
	static Command command() {
		Command mu = new Command("mu", "mu.use");
		mu.addSubCommand(new SubCommand(mu, "give", new ArgumentType[] { ArgumentType.PLAYER, ArgumentType.INT }, new String[] { "player", "amount" }, reply("give")));
		mu.addSubCommand(new SubCommand(mu, "whois", false, new ArgumentType[] { ArgumentType.PLAYER_UUID }, new String[] { "uuid" }, reply("whois")));
		mu.addSubCommand(new SubCommand(mu, "seen", false, new ArgumentType[] { ArgumentType.OFFLINE_PLAYER }, new String[] { "name" }, reply("seen")));
		mu.addSubCommand(new SubCommand(mu, "say", false, new ArgumentType[] { ArgumentType.STRING }, new String[] { "text" }, reply("say")));
		// The sub command named "" receives any first word that no other sub command matches.
		mu.addSubCommand(new SubCommand(mu, "", false, reply("other")));
		return mu;
	}
	
	public static void main(String[] args) {
		List<Sender> senders = List.of(new Sender("console", null), new User("Alex", "mu.use"), new User("Bob", "none"));
		System.out.println("Online: Alex " + Bukkit.getPlayer("Alex").getUniqueId() + " (may use /mu), Bob " + Bukkit.getPlayer("Bob").getUniqueId() + " (may not)");
		Command mu = command();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			// The limit of 2 keeps the whole command in one piece: "Alex /mu give Bob 5" becomes
			// ["Alex", "/mu give Bob 5"].
			String[] line = in.nextLine().split(" ", 2);
			// Every online player here was created as a User, so the cast holds. An unknown name
			// gives null, which the next check catches.
			Sender sender = line[0].equals("console") ? senders.get(0) : (Sender) Bukkit.getPlayer(line[0]);
			if(sender == null || line.length < 2 || !line[1].startsWith("/")) {
				System.out.println("Type: <console|Alex|Bob> /mu <sub> <args...>");
				continue;
			}
			// Removes the leading slash. The first word is the label, and the remaining words
			// become the arguments.
			String[] words = line[1].substring(1).split(" ");
			if(words[0].equalsIgnoreCase(mu.getName()))
				mu.onCommand(sender, null, words[0], Arrays.copyOfRange(words, 1, words.length));
			else
				sender.told.add("Unknown command.");
			for(Sender s : senders) {
				s.told.forEach(message -> System.out.println(s.name + " <- " + message));
				s.told.clear();
			}
		}
	}
}

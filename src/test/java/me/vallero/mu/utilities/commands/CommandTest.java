/*
 * Tests the /mu command from Example.command() through its onCommand entry, using senders that
 * record every message instead of sending it. Alex and Bob are created once and join Bukkit's
 * online players when the class loads, so name and UUID lookups can find them. JUnit makes a new
 * instance for each test, so each test gets a fresh mu built by Example.command().
 */
package me.vallero.mu.utilities.commands;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import me.vallero.mu.utilities.commands.Example.Sender;
import me.vallero.mu.utilities.commands.Example.User;

import org.junit.jupiter.api.Test;

class CommandTest {
	static final Sender console = new Sender("console", null);
	static final User alex = new User("Alex", "mu.use"), bob = new User("Bob", "none");
	final Command mu = Example.command();
	
	/**
	 * Clears the sender's earlier messages so the result holds only this call's output. An empty
	 * line becomes zero arguments, because "".split(" ") would give one empty word. The call must
	 * also return true.
	 */
	List<String> run(Sender sender, String line) {
		sender.told.clear();
		assertTrue(mu.onCommand(sender, null, "mu", line.isEmpty() ? new String[0] : line.split(" ")));
		return sender.told;
	}
	
	@Test
	void routing() {
		// Bob only has the "none" permission, so he is refused before any sub command is looked
		// up.
		assertEquals(List.of("§cYou don't have the permission to perform this command!"), run(bob, "say hi"));
		String usage = run(alex, "").get(0);
		assertTrue(usage.startsWith("§cInvalid command! /mu <") && usage.contains("give") && usage.contains("whois"), usage);
		assertEquals(List.of("say: [\"hi\", \"there\"]"), run(console, "say hi there"));
		// "hello" matches no sub command, so the sub command named "" receives every word.
		assertEquals(List.of("other: [\"hello\", \"world\"]"), run(console, "hello world"));
		// Adding a sub command under a name that is already registered replaces the earlier one,
		// as the next assertion shows.
		mu.addSubCommand(new SubCommand(mu, "say", false, Example.reply("new say")));
		assertEquals(List.of("new say: [\"hi\"]"), run(console, "say hi"));
		assertFalse(new Command("x", "mu.use").onCommand(alex, null, "x", new String[] { "nothing" }));
	}
	
	@Test
	void quotedArguments() {
		assertEquals(List.of("say: [\"a\", \"b c\"]"), run(console, "say a \"b c\""));
		// Two spaces in a row give an empty word, which is passed on as "".
		assertEquals(List.of("say: [\"a\", \"\", \"b\"]"), run(console, "say a  b"));
	}
	
	@Test
	void runningSubCommand() {
		// "give" is built without the false flag and refuses the console.
		assertEquals(List.of("§cOnly a player can perform this command!"), run(console, "give Bob 5"));
		assertEquals(List.of("§cInvalid syntax! /mu give <player> <amount>"), run(alex, "give Bob"));
		// Argument numbers start at 1 after the sub command's name, so "x" is argument 2.
		assertEquals(List.of("§cError at argument 2 : §cInvalid argument, you must enter an integer!"), run(alex, "give Bob x"));
		// "bob" still resolves to Bob because the name lookup ignores case. The extra word is
		// passed through as a plain string.
		assertEquals(List.of("give: [Bob (" + bob.id + "), 5, \"extra\"]"), run(alex, "give bob 5 extra"));
	}
	
	@Test
	void argumentTypes() {
		assertEquals(List.of("§cError at argument 1 : §cInvalid player's username!"), run(alex, "give Nobody 5"));
		assertEquals(List.of("whois: [Alex (" + alex.id + ")]"), run(console, "whois " + alex.id));
		// A well-formed random UUID that belongs to no online player gets the same error as a
		// malformed one.
		for(String uuid : new String[] { "123", "a-b-c-d-e", UUID.randomUUID().toString() })
			assertEquals(List.of("§cError at argument 1 : §cInvalid player uuid!"), run(console, "whois " + uuid));
		assertTrue(run(console, "seen Steve").get(0).startsWith("seen: [Steve ("));
	}
}

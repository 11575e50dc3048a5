// Stand-in for the Bukkit server API: the type alone.
package org.bukkit.command;

public abstract class Command {
}

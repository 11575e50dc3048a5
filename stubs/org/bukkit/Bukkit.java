// Stand-in for the Bukkit server API: only the members that this library and its example call.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static final Map<UUID, Player> online = new LinkedHashMap<>();
	
	private record Known(String getName, UUID getUniqueId) implements OfflinePlayer {}
	
	/**
	 * Puts a player online; the stand-in's own way for a player to join.
	 */
	public static void join(Player player) {
		online.put(player.getUniqueId(), player);
	}
	
	/**
	 * Exact names only here; Bukkit also matches name prefixes.
	 */
	public static Player getPlayer(String name) {
		for(Player player : online.values()) {
			if(player.getName().equalsIgnoreCase(name))
				return player;
		}
		return null;
	}
	
	public static Player getPlayer(UUID id) {
		return online.get(id);
	}
	
	public static OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : new Known(name, UUID.nameUUIDFromBytes(name.getBytes()));
	}
}

// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();
	
	UUID getUniqueId();
}

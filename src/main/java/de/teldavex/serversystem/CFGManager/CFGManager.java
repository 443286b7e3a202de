/*
 * Static holders for a shared file and configuration read by commands.
 */
package de.teldavex.serversystem.CFGManager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class CFGManager {
	
	public static File f;
	public static FileConfiguration cfg;

}

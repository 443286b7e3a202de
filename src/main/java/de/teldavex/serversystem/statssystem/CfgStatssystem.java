/*
 * Handles the /stats command. With no arguments it shows the sender's kills, deaths and K/D ratio;
 * holders of "stats.admin" can add, remove or set another player's kills or deaths. Each read and
 * write first checks the config flag "MySQL.enable", which defaults to true, and then goes either
 * to StatsAPIMySQL or to the static YAML helpers in this class. The YAML helpers keep no state in
 * memory: each one reloads stats.yml, reads or changes a single "<uuid>.kills" or "<uuid>.deaths"
 * key, and saves the whole file again.
 */
package de.teldavex.serversystem.statssystem;

import de.teldavex.serversystem.CFGManager.CFGManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CfgStatssystem implements CommandExecutor {


        /**
         * Dispatches on the arguments: none shows the sender's own stats, "help" prints usage, and
         * exactly four run an admin change. Every path ends in return false, which makes Bukkit
         * also send the command's plugin.yml usage text if one is defined.
         */
        @Override
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Non-player senders are rejected because every branch below reads the sender's UUID and
        // messages a Player.
        if(!(sender instanceof Player)){
            return false;
        }
        Player p = (Player) sender;

        if(args.length == 0){

            // A config without "MySQL.enable" uses the database backend, because the lookup
            // defaults to true; the same lookup with the same default is repeated before every
            // read and write below.
            if(CFGManager.cfg.getBoolean("MySQL.enable", true))
            {
                double amountkd;

                if((Integer.valueOf(StatsAPIMySQL.getKills(p.getUniqueId().toString())) != null) && (getDeaths(p.getUniqueId().toString()) != null)) {
                    amountkd = (double) StatsAPIMySQL.getKills(p.getUniqueId().toString()) / StatsAPIMySQL.getDeaths(p.getUniqueId().toString());
                } else{
                    amountkd = 0;
                }

                p.sendMessage("§eDeine Kills:§c§l " + StatsAPIMySQL.getKills(p.getUniqueId().toString()));
                p.sendMessage("§eDeine Deaths:§c§l " + StatsAPIMySQL.getDeaths(p.getUniqueId().toString()));
                p.sendMessage("§eDeine K/D:§c§l " + amountkd);

            }
            else{

                double amountkd;

                if((getKills(p.getName()) != null) && (getDeaths(p.getName()) != null)) {
                    // Both boxed counters are unboxed and divided in floating point: 10 kills and
                    // 4 deaths give 2.5, 3 kills and 0 deaths give Infinity, and 0 and 0 give NaN,
                    // and the value is printed as it is.
                    amountkd = (double) getKills(p.getUniqueId().toString()) / getDeaths(p.getUniqueId().toString());
                } else{
                    amountkd = 0;
                }

                // Each getKills or getDeaths call reloads stats.yml, so this branch reads the file
                // six times for one command.
                p.sendMessage("§eDeine Kills:§c§l " + getKills(p.getUniqueId().toString()));
                p.sendMessage("§eDeine Deaths:§c§l " + getDeaths(p.getUniqueId().toString()));
                p.sendMessage("§eDeine K/D:§c§l " + amountkd);
            }
        } else {
            // After the help text the method falls through to the four-argument check, and any
            // argument count other than 0 or 4 sends no further message.
            if(args[0].equalsIgnoreCase("help")){

                // Players without "stats.admin" see only the self-query line, since the admin
                // subcommands below refuse them.
                if (!p.hasPermission("stats.admin")) {
                    p.sendMessage("§2===§5Statsystem Help§2===");
                    p.sendMessage("§e/stats | Rufe deine Statistiken ab!");
                    p.sendMessage("§2===§5Statsystem Help§2===");

                } else {
                    p.sendMessage("§2===§5Statsystem Help§2===");
                    p.sendMessage("");
                    p.sendMessage("§e/stats | Rufe deine Statistiken ab!");
                    p.sendMessage("§e/stats add <kills/deaths> <player> <anzahl> | Füge Spielern Kills oder Deaths hinzu!");
                    p.sendMessage("§e/stats remove <kills/deaths> <player> <anzahl> | Entferne Spielern Kills oder Deaths!");
                    p.sendMessage("§e/stats set <kills/deaths> <player> <anzahl> | Setze Spielern Kills oder Deaths!");
                    p.sendMessage("");

                }

            }

            // Only exactly four arguments reach the admin branch, in the form subcommand, counter,
            // player name, amount, e.g. "/stats add kills <name> 5". A non-admin gets the refusal
            // for any four-argument input, even an unknown subcommand.
            if (args.length == 4) {
                if (p.hasPermission("stats.admin")) {
                    if (args[0].equalsIgnoreCase("add")) {
                        // The player is looked up by name. The UUID string becomes the storage
                        // key, while the name only labels the reply.
                        String target = Bukkit.getOfflinePlayer(args[2]).getUniqueId().toString();
                        String t = Bukkit.getOfflinePlayer(args[2]).getName();
                        // Non-numeric text such as "five" throws NumberFormatException here,
                        // before anything is stored. Negative numbers are accepted, so "add kills
                        // <name> -3" lowers the count.
                        Integer amount = Integer.valueOf(args[3]);

                        // Counter names compare case-insensitively; any other word gets the usage
                        // hint and changes nothing.
                        if (args[1].equalsIgnoreCase("kills")) {
                            if(CFGManager.cfg.getBoolean("MySQL.enable", true)){
                                StatsAPIMySQL.addKills(target, amount);
                                p.sendMessage("§eDer Spieler §c§l" + t + "§e hat §c§l" + amount + "§e Kills erhalten.");
                            } else{
                                addKills(target, amount);
                                p.sendMessage("§eDer Spieler §c§l" + t + "§e hat §c§l" + amount + "§e Kills erhalten.");
                            }
                        } else if (args[1].equalsIgnoreCase("deaths")) {
                            if(CFGManager.cfg.getBoolean("MySQL.enable", true)){
                                StatsAPIMySQL.addDeaths(target, amount);
                                p.sendMessage("§eDer Spieler §c§l" + t + "§e hat §c§l" + amount + "§e Deaths erhalten.");
                            } else{
                                addDeaths(target, amount);
                                p.sendMessage("§eDer Spieler §c§l" + t + "§e hat §c§l" + amount + "§e Deaths erhalten.");
                            }


                        } else {
                            p.sendMessage("§c Bitte benutze /stats add <kills/deaths> anzahl");
                        }

                    } else if (args[0].equalsIgnoreCase("remove")) {
                        // The YAML remove path has no lower bound: 3 kills minus 5 stores -2.
                        String target = Bukkit.getOfflinePlayer(args[2]).getUniqueId().toString();
                        String t = Bukkit.getOfflinePlayer(args[2]).getName();
                        Integer amount = Integer.valueOf(args[3]);
                        if (args[1].equalsIgnoreCase("kills")) {
                            if(CFGManager.cfg.getBoolean("MySQL.enable", true)){
                                StatsAPIMySQL.removeKills(target, amount);
                                p.sendMessage("§eDem Spieler §c§l" + t + "§e wurden §c§l" + amount + "§e Kills abgezogen.");
                            } else{
                                removeKills(target, amount);
                                p.sendMessage("§eDem Spieler §c§l" + t + "§e wurden §c§l" + amount + "§e Kills abgezogen.");
                            }
                        } else if (args[1].equalsIgnoreCase("deaths")) {
                            if(CFGManager.cfg.getBoolean("MySQL.enable", true)){
                                StatsAPIMySQL.removeDeaths(target, amount);
                                p.sendMessage("§eDem Spieler §c§l" + t + "§e wurden §c§l" + amount + "§e Deaths abgezogen.");
                            } else{
                                removeDeaths(target, amount);
                                p.sendMessage("§eDem Spieler §c§l" + t + "§e wurden §c§l" + amount + "§e Deaths abgezogen.");
                            }
                        } else {
                            p.sendMessage("§c Bitte benutze /stats remove <kills/deaths> anzahl");
                        }
                    } else if (args[0].equalsIgnoreCase("set")) {
                        // Set replaces the stored value outright, whatever it was before.
                        String target = Bukkit.getOfflinePlayer(args[2]).getUniqueId().toString();
                        String t = Bukkit.getOfflinePlayer(args[2]).getName();
                        Integer amount = Integer.valueOf(args[3]);
                        if (args[1].equalsIgnoreCase("kills")) {
                            if(CFGManager.cfg.getBoolean("MySQL.enable", true)){
                                StatsAPIMySQL.setKills(target, amount);
                                p.sendMessage("§eDie Kills von §c§l" + t + "§e wurden auf §c§l" + amount + "§e Kills gesetzt.");
                            } else{
                                setKills(target, amount);
                                p.sendMessage("§eDie Kills von §c§l" + t + "§e wurden auf §c§l" + amount + "§e Kills gesetzt.");
                            }
                        } else if (args[1].equalsIgnoreCase("deaths")) {
                            if(CFGManager.cfg.getBoolean("MySQL.enable", true)){
                                StatsAPIMySQL.setDeaths(target, amount);
                                p.sendMessage("§eDie Deaths von §c§l" + t + "§e wurden auf §c§l" + amount + "§e Deaths gesetzt.");
                            } else{
                                setDeaths(target, amount);
                                p.sendMessage("§eDie Deaths von §c§l" + t + "§e wurden auf §c§l" + amount + "§e Deaths gesetzt.");
                            }
                        } else {
                            p.sendMessage("§c Bitte benutze /stats set <kills/deaths> <Spieler> anzahl");
                        }

                    }

                }else {
                    p.sendMessage("§4Dazu hast du keine Rechte");
                }
            }
        }


            return false;
        }

    /**
     * Reloads the file on every call. A missing file or key yields 0 because getInt defaults to 0,
     * and the int is boxed, so the result is never null.
     */
    public static Integer getKills(String uuid){
        // The path is relative to the server process's working directory, and all eight helpers
        // build the same path independently.
        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        int kills = cfg.getInt(uuid + ".kills");

        return kills;
    }

    /**
     * Read-modify-write of one key. Integer overflow wraps, so adding 1 to Integer.MAX_VALUE
     * stores Integer.MIN_VALUE.
     */
    public static void addKills(String uuid, int amount){

        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        int kills = cfg.getInt(uuid + ".kills");

        kills = kills + amount;

        // Saving rewrites the whole file from the configuration loaded above, so other players'
        // entries survive as long as no other write happens in between.
        cfg.set(uuid + ".kills", kills);
        try {
            cfg.save(file);
        } catch (IOException e) {
            // On IOException only the stack trace is printed: the new value is lost, and onCommand
            // still sends its success message.
            e.printStackTrace();
        }

    }

    /**
     * Mirror of addKills that subtracts instead of adding, with no floor at zero.
     */
    public static void removeKills(String uuid, int amount){

        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        int kills = cfg.getInt(uuid + ".kills");

        kills = kills - amount;

        cfg.set(uuid + ".kills", kills);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same lookup as getKills; onCommand divides by this value, so 0 deaths produces Infinity or
     * NaN there.
     */
    public static Integer getDeaths(String uuid){
        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

            int deaths = cfg.getInt(uuid + ".deaths");


        return deaths;
    }

    /**
     * Mirror of addKills for the deaths key, with the same wraparound on overflow.
     */
    public static void addDeaths(String uuid, int amount){

        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        int deaths = cfg.getInt(uuid + ".deaths");

        deaths = deaths + amount;

        cfg.set(uuid + ".deaths", deaths);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of removeKills for the deaths key; the result can go negative.
     */
    public static void removeDeaths(String uuid, int amount){

        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        int deaths = cfg.getInt(uuid + ".deaths");

        deaths = deaths - amount;

        cfg.set(uuid + ".deaths", deaths);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Writes an absolute value without reading the old one. The file is still loaded first so that
     * the save keeps every other entry.
     */
    public static void setKills(String uuid, int amount){

        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);



        cfg.set(uuid + ".kills", amount);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * The parameter deaths holds the new absolute value, not an amount to add.
     */
    public static void setDeaths(String uuid, int deaths){

        File file = new File("plugins/Statssystem/Data", "stats.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);



        cfg.set(uuid + ".deaths", deaths);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}

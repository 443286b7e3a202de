/*
 * Builds a per-player sidebar scoreboard showing the player's name, rank, coins, kills, deaths and
 * kill/death ratio, with each line's text taken from config templates. setBoard reads the stats
 * from the MySQL-backed APIs or the config-backed ones, depending on MySQL.enable. It then picks a
 * rank label from the first matching permission, fills placeholders in the title and in lines
 * score14 down to score1, and shows the board to the player. The new board is also stored in the
 * static field sb, which setTab reads to add its tab-list teams, so setBoard must run before
 * setTab.setScoreboard when the sidebar is enabled.
 */
package de.teldavex.serversystem.scoreboards;

import de.teldavex.serversystem.CFGManager.CFGManager;
import de.teldavex.serversystem.coinsystem.CfgCoinsystem;
import de.teldavex.serversystem.coinsystem.CoinAPI;
import de.teldavex.serversystem.statssystem.CfgStatssystem;
import de.teldavex.serversystem.statssystem.StatsAPIMySQL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class setSidebar
{
    /**
     * Holds the board most recently built by setBoard; each call overwrites it, so it refers only
     * to the last player's board, and setTab registers its teams on whatever board it holds at
     * that moment.
     */
    public static Scoreboard sb;

    /**
     * Every call builds a fresh board instead of updating the old one, so refreshing a player's
     * values means calling this again.
     */
    public static void setBoard(Player p)
    {
        sb = Bukkit.getScoreboardManager().getNewScoreboard();

        String name = p.getName();
        String coins;
        String kills;
        String deaths;
        String kd;

        // A missing MySQL.enable key defaults to true, so the MySQL-backed sources are used unless
        // the config explicitly turns them off.
        if(CFGManager.cfg.getBoolean("MySQL.enable", true))
        {
            coins = String.valueOf(CoinAPI.getCoins(p.getUniqueId().toString()));
            kills = String.valueOf(StatsAPIMySQL.getKills(p.getUniqueId().toString()));
            deaths = String.valueOf(StatsAPIMySQL.getDeaths(p.getUniqueId().toString()));
            // The kill count is cast to double before dividing so the ratio keeps its fraction,
            // e.g. 10 kills and 4 deaths give "2.5"; with 0 deaths the double division yields
            // "Infinity", or "NaN" when kills are also 0, instead of throwing.
            kd = String.valueOf((double) StatsAPIMySQL.getKills(p.getUniqueId().toString()) / StatsAPIMySQL.getDeaths(p.getUniqueId().toString()));
        }
        else
        {
            coins = String.valueOf(CfgCoinsystem.getMoney(p.getUniqueId().toString()));
            kills = String.valueOf(CfgStatssystem.getKills(p.getUniqueId().toString()));
            deaths = String.valueOf(CfgStatssystem.getDeaths(p.getUniqueId().toString()));
            // Same ratio from the config-backed counts, each unboxed with intValue() before the
            // cast and division, so the zero-death results match the MySQL branch.
            kd = String.valueOf((double) CfgStatssystem.getKills(p.getUniqueId().toString()).intValue()
                    / CfgStatssystem.getDeaths(p.getUniqueId().toString()).intValue());
        }


        String rank;

        // Permissions are tested from highest rank to lowest and the first match wins, so a player
        // holding both sys.mod and sys.premium is labelled Mod; a player matching none gets the
        // Spieler label.
        if(p.hasPermission("sys.admin"))
        {
            // The rank label gets its own "&"-to-"§" conversion here because it is substituted
            // into templates after their "&" conversion has already run.
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Admin").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.dev"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Dev").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.srmod"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.SrMod").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.mod"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Mod").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.sup"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Sup").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.builder"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Builder").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.youtuber"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.YouTuber").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.premium+"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Premium+").replaceAll("&", "§");
        }
        else if(p.hasPermission("sys.premium"))
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Premium").replaceAll("&", "§");
        }
        else
        {
            rank = CFGManager.cfg.getString("Scoreboard.UserRanks.Spieler").replaceAll("&", "§");
        }



        // A "dummy" objective changes only when scores are set explicitly, as the lines below do.
        Objective obj = sb.registerNewObjective("bbb", "dummy");
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        // The title fills only %rank% and %name%; any other placeholder in it stays as literal
        // text.
        obj.setDisplayName(CFGManager.cfg.getString("Scoreboard.name").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name));
        // The sidebar lists entries by descending score, so score14 is the top line and score1 the
        // bottom. getScore keys entries by their final text, so two lines that resolve to the same
        // text become one entry holding the last score set. Each template key must exist, since
        // getString returns null for a missing key and its result is used directly.
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score14").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(14);
        // Colour codes are converted before the placeholders are filled, so an "&" inside a
        // substituted value is left as it is.
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score13").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(13);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score13").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(13);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score12").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(12);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score11").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(11);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score10").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(10);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score9").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(9);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score8").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(8);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score7").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(7);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score6").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(6);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score5").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(5);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score4").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(4);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score3").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(3);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score2").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(2);
        obj.getScore(CFGManager.cfg.getString("Scoreboard.score1").replaceAll("&", "§")
                .replaceAll("%rank%", rank)
                .replaceAll("%name%", name)
                .replaceAll("%coins%", coins)
                .replaceAll("%kills%", kills)
                .replaceAll("%deaths%", deaths)
                .replaceAll("%kdr%", kd)).setScore(1);

        // Showing this board replaces whatever board the player had before.
        p.setScoreboard(sb);
    }


}

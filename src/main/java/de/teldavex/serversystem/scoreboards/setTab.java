/*
 * Sorts online players into ten rank teams whose configured prefixes appear before their names, on
 * the board held in setSidebar.sb. setScoreboard first gives every player one shared new board
 * when the sidebar is disabled, and otherwise reuses the last board setBoard built. It then
 * registers the teams and their prefixes and calls setTeams for each online player, which adds
 * that player to their team on every online player's board.
 */
package de.teldavex.serversystem.scoreboards;

import de.teldavex.serversystem.CFGManager.CFGManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class setTab
{

    /**
     * Must run at most once per board, since registering a team name that already exists throws;
     * with the sidebar enabled, setSidebar.sb must already be set by setBoard.
     */
    public static void setScoreboard()
    {
        //Ohne Sidebar bekommen alle hier ein gemeinsames neues Board
        if(!CFGManager.cfg.getBoolean("Scoreboard.enabled", true))
        {
            // A missing Scoreboard.enabled key counts as enabled, so this shared board is created
            // only when the config explicitly disables the sidebar.
            setSidebar.sb = Bukkit.getScoreboardManager().getNewScoreboard();
            for(Player all : Bukkit.getOnlinePlayers())
            {
                all.setScoreboard(setSidebar.sb);
            }
        }

        //Registros
        setSidebar.sb.registerNewTeam("00000Admin");
        // The five-digit numbers make these team names sort in rank order, Admin first and Spieler
        // last, which the client uses to order the tab list.
        setSidebar.sb.registerNewTeam("00001Dev");
        setSidebar.sb.registerNewTeam("00002SrMod");
        setSidebar.sb.registerNewTeam("00003Mod");
        setSidebar.sb.registerNewTeam("00004Sup");
        setSidebar.sb.registerNewTeam("00005Builder");
        setSidebar.sb.registerNewTeam("00006YouTuber");
        setSidebar.sb.registerNewTeam("00007Premium+");
        setSidebar.sb.registerNewTeam("00008Premium");
        setSidebar.sb.registerNewTeam("00009Spieler");


        //Tab prefixes
        setSidebar.sb.getTeam("00000Admin").setPrefix(CFGManager.cfg.getString("Tab.Admin").replaceAll("&", "§"));
        // Each key in the Tab section must exist, since the getString result is used directly.
        setSidebar.sb.getTeam("00001Dev").setPrefix(CFGManager.cfg.getString("Tab.Dev").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00002SrMod").setPrefix(CFGManager.cfg.getString("Tab.SrMod").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00003Mod").setPrefix(CFGManager.cfg.getString("Tab.Mod").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00004Sup").setPrefix(CFGManager.cfg.getString("Tab.Sup").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00005Builder").setPrefix(CFGManager.cfg.getString("Tab.Builder").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00006YouTuber").setPrefix(CFGManager.cfg.getString("Tab.YouTuber").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00007Premium+").setPrefix(CFGManager.cfg.getString("Tab.Premium+").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00008Premium").setPrefix(CFGManager.cfg.getString("Tab.Premium").replaceAll("&", "§"));
        setSidebar.sb.getTeam("00009Spieler").setPrefix(CFGManager.cfg.getString("Tab.Spieler").replaceAll("&", "§"));

        // Players are assigned only after all ten teams exist, because setTeams looks teams up by
        // name.
        for(Player all : Bukkit.getOnlinePlayers())
        {
            setTeams(all);
        }

    }

    /**
     * Uses the same permission order as setSidebar's rank choice, first match wins; a player with
     * both sys.admin and sys.youtuber lands in 00000Admin.
     */
    private static void setTeams(Player p)
    {
        String team = "";

        if(p.hasPermission("sys.admin"))
        {
            team = "00000Admin";
        }
        else if(p.hasPermission("sys.dev"))
        {
            team = "00001Dev";
        }
        else if(p.hasPermission("sys.srmod"))
        {
            team = "00002SrMod";
        }
        else if(p.hasPermission("sys.mod"))
        {
            team = "00003Mod";
        }
        else if(p.hasPermission("sys.sup"))
        {
            team = "00004Sup";
        }
        else if(p.hasPermission("sys.builder"))
        {
            team = "00005Builder";
        }
        else if(p.hasPermission("sys.youtuber"))
        {
            team = "00006YouTuber";
        }
        else if(p.hasPermission("sys.premium+"))
        {
            team = "00007Premium+";
        }
        else if(p.hasPermission("sys.premium"))
        {
            team = "00008Premium";
        }
        else
        {
            team = "00009Spieler";
        }

        //Jeder Spieler hat sein eigenes Board: p kommt auf jedem in sein Team
        for(Player all : Bukkit.getOnlinePlayers())
        {
            // getTeam returns null when a viewer's board lacks this team, so every online player's
            // board must already have these teams registered.
            all.getScoreboard().getTeam(team).addPlayer(p);
        }
    }
}

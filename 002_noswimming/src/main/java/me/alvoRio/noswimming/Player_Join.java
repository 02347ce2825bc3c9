package me.alvoRio.noswimming;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import me.alvoRio.noswimming.Daten.Config;
import me.alvoRio.noswimming.Daten.Konstanten;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells ops about a newer plugin release when a player joins.
 */
public class Player_Join implements Listener {
	
	private static noswimming plugin;
	
	/**
	 * Stores the plugin and registers the listener.
	 */
	public void registerEvent(noswimming eplugin) {
		plugin = eplugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(!Config.getConfig().getBoolean("update_message")){
			return;
		}
		if (isVersionOutdated()) {
			if (p.isOp() || p.hasPermission("noswimming.*")){
				if(Config.getConfig().getBoolean("update_message")){
					p.sendMessage(ChatColor.GREEN +"[noswimming]"+ChatColor.WHITE+" Outdated version! Update new version at "+"\n                dev.bukkit.org/server-mods/noswimming") ;
				}
			}
		}
	}

	/**
	 * Reads a fixed line of the files page and treats more files than VERSIONS_NUMMER as outdated.
	 */
	public static boolean isVersionOutdated() {
		String gesuchteZeile = "";
		int file = 0;
	    // Here we get the most recent version number from our website.
	    try {
	    	URL url = new URL("http://dev.bukkit.org/bukkit-mods/noswimming/files/");
	        URLConnection con = url.openConnection();
	        con.setDoOutput(true);
	        
	        InputStreamReader is = new InputStreamReader(con.getInputStream());
	        BufferedReader r = new BufferedReader(is);
	        // Line 231 is read into gesuchteZeile and then one more line is skipped, so the lines
	        // read are not evenly counted.
	        for(int j=0; j<232; j++){
	        	if(j==231){								// Versuche diese Zeile <li class='listing-pagination-pages-total'>19 files found</li> zu lesen
	        		gesuchteZeile = r.readLine();
	        	}
	        	r.readLine();
	        }
	        r.close();
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    // A failed or short read falls back to the text giving 19, which yields false.
	    if(gesuchteZeile == null || gesuchteZeile.isEmpty())
	    	gesuchteZeile = "<li class='listing-pagination-pages-total'>19 files found</li>";
	    String[] ar = gesuchteZeile.split("\\s");// white spaces as separator
	    if (ar.length < 3 || ar[ar.length-3].length() < 2) { // no count in this line
	    	return false;
	    }
	    // The empty regex splits into single characters; the last two digits form the count, so
	    // "19" gives 19.
	    String[] hilf = ar[ar.length-3].split("|");// single characters
	    String fileNumber = hilf[hilf.length-2] + hilf[hilf.length-1];
	    try{
	    	file = Integer.parseInt(fileNumber);
	    }
	    catch (NumberFormatException n){
	    	return false;
	    }	    
	    if (file > Konstanten.VERSIONS_NUMMER) { // more files than the local version knows about
	        return true;
	    }
	    return false;
	    	    
	}
}

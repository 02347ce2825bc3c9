package me.alvoRio.noswimming;

import me.alvoRio.noswimming.Daten.Config;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listens for player movement and punishes swimming in the configured block type outside the
 * protected areas, by fuel items, levels, damage or teleport.
 */
public class Event implements Listener{
	
	public Event(noswimming plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
    /**
     * One counter shared by all players, so every player's moves advance the same tick count.
     */
    private int del = 0;          // Zaehler fuer Schaden,Level,Items
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		Location to = e.getTo();
		//Hangegbene oder alle Bereiche auf Schaedlichkeit ueberpruefen	
		if(e.getTo().getBlock().getTypeId() == Config.getConfig().getInt("blockid")){	
			double moveX = to.getX();
			double moveZ = to.getZ();		
			// 0 means outside every protected rectangle; only then can a penalty apply.
			int varFeld = feld(moveX,moveZ);	
			//Nachsehen ob Wasser z.B nachts reinigt
			Boolean zeitbol = false;
			World world = to.getWorld();
			if(Config.getConfig().getBoolean("time_of_clean_water.on")){
				zeitbol = cleantime(world.getTime());
			}		
			//Nachsehen ob Spieler unentschulbar mit Boot
			Boolean bootbol = false;
			if(Config.getConfig().getBoolean("allow_boat")){
				bootbol = booterlaubnis(p);
			}		
			//Nachsehen ob Spieler bei Toedlichkeit Schwimmen darf -> ueber Items + Level
			//Item Level Schwimmen
			if(varFeld == 0 && (Config.getConfig().getBoolean("damage_in_water")||Config.getConfig().getBoolean("teleport_out_of_water")) && configWelt(e.getPlayer().getWorld()) && !zeitbol && !cleanLayer(p) && !bootbol && to.getBlock().getTypeId() == Config.getConfig().getInt("blockid") && Config.getConfig().getInt("blockid") > -1 && Config.getConfig().getInt("blockid") < 130 && !p.hasPermission("noswimming.allow") && Config.getConfig().getBoolean("fuel.allow_swimming") && p.getInventory().contains(Config.getConfig().getInt("fuel.item"),Config.getConfig().getInt("fuel.amount_per_tick"))) {
				// With time_between_losing 2 the fuel is taken on every 57th qualifying move, when
				// the counter reaches 56.
				if(del >= 28*plugin.getConfig().getInt("fuel.time_between_losing")) {	    //Gewichtung
						p.getInventory().removeItem(new ItemStack(Config.getConfig().getInt("fuel.item"), Config.getConfig().getInt("fuel.amount_per_tick")));
						del = 0;
						return;
				}     
		   		del++;
			}else
			//Level Schwimmen
			if(varFeld == 0 && (Config.getConfig().getBoolean("damage_in_water")||Config.getConfig().getBoolean("teleport_out_of_water")) && !zeitbol && !bootbol && !cleanLayer(p) && to.getBlock().getTypeId() == Config.getConfig().getInt("blockid") && Config.getConfig().getInt("blockid") > -1 && Config.getConfig().getInt("blockid") < 130 && !p.hasPermission("noswimming.allow") && Config.getConfig().getBoolean("level.allow_swimming") && p.getLevel() > 0) {
					// With time_between_losing 3 levels drop when the counter reaches 30.
					if(del >= 10*Config.getConfig().getInt("level.time_between_losing")){	    //Gewichtung
						// Compares against lose_xp_per_tick but subtracts lose_level_per_tick.
						if(p.getLevel() < Config.getConfig().getDouble("level.lose_xp_per_tick"))
							p.setLevel(0);
						else{
							p.setLevel(Math.max(0, p.getLevel() - Config.getConfig().getInt("level.lose_level_per_tick")));
						}
						del = 0;
						return;
					}
					del++;
			}else{
			//Eintritt Schaden in Wasser + Nachricht + schreiben - Geld
				if(varFeld == 0 && Config.getConfig().getBoolean("damage_in_water") && !zeitbol && !bootbol && !cleanLayer(p) && to.getBlock().getTypeId() == Config.getConfig().getInt("blockid") && Config.getConfig().getInt("blockid") > -1 && Config.getConfig().getInt("blockid") < 125 && !p.hasPermission("noswimming.allow") && Config.getConfig().getInt("damage") > 0 && Config.getConfig().getInt("damage") < 21) {
					// Damage is applied once the counter reaches the weighted value;
					// otherwise the counter just advances.
					if(del >= 10*Config.getConfig().getInt("time_between_damage")){    //Gewichtung
					 	p.damage(Config.getConfig().getInt("damage"));
					 	if (Vault.foundEconomy)
							economy.pay(plugin,p, "pay", 1);
						plugin.schreiben(p,Config.getConfig().getString("message"));
						del = 0;
					}else del++;
				}
				
				//Eintritt - Teleporten -Nachricht-Geld
				if(varFeld == 0 && !zeitbol && !bootbol && !cleanLayer(p) && to.getBlock().getTypeId() == Config.getConfig().getInt("blockid") && Config.getConfig().getInt("blockid") > -1 && Config.getConfig().getInt("blockid") < 125 && !p.hasPermission("noswimming.allow") && Config.getConfig().getBoolean("teleport_out_of_water")) {
				 	// Teleport runs on every qualifying move, independent of the counter.
				 	p.teleport((wegporten((e.getTo()),p)));
				 	if (Vault.foundEconomy)
						economy.pay(plugin, p, "pay", 1);
					plugin.schreiben(p,Config.getConfig().getString("message"));	// Config		 	
				}
			}	
		}
	}	
	
	public double[] ex1 = new double[50];
	public double[] ez1 = new double[50];
	public double[] ex2 = new double[50];
	public double[] ez2 = new double[50];
	private noswimming plugin;
	
	/**
	 * Returns 1 if the point lies inside any stored rectangle, bounds inclusive, else 0. Corners
	 * are stored with x1 >= x2 and z1 >= z2, as SpeichernLaden sorts them.
	 */
	private int feld(double moveX, double moveZ) {
		//Uebertragung der Daten
		ex1 = plugin.ax1;
		ez1 = plugin.az1;
		ex2 = plugin.ax2;
		ez2 = plugin.az2;
		// Only the first feldgroesse entries are checked.
		for(int i = 0; i < plugin.feldgroesse; i++){
			if(ex2[i] <= moveX)
				if(ex1[i] >= moveX)
					if(ez2[i] <= moveZ)
						if(ez1[i] >= moveZ)
							return 1;
		}
		return 0;
	}
	
	/**
	 * Probes circles of radius 1 to 7 for a block that is neither the configured block nor lava;
	 * the found spot is raised by two blocks, else the player stays where he is.
	 */
	private Location wegporten(Location start, Player p) {
		Location ziel = start.clone();
		Double sx = start.getX();
		Double sz = start.getZ();
		for(int i=1;i<8;i++){
			for(double c=1;c<360;c++){
				double winkel = Math.toRadians(c);
				ziel.setX(sx + i*Math.cos(winkel));  
				ziel.setZ(sz + i*Math.sin(winkel));  
				if(keinLavawasser(ziel)){
					ziel.setY(ziel.getY() + 2);  
					return ziel;
					}
				}
			}
		return start;
	}

	// true, wenn der Block weder das konfigurierte Wasser noch Lava ist
	private boolean keinLavawasser(Location ziel) {
		if(ziel.getBlock().getTypeId() == Config.getConfig().getInt("blockid") || ziel.getBlock().getTypeId() == 10 || ziel.getBlock().getTypeId() == 11)
			return false;
		else
			return true;
	}

	private boolean cleantime(double zeit) {
		double begin = Config.getConfig().getDouble("time_of_clean_water.begin");
		// With begin 13000 and end 1000 the window runs over midnight.
		double end = Config.getConfig().getDouble("time_of_clean_water.end");
		if(begin > end)
			return zeit > begin || zeit < end;
		if(zeit>begin)
			if(zeit<end)
				return true;
		return false;
	}
	
	private boolean booterlaubnis(Player p){
		if(p.isInsideVehicle())
			return true;
		else return false;
	}
	
	private boolean configWelt(World w){
		for(int i=0;i<Config.getConfig().getList("worlds").size(); i++){
			if(Config.getConfig().getList("worlds").get(i).equals(w.getName()))
				return true;
		}
		return false;
	}
	
	private boolean cleanLayer (Player p) {
		// Expects whitespace-separated integers; any other token throws NumberFormatException.
		String[] layer = Config.getConfig().getString("clean_layer").split("\\s");
		int hoche = p.getLocation().getBlockY();
		for(int i=0; i <layer.length; i++){
			if(hoche == Integer.parseInt(layer[i]))
				return true;
		}
		return false;
	}
}

package me.alvoRio.noswimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.Host;

// Startet das Plugin aus target/classes im Ersatzserver, mit target/run als Arbeitsordner
public class NoswimmingTest {
	/**
	 * This is the same literal path SpeichernLaden writes and reads, backslashes included, so the
	 * test must use it unchanged.
	 */
	private static final String REGIONEN = "plugins\\noswimming\\regions.txt";

	@Before
	public void leeren() {
		new File("plugins/noswimming/config.yml").delete();
		new File(REGIONEN).delete();
	}

	private static void konfig(String yaml) throws Exception {
		new File("plugins/noswimming").mkdirs();
		Files.write(Paths.get("plugins/noswimming/config.yml"), yaml.getBytes("UTF-8"));
	}

	private static String lesen(String datei) throws Exception {
		return new String(Files.readAllBytes(Paths.get(datei)), "UTF-8");
	}

	// die Zeilen davor, dann n-mal dieselbe Zeile
	private static String[] mit(int n, String zeile, String... davor) {
		// copyOf leaves nulls after the copied lines, and fill replaces them: mit(2, "m", "a",
		// "b") gives a, b, m, m.
		String[] z = Arrays.copyOf(davor, davor.length + n);
		Arrays.fill(z, davor.length, z.length, zeile);
		return z;
	}

	// Wasser auf den Bloecken von -r bis r um 0 64 0, nur auf der Diagonale oder ueberall, dann ein Schritt hinein
	private static String[] wasser(int r, boolean diagonale) {
		List<String> z = new ArrayList<String>(Arrays.asList("join a"));
		// The inner value is the third coordinate; wasser(7, false) floods 15 × 15 = 225 blocks,
		// while wasser(4, true) floods nine.
		for (int x = -r; x <= r; x++)
			for (int y = -r; y <= r; y++)
				if (!diagonale || x == y)
					z.add("block " + x + " 64 " + y + " 9");
		z.add("move a 0.5 64 0.5");
		return z.toArray(new String[0]);
	}

	private static int anzahl(String text, String teil) {
		// Limit -1 keeps a trailing empty piece, so an ending match counts: "b teleported" split
		// on "teleported" gives two pieces, hence 1.
		return text.split(java.util.regex.Pattern.quote(teil), -1).length - 1;
	}

	@Test
	public void startSchreibtKonfigUndRegionsdatei() throws Exception {
		konfig("damage: 2\n");
		// Startup alone must keep damage: 2, add the other defaults, and have laden create a
		// region file holding 0.
		Host.session("../classes");
		String c = lesen("plugins/noswimming/config.yml");
		assertTrue(c.contains("damage: 2") && c.contains("blockid: 9") && c.contains("penalty: 10"));
		assertTrue(c.contains("time_of_clean_water:\n  'on': false\n  begin: 16000"));
		assertEquals("0", lesen(REGIONEN));
	}

	@Test
	public void schadenBeiJederElftenBewegungUndTeleport() throws Exception {
		// Ten moves in water pass, and the eleventh deals the default damage 4, bringing health
		// from 20 to 16.
		String out = Host.session("../classes", mit(10, "move a 0.5 64 0.5", "join a", "block 0 64 0 9"));
		assertFalse(out.contains("damaged"));
		out = Host.session("../classes", mit(11, "move a 0.5 64 0.5", "join a", "block 0 64 0 9"));
		assertTrue(out.contains("a damaged 4.0, health 16.0\nto a: You can not swim!"));
		assertFalse(out.contains("teleported"));
		konfig("teleport_out_of_water: true\n");
		// gesucht wird im Kreis; findet sich nichts, bleibt der Spieler, wo er ist
		out = Host.session("../classes", wasser(4, true));
		// With only diagonal water, a target at height 66.0 is found; with all of -7 to 7 flooded,
		// the target is the player's own spot.
		assertTrue(out.contains("a teleported to ") && out.contains(" 66.0 "));
		out = Host.session("../classes", wasser(7, false));
		assertTrue(out.contains("a teleported to 0.5 64.0 0.5\n"));
	}

	@Test
	public void keineStrafeMitRechtImBootUndZurKlarwasserzeit() throws Exception {
		konfig("teleport_out_of_water: true\nallow_boat: true\ntime_of_clean_water:\n  'on': true\n");
		// a holds noswimming.allow and b rides a boat; c's move at 17000 lies in the default
		// window 16000 to 23000, so only its moves at 23500 and 0 teleport.
		String out = Host.session("../classes", "block 0 64 0 9", "join a", "perm a noswimming.allow",
				"move a 0.5 64 0.5", "join b", "boat b", "move b 0.5 64 0.5", "join c", "time 17000",
				"move c 0.5 64 0.5", "time 23500", "move c 0.5 64 0.5", "time 0", "move c 0.5 64 0.5");
		assertEquals(2, anzahl(out, "teleported"));
		assertEquals(2, anzahl(out, "c teleported"));
		konfig("teleport_out_of_water: true\ntime_of_clean_water:\n  'on': true\n  begin: 13000\n  end: 1000\n");
		// A begin after the end still protects one of the moves at 500 and 12000, so such a window
		// is not taken as empty.
		out = Host.session("../classes", "block 0 64 0 9", "join c", "time 500", "move c 0.5 64 0.5", "time 12000",
				"move c 0.5 64 0.5");
		assertEquals(1, anzahl(out, "teleported"));
	}

	@Test
	public void nswReinigtSpeichertUndLaedt() throws Exception {
		String out = Host.session("../classes", "join a", "a /nsw 0 0 1 1", "perm a nsw.clean", "/nsw 0 0 1 1",
				"a /nsw 0 0 1 1", "a /nsw 0 0", "wait 1");
		assertTrue(out.contains("to a: You are not allowed to use this command!"));
		assertTrue(out.contains("Only a player can perform this command!"));
		// der Befehl kehrt gleich zurueck, gereinigt ist nach einer Sekunde
		assertTrue(out.contains("to a: The region is in 1 seconds safe\nto a: False Syntax! Right: x1, z1, x2, z2\n"
				+ "to a: The region between the points (1.0|1.0) and (0.0|0.0) is cleaned up now!"));
		// speichern swapped the corners so the larger come first, giving 1.0, 1.0, 0.0, 0.0 after
		// the count.
		assertEquals("1\n1.0\n1.0\n0.0\n0.0\n", lesen(REGIONEN));
		// beim naechsten Start: am Rand geschuetzt, knapp ausserhalb nicht
		konfig("teleport_out_of_water: true\n");
		// 1 64 1 lies on the stored corner and is protected; 1.5 64 1.5 is outside and brings the
		// one teleport.
		out = Host.session("../classes", "join a", "block 1 64 1 9", "move a 1 64 1", "move a 1.5 64 1.5");
		assertEquals(1, anzahl(out, "teleported"));
		// auch die 51. Region wird gespeichert und schuetzt
		StringBuilder r = new StringBuilder("50\n");
		// Fifty distant regions fill the 50 starting slots, so the 51st makes platz grow the
		// arrays.
		for (int i = 0; i < 50; i++)
			r.append("100.0\n100.0\n90.0\n90.0\n");
		Files.write(Paths.get(REGIONEN), r.toString().getBytes("UTF-8"));
		out = Host.session("../classes", "join a", "perm a nsw.clean", "block 1 64 1 9", "a /nsw 0 0 1 1", "wait 1",
				"move a 1 64 1");
		assertTrue(lesen(REGIONEN).startsWith("51\n") && lesen(REGIONEN).endsWith("90.0\n1.0\n1.0\n0.0\n0.0\n"));
		assertFalse(out.contains("teleported"));
	}

	@Test
	public void geldMitVault() throws Exception {
		konfig("teleport_out_of_water: true\n");
		// a pays the penalty 10, b with only 3 pays all it has, and then a's cleanup costs 11,
		// matching base_price 10 plus price_per_block 1 for one block.
		String out = Host.session("../classes --vault", "money a 100", "money b 3", "join a", "join b",
				"block 0 64 0 9", "move a 0.5 64 0.5", "move b 0.5 64 0.5", "perm a nsw.clean", "a /nsw 0 0 1 1",
				"wait 1");
		assertTrue(out.contains("a pays 10.0, balance 90.0"));
		assertTrue(out.contains("b pays 3.0, balance 0.0"));
		assertTrue(out.contains("a pays 11.0, balance 79.0\nto a: The region is in 1 seconds safe"));
		// Holding 10, a cannot cover 11: nothing is charged, nothing is scheduled, and the file
		// keeps the first session's region.
		out = Host.session("../classes --vault", "money a 10", "join a", "perm a nsw.clean", "a /nsw 0 0 1 1");
		assertTrue(out.contains("to a: You don\u00b4t have enough money!"));
		assertFalse(out.contains("pays"));
		assertEquals("1\n1.0\n1.0\n0.0\n0.0\n", lesen(REGIONEN));
	}

	@Test
	public void levelStattSchaden() throws Exception {
		konfig("level:\n  allow_swimming: true\n");
		// With one level and 22 moves, the level falls to 0 right before the single damage.
		String out = Host.session("../classes", mit(22, "move a 0.5 64 0.5", "join a", "level a 1", "block 0 64 0 9"));
		assertTrue(out.contains("a level 0\na damaged 4.0"));
		assertEquals(1, anzahl(out, "damaged"));
	}

	@Test
	public void treibstoffNurInGelistetenWelten() throws Exception {
		konfig("fuel:\n  allow_swimming: true\n");
		String out = Host.session("../classes", mit(29, "move a 0.5 64 0.5", "join a", "give a 263 1", "block 0 64 0 9"));
		assertTrue(out.contains("a loses 1 of 263"));
		assertFalse(out.contains("damaged"));
		// der Zaehler steht nach 20 Schritten mit Kohle ueber der Schwelle des Schadens
		out = Host.session("../classes", mit(1, "move b 0.5 64 0.5",
				mit(20, "move a 0.5 64 0.5", "join a", "give a 263 1", "join b", "block 0 64 0 9")));
		assertTrue(out.contains("b damaged 4.0"));
		// With only nether listed, the fuel rule is expected not to apply: damage after 11 moves
		// and no coal taken.
		konfig("fuel:\n  allow_swimming: true\nworlds:\n- nether\n");
		out = Host.session("../classes", mit(11, "move a 0.5 64 0.5", "join a", "give a 263 1", "block 0 64 0 9"));
		assertTrue(out.contains("a damaged 4.0"));
		assertFalse(out.contains("loses"));
	}
}

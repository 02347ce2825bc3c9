package me.alvoRio.noswimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import standin.Host;

// Startet das Plugin aus target/classes im Ersatzserver, mit target/run als Arbeitsordner
public class NoswimmingTest {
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
		String[] z = Arrays.copyOf(davor, davor.length + n);
		Arrays.fill(z, davor.length, z.length, zeile);
		return z;
	}

	private static int anzahl(String text, String teil) {
		return text.split(java.util.regex.Pattern.quote(teil), -1).length - 1;
	}

	@Test
	public void startSchreibtKonfigUndRegionsdatei() throws Exception {
		konfig("damage: 2\n");
		Host.session("../classes");
		String c = lesen("plugins/noswimming/config.yml");
		assertTrue(c.contains("damage: 2") && c.contains("blockid: 9") && c.contains("penalty: 10"));
		assertTrue(c.contains("time_of_clean_water:\n  'on': false\n  begin: 16000"));
		assertEquals("0", lesen(REGIONEN));
	}

	@Test
	public void schadenBeiJederElftenBewegungUndTeleport() throws Exception {
		String out = Host.session("../classes", mit(10, "move a 0.5 64 0.5", "join a", "block 0 64 0 9"));
		assertFalse(out.contains("damaged"));
		out = Host.session("../classes", mit(11, "move a 0.5 64 0.5", "join a", "block 0 64 0 9"));
		assertTrue(out.contains("a damaged 4.0, health 16.0\nto a: You can not swim!"));
		assertFalse(out.contains("teleported"));
		konfig("teleport_out_of_water: true\n");
		out = Host.session("../classes", "join a", "block 0 64 0 9", "move a 0.5 64 0.5");
		assertTrue(out.contains("a teleported to ") && out.contains(" 66.0 "));
	}

	@Test
	public void keineStrafeMitRechtImBootUndZurKlarwasserzeit() throws Exception {
		konfig("teleport_out_of_water: true\nallow_boat: true\ntime_of_clean_water:\n  'on': true\n");
		String out = Host.session("../classes", "block 0 64 0 9", "join a", "perm a noswimming.allow",
				"move a 0.5 64 0.5", "join b", "boat b", "move b 0.5 64 0.5", "join c", "time 17000",
				"move c 0.5 64 0.5", "time 0", "move c 0.5 64 0.5");
		assertEquals(1, anzahl(out, "teleported"));
		assertTrue(out.contains("c teleported"));
	}

	@Test
	public void nswReinigtSpeichertUndLaedt() throws Exception {
		String out = Host.session("../classes", "join a", "a /nsw 0 0 1 1", "perm a nsw.clean", "a /nsw 0 0",
				"/nsw 0 0 1 1", "a /nsw 0 0 1 1");
		assertTrue(out.contains("to a: You are not allowed to use this command!"));
		assertTrue(out.contains("to a: False Syntax! Right: x1, z1, x2, z2"));
		assertTrue(out.contains("Only a player can perform this command!"));
		assertTrue(out.contains("to a: The region between the points (1.0|1.0) and (0.0|0.0) is cleaned up now!"));
		assertEquals("1\n1.0\n1.0\n0.0\n0.0\n", lesen(REGIONEN));
		// beim naechsten Start: am Rand geschuetzt, knapp ausserhalb nicht
		konfig("teleport_out_of_water: true\n");
		out = Host.session("../classes", "join a", "block 1 64 1 9", "move a 1 64 1", "move a 1.5 64 1.5");
		assertEquals(1, anzahl(out, "teleported"));
	}

	@Test
	public void geldMitVault() throws Exception {
		konfig("teleport_out_of_water: true\n");
		String out = Host.session("../classes --vault", "money a 100", "money b 3", "join a", "join b",
				"block 0 64 0 9", "move a 0.5 64 0.5", "move b 0.5 64 0.5", "perm b nsw.clean", "b /nsw 0 0 1 1");
		assertTrue(out.contains("a pays 10.0, balance 90.0"));
		assertTrue(out.contains("b pays 3.0, balance 0.0"));
		// 001 reinigt auch ohne genug Geld
		assertTrue(out.contains("to b: The region between the points (1.0|1.0) and (0.0|0.0) is cleaned up now!"));
	}
}

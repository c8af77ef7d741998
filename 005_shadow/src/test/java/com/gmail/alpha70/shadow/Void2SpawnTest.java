/*
 * Checks Void2Spawn through StandInServer sessions: the defaults it writes, the setvoidspawn
 * command, and what happens to a player below LowestLevel. Settings are switched on between runs
 * by editing the saved YAML text, so each later run enables with the file the previous run left.
 */
package com.gmail.alpha70.shadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

class Void2SpawnTest {
	@TempDir
	File folder;

	private String run(String lines) throws IOException{
		return StandInServer.session(folder, lines, "target/classes");
	}

	private File config(){
		return new File(folder, "plugins/Void2Spawn/config.yml");
	}

	private Map<String, Object> saved() throws IOException{
		return new Yaml().load(Files.readString(config().toPath()));
	}

	/**
	 * Only flips settings already written as false, so a run that saved the defaults must come
	 * first; a name that is not found leaves the text as it was.
	 */
	private void turnOn(String... settings) throws IOException{
		String yml = Files.readString(config().toPath());
		for (String setting : settings){
			yml = yml.replace(setting + ": false", setting + ": true");
		}
		Files.writeString(config().toPath(), yml);
	}

	@Test
	void enableWritesTheDefaults() throws IOException{
		assertTrue(run("").contains("[Void2Spawn] Void2Spawn Starting!\n"));
		assertEquals(Map.of("LowestLevel", -5, "ShowPermissionSet", false, "ShowConsoleMsg", false, "PermissionSet", "&4You do not have this permission!",
				"ShowPermissionTp", false, "PermissionTp", "&4lol you just died, %player% :p", "Spawn", "world,0,64,0,0.0,0"), saved());
	}

	@Test
	void setVoidSpawnByOperatorsOnly() throws IOException{
		String out = run("join alice op\njoin bob\nmove alice 10.7 70 -3 world_nether\nas alice setvoidspawn\nas bob setvoidspawn\nsetvoidspawn");
		assertTrue(out.contains("[to alice] void spawn set\n"), out);
		assertFalse(out.contains("[to bob]"), out);
		assertTrue(out.endsWith("[Void2Spawn] You must be a player to use this command!\n"), out);
		// The spot is stored as the world name and whole block coordinates: 10.7 70 -3 becomes
		// 10,70,-3.
		assertEquals("world_nether,10,70,-3,0.0,0", saved().get("Spawn"));

		turnOn("ShowPermissionSet");
		assertTrue(run("join bob\nas bob setvoidspawn").contains("[to bob] \u00a74You do not have this permission!\n"));
		assertEquals("world_nether,10,70,-3,0.0,0", saved().get("Spawn"));
	}

	@Test
	void fallingBelowTheLowestLevel() throws IOException{
		String out = run("join alice op\nmove alice 10 70 -3\nas alice setvoidspawn\nmove alice 0 -5 0\nmove alice 0 -6 0\njoin bob\nmove bob 0 -20 0");
		// At -5, equal to LowestLevel, alice stays. At -6 she is moved to 10.5 70 -2.5, the middle
		// of the saved block, with fall distance 0. bob, joined without op, stays at -20 after
		// falling 64 + 20 = 84.
		assertTrue(out.contains("alice is at world 0.0 -5.0 0.0, fall distance 75.0\nalice is at world 10.5 70.0 -2.5, fall distance 0.0\n"), out);
		assertTrue(out.endsWith("bob is at world 0.0 -20.0 0.0, fall distance 84.0\n"), out);
		assertFalse(out.contains("Fell out of the world"), out);

		turnOn("ShowConsoleMsg", "ShowPermissionTp");
		out = run("join alice op\nmove alice 0 -6 0\njoin bob\nmove bob 0 -6 0");
		assertTrue(out.contains("[Void2Spawn] alice Fell out of the world and was saved\nalice is at world 10.5 70.0 -2.5"), out);
		// bob still stays below, now told the PermissionTp text with his name in place of
		// %player%.
		assertTrue(out.contains("[to bob] \u00a74lol you just died, bob :p\nbob is at world 0.0 -6.0 0.0"), out);
	}
}

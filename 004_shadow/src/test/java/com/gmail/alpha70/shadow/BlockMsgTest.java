/*
 * Exercises the BlockMsg /bm subcommands through scripted StandInServer sessions and checks three
 * things: who may use them, what players and the console are told, and the YAML saved under
 * plugins/BlockMsg. A message belongs to the block a player stands on and is keyed in KEY's form.
 * alice joins on the spawn block 0 64 0, so WALK moves her about on it, steps off to 3 64 3 and
 * comes back.
 */
package com.gmail.alpha70.shadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

class BlockMsgTest {
	@TempDir
	File folder;

	/** From the spawn block 0 64 0, where alice joins, about on it, off it, and back onto it. */
	private static final String WALK = "move alice 0.5 64 0.5\nmove alice 0.2 64 0.7\nmove alice 3 64 3\nmove alice 0 64 0\nmove alice 0 64 0\n";
	/**
	 * The stub World's toString followed by the block coordinates, as the plug-in writes it in
	 * config keys, list lines and log lines.
	 */
	private static final String KEY = "World{name=world} 0 64 0";
	private static final String NONE = "\u00a7cThere is no Block Message at this Location\n";

	private String run(String lines) throws IOException{
		return StandInServer.session(folder, lines, "target/classes");
	}

	/**
	 * Counts literal occurrences: the limit -1 keeps trailing empty pieces, so "xAyA" split on "A"
	 * gives three pieces and a count of 2.
	 */
	private static int count(String out, String line){
		return out.split(Pattern.quote(line), -1).length - 1;
	}

	@Test
	void helpUsageAndRefusals() throws IOException{
		String out = run("join alice op\njoin bob\nas alice bm\nas alice bm dance\nas bob bm\nas bob bm set Hi\nas bob bm list\nbm\n"
				+ "as alice bm set Hi\nas bob bm del\nas bob bm delall yes\nas bob bm msg Ho\nas alice bm list");
		assertTrue(out.contains("[to alice] \u00a76Block Message Help\n"), out);
		assertTrue(out.contains("[to alice] \u00a7cbm creator: Show the creator of the Block Message\n[to alice] /bm [list|set|msg|del|delall|creator]\n"), out);
		assertFalse(out.contains("[to bob]"), out);
		assertTrue(out.contains("[BlockMsg] You must be a player to use this command!\n"), out);
		// Stored messages end with a space. The list that closes the run shows alice's Hi, so
		// bob's set and msg before and after it changed nothing.
		assertTrue(out.endsWith("[to alice] \u00a76" + KEY + ": Hi \n"), out);
	}

	@Test
	void setStepChangeAndCreator() throws IOException{
		String out = run("join alice op\njoin carol op\nas alice bm creator\nas alice bm msg Ho\nas alice bm set &aHello there\nas alice bm set Again\n"
				+ WALK + "as alice bm creator\nmove carol 0 64 0\nas carol bm msg &bHo\nas alice bm creator\nas alice bm list\nmove alice 9 64 9\nmove alice 0 64 0\nmove alice 0 64 0");
		// The two refusals come from creator and msg, both tried before any message is set.
		assertEquals(2, count(out, "[to alice] " + NONE), out);
		assertTrue(out.contains("[to alice] \u00a76Successfully set the message: &aHello there \n[to alice] \u00a7cThere is already a Block Message at this Location\n"), out);
		assertEquals(2, count(out, "[to alice] \u00a7aHello there \n"), out);
		assertTrue(out.contains("[to alice] \u00a7aCreator is: alice\n"), out);
		// carol, another operator standing on the same block, replaces the message and becomes its
		// creator.
		assertTrue(out.contains("[to carol] \u00a76Successfully changed the message to:  &bHo \n[to alice] \u00a7aCreator is: carol\n"), out);
		assertTrue(out.contains("[to alice] \u00a76" + KEY + ": &bHo \n"), out);
		assertTrue(out.endsWith("[to alice] \u00a7bHo \nalice is at world 0.0 64.0 0.0, fall distance 0.0\n"), out);
		Map<String, Object> saved = new Yaml().load(Files.readString(new File(folder, "plugins/BlockMsg/config.yml").toPath()));
		// Only one block is saved, with its text, its last editor as creator, its whole
		// coordinates and the world's toString.
		assertEquals(Map.of("Location", Map.of(KEY, Map.of("message", "&bHo ", "creator", "carol", "X", 0, "Y", 64, "Z", 0, "world", "World{name=world}"))), saved);
	}

	@Test
	void deleteAndDeleteAll() throws IOException{
		String out = run("join alice op\nas alice bm del\nas alice bm set Hi\nas alice bm del\n" + WALK + "as alice bm set One\nmove alice 5 64 5\nas alice bm set Two\n"
				+ "as alice bm delall\nas alice bm delall no\nas alice bm delall yes\nas alice bm list\nmove alice 0 64 0\n" + WALK);
		assertTrue(out.contains("[to alice] " + NONE + "[to alice] \u00a76Successfully set the message: Hi \n"
				+ "[BlockMsg] alice Has deleted Block Message: " + KEY + " with the message: Hi \n"), out);
		// Of delall without an argument and delall no, only one gets the usage line.
		assertEquals(1, count(out, "[to alice] Correct Usege: /bm delall [confirm (yes)]\n"), out);
		assertTrue(out.contains("[BlockMsg] aliceHas deleted Block Message: World{name=world} 5 64 5 with the message: Two \n"), out);
		assertTrue(out.contains("[BlockMsg] aliceHas deleted Block Message: " + KEY + " with the message: One \n"), out);
		// After delall yes, the list shows its header and rule with no entries under them.
		assertTrue(out.contains("[to alice] \u00a7cSuccessfully deleted all messages.\n[to alice] \u00a7aBlock Messages\n[to alice] \u00a70-----"
				+ "---------------------------------\nalice is at"), out);
		assertFalse(out.contains("[to alice] Hi") || out.contains("[to alice] Two") || out.contains("[to alice] One"), out);
	}

	@Test
	void messagesSurviveARestart() throws IOException{
		// The second session starts from the config the first one saved, so the message is read
		// back.
		run("join alice op\nas alice bm set Hi");
		assertTrue(run("join alice\n" + WALK).contains("[to alice] Hi \n"));
	}
}

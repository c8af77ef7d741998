package com.gmail.alpha70.shadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class BlockMsgTest {
	@TempDir
	File folder;

	/** alice stands on the spawn block 0 64 0, the block that bmset then uses, while bob was the last to move. */
	private static final String SET = "join alice\njoin bob\nmove bob 9 64 9\nmove bob 8 64 8\n";
	/** Onto the spawn block and about on it, off it, and back onto it. */
	private static final String WALK = "move alice 0 64 0\nmove alice 0.5 64 0.5\nmove alice 0.2 64 0.7\nmove alice 3 64 3\nmove alice 0 64 0\nmove alice 0 64 0\n";
	private static final String NONE = "[to alice] \u00a7cThere is no Block Message at this Location\n";

	private String run(String lines) throws IOException{
		return StandInServer.session(folder, lines, "target/classes");
	}

	private static int count(String out, String line){
		return out.split(Pattern.quote(line), -1).length - 1;
	}

	@Test
	void setAndStepOntoTheBlock() throws IOException{
		String out = run(SET + "as alice bmset &aHello, there\nas alice bmset Again\n" + WALK + "quit alice");
		assertTrue(out.contains("[BlockMsg] Adding: alice\n"), out);
		assertTrue(out.contains("[to alice] \u00a7cThere is already a Block Message at this Location\n"), out);
		assertEquals(2, count(out, "[to alice] \u00a7aHello there\n"), out);
		assertTrue(out.endsWith("[BlockMsg] Removing: alice\n"), out);
	}

	@Test
	void deleteAndDeleteAll() throws IOException{
		// bmdel, then two messages (on 0 64 0 and 5 64 5) and bmdelall; neither block shows anything after.
		String out = run(SET + "as alice bmdel\nas alice bmset Hi\nas alice bmdel\n" + WALK + "as alice bmset One\n"
				+ "move alice 5 64 5\nas alice bmset Two\nas alice bmdelall\nas alice bmdelall\n" + WALK + "move alice 5 64 5\nmove alice 5 64 5");
		assertEquals(2, count(out, NONE), out);
		assertFalse(out.contains("[to alice] Hi") || out.contains("[to alice] One") || out.contains("[to alice] Two") || out.contains("/bm"), out);
	}

	@Test
	void messagesSurviveARestart() throws IOException{
		run(SET + "as alice bmset Hi");
		assertTrue(run("join alice\n" + WALK).contains("[to alice] Hi\n"));
	}
}

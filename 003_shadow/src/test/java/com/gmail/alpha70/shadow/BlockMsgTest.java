package com.gmail.alpha70.shadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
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

	private String run(String lines) throws IOException{
		return StandInServer.session(folder, lines, "target/classes");
	}

	private static int count(String out, String line){
		return out.split(java.util.regex.Pattern.quote(line + "\n"), -1).length - 1;
	}

	@Test
	void enableSetAndStepOntoTheBlock() throws IOException{
		String out = run(SET + "as alice bmset\nas alice bmset Hello, there\n" + WALK);
		assertTrue(out.startsWith("[BlockMsg] Enabling BlockMsg v1.0.0\n[BlockMsg] BlockMsg has started\n"
				+ "[BlockMsg] BlockMsg is still in Alpha and so it curently has no way to save if the server stops\n[BlockMsg] Adding: alice\n"), out);
		assertTrue(out.contains("[to alice] /bmset <message>\n"), out);
		assertEquals(2, count(out, "[to alice] Hello there"), out);
	}

	@Test
	void deleteDeleteAllAndRestart() throws IOException{
		// bmdel, then two messages (on 0 64 0 and 5 64 5) and bmdelall; neither block shows anything after.
		String out = run(SET + "as alice bmset Hi\nas alice bmdel now\nas alice bmdel\n" + WALK + "as alice bmset One\n"
				+ "move alice 5 64 5\nas alice bmset Two\nas alice bmdelall now\nas alice bmdelall\n" + WALK + "move alice 5 64 5\nmove alice 5 64 5\nquit alice");
		assertEquals(1, count(out, "[to alice] /bmdel"), out);
		assertEquals(1, count(out, "[to alice] /bmdelall"), out);
		// One shows once as alice steps off its block, before bmdelall.
		String afterDelAll = out.substring(out.indexOf("[to alice] /bmdelall"));
		assertFalse(out.contains("[to alice] Hi") || afterDelAll.contains("[to alice] One") || out.contains("[to alice] Two"), out);
		assertTrue(out.endsWith("[BlockMsg] Removeing: alice\n"), out);

		run(SET + "as alice bmset Hi");
		assertFalse(run("join alice\n" + WALK).contains("[to alice] Hi"));
	}

	@Test
	void aPlayerOnlineBeforeTheEnableStepsOntoABlock(){
		// No join event reached the listener for alice, as after a reload.
		Player alice = new Player("alice", new World("world").getSpawnLocation(), false);
		BlockMsg.locations.put(alice.getLocation().getBlock().getLocation(), "Hi");
		new SuperListener().onPlayerMove(new PlayerMoveEvent(alice, alice.getLocation(), alice.getLocation()));
	}
}

/*
 * Drives the DiscoNight plug-in through StandInServer sessions and checks the printed output and
 * the saved config.yml. Each session is a script of joins, player and console commands and ticks.
 * Within one test, all runs share the temporary folder, so a config written by config() or left by
 * an earlier run is the one the next run enables with. The update check is steered by the JVM-wide
 * http.proxyHost and http.proxyPort properties. They point at a dead loopback port before each
 * test, and updateCheckAgainstTheFeed points them at a local feed server.
 */
package com.gmail.alpha70.shadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

class DiscoNightTest {
	@TempDir
	File folder;

	/**
	 * Set before every test because each enable runs the update check, as the enable output in
	 * dnCommandsForPlayersAndTheConsole shows.
	 */
	@BeforeEach
	void noFeed(){
		// A loopback port where nothing listens, so the update check fails at once.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
	}

	/**
	 * System properties belong to the whole JVM, so without this the proxy would outlive the test.
	 */
	@AfterEach
	void clearProxy(){
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private String run(String lines) throws IOException{
		return StandInServer.session(folder, lines, "target/classes");
	}

	/**
	 * Replaces the whole file before the next run, so any setting not written here comes back as
	 * its default at enable.
	 */
	private File config(String yml) throws IOException{
		File file = new File(folder, "plugins/DiscoNight/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yml);
		return file;
	}

	@Test
	void enableAddsMissingSettingsAndKeepsSetOnes() throws IOException{
		File file = config("TimeSpeed: 3\n");
		run("");
		Map<String, Object> saved = new Yaml().load(Files.readString(file.toPath()));
		// Map.of equality fails on any extra or missing key, so this also shows that TimeSpeed
		// keeps 3 and no other setting is written.
		assertEquals(Map.of("Permission", "&4No %player%, you can not do this", "ShowPermissionMessages", true, "FrezeTime", false,
				"TimeSpeed", 3, "TicksBetween", 1, "CheckForUpdate", true), saved);
	}

	@Test
	void updateCheckAgainstTheFeed() throws IOException{
		String out = run("join alice op\nas alice dn start");
		assertTrue(out.contains("[DiscoNight] \u00a7cFailed To Check For Update!\n"), out);
		assertTrue(out.contains("[to alice] Disco Night has started"), out);

		for (String latest : new String[] {"1.3.0", "1.2.1", "1.2.0", "1.1.9"}){
			HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			feed.createContext("/", exchange -> {
				byte[] rss = ("<rss><channel><title>Disco Night</title>\n<item><title>Disco Night " + latest
						+ "</title></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, rss.length);
				exchange.getResponseBody().write(rss);
				exchange.close();
			});
			feed.start();
			// The check succeeds only if its request reaches this feed through the proxy settings.
			System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
			try {
				out = run("join alice op\njoin bob");
			} finally {
				feed.stop(0);
			}
			// The running version is 1.2.0, and plain string order is enough for these four: 1.3.0
			// and 1.2.1 sort above it, 1.2.0 equals it and 1.1.9 sorts below.
			boolean newer = latest.compareTo("1.2.0") > 0;
			assertEquals(newer, out.contains("[DiscoNight] \u00a7cThere is a new version of DiscoNight out!"), latest + "\n" + out);
			assertEquals(newer, out.contains("[to alice] [DiscoNight]\u00a74 is out of date! Please download the new version!"), out);
			assertEquals(!newer, out.contains("[DiscoNight] \u00a7aVersion is Up To Date!"), out);
			assertFalse(out.contains("[to bob]"), out);
		}
	}

	@Test
	void dnCommandsForPlayersAndTheConsole() throws IOException{
		// From the console, WORLD_NETHER is answered as the world already started and mars as
		// unknown. A start or stop without exactly one world name counts as wrong arguments.
		// alice's "dn dance" gets the command's usage line.
		String out = run("join alice op\nas alice dn\nas alice dn start\nas alice dn start\nas alice dn stop\nas alice dn stop\nas alice dn dance\n"
				+ "dn\ndn start world_nether\ndn start WORLD_NETHER\ndn start mars\ndn start\ndn stop world_nether\ndn stop world_nether\ndn stop mars\ndn stop a b");
		assertEquals(String.join("\n", "[DiscoNight] Enabling DiscoNight v1.2.0", "[DiscoNight] \u00a7cFailed To Check For Update!",
				"[to alice] \u00a76------Commands------", "[to alice] \u00a76/dn start: stars a disco night", "[to alice] \u00a76/dn stop: stops the disco",
				"[to alice] Disco Night has started", "[to alice] Disco Night is already running in this world!",
				"[to alice] Disco Night stoped", "[to alice] No Disco Night to stop", "[to alice] /dn [start|stop] [world]",
				"[DiscoNight] \u00a76------Commands------", "[DiscoNight] \u00a76/dn start [world Name]: stars a disco night",
				"[DiscoNight] \u00a76/dn stop [world Name]: stops the disco",
				"[DiscoNight] \u00a7aDisco Night has started", "[DiscoNight] \u00a7cDisco Night is already running in this world!",
				"[DiscoNight] \u00a7cNo World By That Name!", "[DiscoNight] \u00a7cArguments Wrong Plese Type \"dn\" for help!",
				"[DiscoNight] \u00a7bDisco Night stoped", "[DiscoNight] \u00a7cNo Disco Night to stop in world_nether",
				"[DiscoNight] \u00a7cNo World By That Name!", "[DiscoNight] \u00a7cArguments Wrong Plese Type \"dn\" for help!", ""), out);
	}

	@Test
	void withoutPermissionThePermissionTextOrNothing() throws IOException{
		String out = run("join bob\nas bob dn start\ntick");
		// The %player% and & codes are filled in, and the tick leaving the time of day at 1 shows
		// that no task started.
		assertTrue(out.contains("[to bob] \u00a74No bob, you can not do this\nworld: time of day 1,"), out);

		config("ShowPermissionMessages: false\n");
		assertFalse(run("join bob\nas bob dn start").contains("[to bob]"));
	}

	@Test
	void theTaskMovesTheClockUntilStopped() throws IOException{
		// Three ticks therefore give world 3 + 3 = 6 and three days, 72000 + 6. world_nether,
		// never started, only gets the ticks' own 3.
		String out = run("dn start world\ntick 3\ndn stop world\ntick 2");
		// Each run puts the time of day TimeSpeed (1) on, besides the tick's own one, and the full time a day on.
		assertTrue(out.contains("world: time of day 6, full time 72006\nworld_nether: time of day 3, full time 3\n"), out);
		// After stop, the two ticks add only their own 2 (6 to 8) and no days.
		assertTrue(out.contains("world: time of day 8, full time 72008\n"), out);

		config("TimeSpeed: 3\n");
		// TimeSpeed 3 over two ticks: 2 × (3 + 1) = 8 on the time of day and 2 × 24000 = 48000 on
		// the full time.
		assertTrue(run("dn start world\ntick 2").contains("world: time of day 8, full time 48008\n"));

		config("FrezeTime: true\nTicksBetween: 2\n");
		out = run("dn start world\ntick 4");
		// With FrezeTime, the time of day is expected to stay 0, while four ticks at TicksBetween
		// 2 add two days, 48000.
		assertTrue(out.contains("world: time of day 0, full time 48000\n"), out);
	}
}

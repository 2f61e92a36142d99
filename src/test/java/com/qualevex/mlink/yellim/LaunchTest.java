/*
 * Starts the application with ./yellim.sh and polls once a second, for up to five minutes, for a
 * window of that process titled Yellim. The test passes as soon as xdotool finds one and otherwise
 * fails with the captured output. The process is always stopped at the end.
 */
package com.qualevex.mlink.yellim;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The README start command (./yellim.sh) opens the workbench window titled "Yellim" on the current DISPLAY.
 */
class LaunchTest {

	@Test
	void startCommandOpensWorkbenchWindow() throws Exception {
		// Both the application and xdotool need an X display.
		assertNotNull(System.getenv("DISPLAY"), "DISPLAY is not set: start Xvfb and export DISPLAY");
		File log = File.createTempFile("yellim-launch", ".log");
		// Output and errors are merged into a temp log that feeds the failure message.
		Process app = new ProcessBuilder("./yellim.sh").redirectErrorStream(true).redirectOutput(log).start();
		try {
			long deadline = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);
			// Polling stops early if the process exits.
			while (app.isAlive() && System.currentTimeMillis() < deadline) {
				Process search = new ProcessBuilder("xdotool", "search", "--all", "--pid", String.valueOf(app.pid()), "--name", "Yellim").start();
				// Exit code 0 with non-blank output means a matching window id was printed.
				if (search.waitFor() == 0 && !new String(search.getInputStream().readAllBytes()).isBlank()) {
					return;
				}
				Thread.sleep(1000);
			}
			fail("no window titled Yellim (process alive: " + app.isAlive() + "); output:\n" + new String(Files.readAllBytes(log.toPath())));
		} finally {
			app.destroy();
			// Killed forcibly if it has not exited 20 seconds after destroy().
			if (!app.waitFor(20, TimeUnit.SECONDS)) {
				app.destroyForcibly();
			}
		}
	}
}

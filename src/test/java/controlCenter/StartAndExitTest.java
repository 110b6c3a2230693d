/*
 * Tests the program's start and exit. The first test shares the ProgramFixture instance, so
 * another test may already have opened its window. The second test starts a separate JVM that runs
 * CloseWhenShown in a temporary working directory. It then checks the start and close markers in
 * that JVM's config/log.txt.
 */
package controlCenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start (main window with the login popup) and the exit (closing the window ends the process).
 */
class StartAndExitTest {
	@TempDir
	Path folder;

	@Test
	void mainWindowOpensWithTheLoginPopup() {
		ProgramFixture.start();
		assertTrue(ProgramFixture.loginPopupAtStart);
		Shell main = ProgramFixture.window.getShell();
		assertTrue(main.isVisible());
		assertTrue(main.getText().endsWith("v0.9.10"), main.getText());
	}

	@Test
	void closingTheWindowEndsTheProcess() throws Exception {
		// The child runs in this folder, so config is made first, as ProgramFixture.start makes it
		// for its own run.
		new File(folder.toFile(), "config").mkdir();
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process program = new ProcessBuilder("java", "-cp", classPath, CloseWhenShown.class.getName())
				.directory(folder.toFile()).redirectErrorStream(true)
				.redirectOutput(folder.resolve("console.txt").toFile()).start();
		// A false result means closing the window did not end the JVM within 60 seconds.
		assertTrue(program.waitFor(60, TimeUnit.SECONDS), "the process ended");
		assertEquals(0, program.exitValue());
		String log = new String(Files.readAllBytes(folder.resolve("config/log.txt")));
		assertTrue(log.contains("=============  start!  ============="), log);
		assertTrue(log.contains("=============  close!  ============="), log);
	}

	/**
	 * Runs SNMP_Main.main as it is, and closes its window, as a user does, once the login popup
	 * shows.
	 */
	public static class CloseWhenShown {
		public static void main(String[] args) throws Exception {
			Thread mainThread = Thread.currentThread();
			// The closer runs off the main thread because SNMP_Main.main runs the window on the
			// calling thread.
			Thread closer = new Thread(() -> {
				try {
					Display display;
					// findDisplay returns null until main has made the Display on its thread.
					while ((display = Display.findDisplay(mainThread)) == null) {
						Thread.sleep(100);
					}
					Display shown = display;
					// An array, because the lambda cannot assign a local variable.
					boolean[] popup = {false};
					while (!popup[0]) {
						Thread.sleep(200);
						// Widgets are read only on the UI thread, hence syncExec.
						shown.syncExec(() -> {
							for (Shell shell : shown.getShells()) {
								popup[0] |= "Login Window".equals(shell.getText());
							}
						});
					}
					shown.asyncExec(() -> {
						for (Shell shell : shown.getShells()) {
							// Only top-level shells are closed, so the main window closes as a
							// user closes it.
							if (shell.getParent() == null) {
								shell.close();
							}
						}
					});
				} catch (InterruptedException e) {
					return;
				}
			});
			// As a daemon, a closer that is still polling does not keep the JVM alive.
			closer.setDaemon(true);
			closer.start();
			SNMP_Main.main(args);
		}
	}
}

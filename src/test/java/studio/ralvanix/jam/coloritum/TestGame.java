/*
 * Every test class shares one game: start launches it once on a daemon thread, then waits for the
 * screen, the input handler and a frame rate. call posts code to the render loop and blocks for up
 * to ten seconds for its value or exception. run, await and awaitRemoved build on call,
 * errorsDuring captures System.err around any code, and the remaining methods are shortcuts for
 * creating and looking up entities.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import studio.ralvanix.jam.coloritum.entities.Pigment;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;

/**
 * Starts the game once per test run, as the README's start command does, and runs test code on
 * its render thread between two frames.
 */
public final class TestGame {

	public interface Code {
		void run() throws Exception;
	}

	private static Thread game;

	/**
	 * Synchronized, so two classes starting together still create only one game thread.
	 */
	public static synchronized void start() throws Exception {
		if (game == null) {
			// main does not return while the window is open, so it gets its own thread; as a
			// daemon thread it does not keep the JVM alive after the tests.
			game = new Thread(() -> DesktopLauncher.main(new String[0]));
			game.setDaemon(true);
			game.start();
		}
		// Waits up to 30 seconds for InGame to exist; on timeout the loop just ends.
		long end = System.currentTimeMillis() + 30000;
		while (InGame.currentGame == null && System.currentTimeMillis() < end)
			Thread.sleep(50);
		// The mouse handler comes with the first frame, the frame rate after the first second.
		await(() -> Gdx.input.getInputProcessor() != null && Gdx.graphics.getFramesPerSecond() > 0, 30000);
	}

	public static <T> T call(Callable<T> code) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		// postRunnable runs the code on the render thread before the next frame.
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			// If the game does not run the code within 10 seconds, get throws a TimeoutException.
			return result.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwrapping rethrows the original cause, so an AssertionError fails the test as
			// itself.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	public static void run(Code code) throws Exception {
		call(() -> {
			code.run();
			return null;
		});
	}

	public static void await(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Each check is a separate posted call, so the game keeps running frames between checks.
		while (!call(condition)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting for the game");
			Thread.sleep(20);
		}
	}

	public static void awaitRemoved(Entity e) throws Exception {
		await(() -> !GameState.state.engine.getEntities().contains(e, true), 5000);
	}

	public static String errorsDuring(Code code) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush on, so text reaches the buffer as it is printed.
		System.setErr(new PrintStream(out, true));
		try {
			code.run();
		} finally {
			// Restored in finally, even when the code throws.
			System.setErr(err);
		}
		return out.toString();
	}

	/** The entity drawn on tile (x,y), found as a click finds it. */
	public static Entity onTile(int x, int y) {
		return TilePosition.getEntityAt(x + 1, y + 1);
	}

	/**
	 * The type name is passed again as create's first argument, followed by that type's own
	 * arguments.
	 */
	public static Entity create(String type, Object... args) {
		return GameState.state.types.get(type).create(type, args);
	}

	public static Entity bulb(int x, int y, float vx, float vy, Pigment pigment) {
		return create("lightBulb", x, y, new Vector2(vx, vy), pigment);
	}

	public static Vector2 velocity(Entity e) {
		return Collision.mapper.get(e).body.getLinearVelocity();
	}

	public static Pigment pigment(Entity e) {
		return PigmentComponent.mapper.get(e).pigment;
	}
}

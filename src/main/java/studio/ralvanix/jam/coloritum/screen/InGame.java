/*
 * Runs the in-game screen: show() builds renderers, a world camera, a pixel camera and a separate
 * Ashley engine for menus, and starts five looping tracks. Each frame draws the world with the
 * batch, then the lights, then reuses the batch with the UI projection for menus and counters.
 * currentGame, set at the end of show(), is how menu code reaches engineUI and batch.
 */
package studio.ralvanix.jam.coloritum.screen;

import box2dLight.RayHandler;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.ui.components.Menu;
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries;
import studio.ralvanix.jam.coloritum.ui.systems.MenuInteraction;
import studio.ralvanix.jam.coloritum.ui.systems.MenuRender;

public class InGame implements Screen {

    /**
     * When true, render() overlays white lines at every whole world unit.
     */
    private static boolean showGrid = false;

    /**
     * Menu, MenuInteraction and MenuRender reach this screen through it; set by the last show().
     */
    public static InGame currentGame;

    /**
     * Shared with MenuRender, which draws into it during engineUI.update while it holds the UI
     * projection.
     */
    public SpriteBatch batch;
    public Camera camera;
    public ShapeRenderer shapeRenderer;
    public Camera cameraUI;
    public Engine engineUI;

    BitmapFont font;

    Box2DDebugRenderer debugRenderer;

    /**
     * Static and never created here; render() needs it set.
     */
    public static RayHandler rayLightsHandler;

    /**
     * The tracks that show() loaded; hide() and dispose() release them.
     */
    Music[] musics;

    Texture icon;

    /**
     * Starts every track looping at once, so all five play layered.
     */
    private void playMusic(Music... musics) {
        this.musics = musics;
        for (Music m : musics) {
            m.setLooping(true);
            m.play();
        }
    }

    @Override
    public void show() {
        Music musicOrange = Gdx.audio.newMusic(Gdx.files.internal("music/orange.ogg"));
        Music musicBlue = Gdx.audio.newMusic(Gdx.files.internal("music/blue.ogg"));
        Music musicGreen = Gdx.audio.newMusic(Gdx.files.internal("music/green.ogg"));
        Music musicPurple = Gdx.audio.newMusic(Gdx.files.internal("music/purple.ogg"));
        Music musicRed = Gdx.audio.newMusic(Gdx.files.internal("music/red.ogg"));

        playMusic(musicOrange, musicBlue, musicGreen, musicPurple, musicRed);

        font = new BitmapFont();
        batch = new SpriteBatch();
        camera = new OrthographicCamera(GameState.WORLD_WIDTH_M, GameState.WORLD_HEIGHT_M);
        // An orthographic camera starts centered on the origin; shifting it by half its size puts
        // world (0,0) at the bottom-left.
        camera.translate(GameState.WORLD_WIDTH_M / 2f, GameState.WORLD_HEIGHT_M / 2f, 0);

        cameraUI = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        cameraUI.translate(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, 0);

        shapeRenderer = new ShapeRenderer();

        debugRenderer = new Box2DDebugRenderer();

        // The menus that MenuInteraction opens: a left click on an empty tile shows mainMenu.
        engineUI = new Engine();
        engineUI.addSystem(new MenuRender());
        engineUI.addSystem(new MenuInteraction());
        icon = new Texture("menu/icon.png");
        // mainMenu is a row whose Options entry opens optionsMenu; optionsMenu is a column whose
        // Back entry opens mainMenu.
        engineUI.addEntity(new Entity().add(new Menu("mainMenu", true))
                .add(new MenuEntries(new MenuEntries.Entry("Options", "showMenu", "optionsMenu", icon))));
        engineUI.addEntity(new Entity().add(new Menu("optionsMenu", false))
                .add(new MenuEntries(new MenuEntries.Entry("Back", "showMenu", "mainMenu", icon))));

        currentGame = this;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

        camera.update();

        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        batch.draw(GameState.state.backgroundImage, 0, 0, GameState.WORLD_WIDTH_M, GameState.WORLD_HEIGHT_M);

        // Runs while the batch holds the world projection, so drawing through it lands in world
        // units.
        GameState.state.update(delta);

        batch.end();

        shapeRenderer.setProjectionMatrix(camera.combined);

        if (showGrid) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(1, 1, 1, 1);
            // The <= adds the far edge: a world 10 units high gets 11 horizontal lines.
            for (int yPos = 0; yPos <= GameState.WORLD_HEIGHT_M; yPos++) {
                shapeRenderer.line(0, yPos, GameState.WORLD_WIDTH_M, yPos);
            }
            for (int xPos = 0; xPos <= GameState.WORLD_WIDTH_M; xPos++) {
                shapeRenderer.line(xPos, 0, xPos, GameState.WORLD_HEIGHT_M);
            }
            shapeRenderer.end();
        }

        rayLightsHandler.setCombinedMatrix((OrthographicCamera) camera);

        // Comes after the world pass and before the UI pass, so the lights cover the world but not
        // the menus or text.
        rayLightsHandler.updateAndRender();

        cameraUI.update();

        batch.setProjectionMatrix(cameraUI.combined);
        batch.begin();

        // MenuRender draws the visible menus into this batch.
        engineUI.update(delta);

        GlyphLayout gl = new GlyphLayout(font, "FPS: " + Gdx.graphics.getFramesPerSecond());
        font.draw(batch, gl, 30, 30);

        gl = new GlyphLayout(font, "Entities: " + GameState.state.engine.getEntities().size());
        font.draw(batch, gl, 30, 50);

        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps one UI unit per pixel with the origin at the bottom-left, so 1280x720 centers the
        // camera at (640,360). The world camera keeps its size, so the world stretches to the
        // window.
        cameraUI.viewportWidth = width;
        cameraUI.viewportHeight = height;
        cameraUI.position.set(width / 2f, height / 2f, 0);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // show() loads the tracks again, so they are let go here.
        for (Music m : musics) {
            m.dispose();
        }
    }

    @Override
    public void dispose() {
        // Releases what show() created, plus the static light handler.
        for (Music m : musics) {
            m.dispose();
        }
        icon.dispose();
        batch.dispose();
        font.dispose();
        shapeRenderer.dispose();
        debugRenderer.dispose();
        rayLightsHandler.dispose();
    }
}

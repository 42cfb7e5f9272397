/*
 * Draws each visible menu into InGame's batch during engineUI.update, while that batch holds the
 * UI projection: a white panel faded by the menu's opacity, then one 60x60 icon per entry.
 * getMenuBoundingBox computes the same rectangle for hit tests, so the layout must change in both
 * places together. The panel texture is built on the render thread after the system is added and
 * freed when it is removed.
 */
package studio.ralvanix.jam.coloritum.ui.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.components.Menu;
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries;

public class MenuRender extends IteratingSystem {

    public static final Family family = Family.all(MenuEntries.class).get();

    public static final int MENU_ITEM_WIDTH = 60;
    public static final int MENU_ITEM_HEIGHT = 60;

    protected Sprite background;

    public MenuRender(int priority) {
        super(family, priority);
    }

    public MenuRender() {
        super(family);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        Menu menu = Menu.mapper.get(entity);
        MenuEntries entries = MenuEntries.mapper.get(entity);

        if (!menu.visible) return;

        Vector2 pos = menu.position;

        // A row of 3 entries is 180 wide and 60 high; a column of 3 is 60 wide and 180 high.
        float height = (menu.horizontal ? 1 : entries.entries.size) * MENU_ITEM_HEIGHT;
        float width = (menu.horizontal ? entries.entries.size : 1) * MENU_ITEM_WIDTH;

        // The sprite alpha fades only the panel; the icons below use the batch's own color.
        background.setAlpha((float) menu.opacity);
        // The background covers the entries, the box that getMenuBoundingBox gives.
        background.setPosition(pos.x, pos.y);
        background.setSize(width, height);
        System.out.println(menu.opacity);

        background.draw(InGame.currentGame.batch);

        // Entry i sits i cells to the right of the corner in a row, or i cells above it in a
        // column.
        int i = 0;
        for (MenuEntries.Entry e : entries.entries) {
            InGame.currentGame.batch.draw(e.icon, (menu.horizontal ? i : 0) * MENU_ITEM_WIDTH + pos.x, (menu.horizontal ? 0 : i) * MENU_ITEM_HEIGHT + pos.y, MENU_ITEM_WIDTH, MENU_ITEM_HEIGHT);
            i++;
        }

    }

    public static BoundingBox getMenuBoundingBox(String menuId) {
        Entity entity = Menu.getMenu(menuId);
        Menu menu = Menu.mapper.get(entity);
        MenuEntries entries = MenuEntries.mapper.get(entity);

        // Both corners are in UI pixels with z 0, so a test point with z 0 is judged by x and y
        // alone.
        Vector3 minimum = new Vector3(menu.position, 0);
        Vector3 maximum = new Vector3((menu.horizontal ? entries.entries.size : 1) * MENU_ITEM_WIDTH + menu.position.x, (menu.horizontal ? 1 : entries.entries.size) * MENU_ITEM_HEIGHT + menu.position.y, 0);

        return new BoundingBox(minimum, maximum);
    }

    @Override
    public void addedToEngine(Engine engine) {
        // Deferred to the application loop, which runs it on the render thread; background stays
        // null until then.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Pixmap pixmap = new Pixmap(MENU_ITEM_WIDTH, MENU_ITEM_HEIGHT, Pixmap.Format.RGBA8888);
                pixmap.setColor(Color.WHITE);
                pixmap.fill();

                MenuRender.this.background = new Sprite(new Texture(pixmap));
            }
        });

        super.addedToEngine(engine);
    }

    @Override
    public void removedFromEngine(Engine engine) {
        background.getTexture().dispose();

        super.removedFromEngine(engine);
    }
}

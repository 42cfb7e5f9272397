/*
 * Handles clicks on the UI menus. onTouch hit-tests the visible menus with getIntersection, using
 * MenuRender's box and cell size, then opens mainMenu or runs the clicked entry's action; a right
 * click hides every menu. showMenu and hideMenu change visibility at once and start a background
 * animation that moves opacity toward 1 or 0.
 */
package studio.ralvanix.jam.coloritum.ui.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.animation.Animation;
import studio.ralvanix.jam.coloritum.ui.animation.Animator;
import studio.ralvanix.jam.coloritum.ui.animation.AnimatorCallback;
import studio.ralvanix.jam.coloritum.ui.animation.InterpolationFunction;
import studio.ralvanix.jam.coloritum.ui.components.Menu;
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries;

public class MenuInteraction extends IteratingSystem {

    public static final Family family = Family.all(MenuEntries.class).get();


    public MenuInteraction(int priority) {
        super(family, priority);
    }

    public MenuInteraction() {
        super(family);
    }

    /**
     * Does nothing per frame; menus change only through the static methods below.
     */
    @Override
    protected void processEntity(Entity entity, float deltaTime) {

    }

    private static class IntersectionData {
        public String menuId;
        public MenuEntries.Entry menuEntry;

        public IntersectionData(String menuId, MenuEntries.Entry menuEntry) {
            this.menuId = menuId;
            this.menuEntry = menuEntry;
        }
    }

    /**
     * Returns the first visible menu, in engine order, whose box contains the point, together with
     * the entry under it; null when the point is on no visible menu.
     */
    private static IntersectionData getIntersection(float uiX, float uiY) {
        ImmutableArray<Entity> entities = InGame.currentGame.engineUI.getEntitiesFor(Family.all(Menu.class, MenuEntries.class).get());

        for (Entity e : entities.toArray(Entity.class)) {
            Menu menu = Menu.mapper.get(e);
            MenuEntries entries = MenuEntries.mapper.get(e);

            if (!menu.visible) continue;
            BoundingBox menuBb = MenuRender.getMenuBoundingBox(menu.id);

            if (menuBb.contains(new Vector3(uiX, uiY, 0))) {
                int indexX, indexY;

                // For example, a row menu at (100,200) with 3 entries spans x 100..280, and a
                // click at x 235 gives (235-100)/60 = 2, the third entry.
                indexX = (int) ((uiX - menuBb.min.x) / MenuRender.MENU_ITEM_WIDTH);
                indexY = (int) ((uiY - menuBb.min.y) / MenuRender.MENU_ITEM_HEIGHT);

                // Horizontal menus pick the entry by column and vertical menus pick it by row. The
                // box holds its far edge, which belongs to the last entry.
                return new IntersectionData(menu.id, entries.entries.get(Math.min(menu.horizontal ? indexX : indexY, entries.entries.size - 1)));
            }

        }

        return null;
    }

    private static boolean mainMenuShown = false;

    public static void onTouch(float uiX, float uiY, int button, Entity entityUnderCursor) {
        // Only a left click with no game entity under the cursor opens or uses menus; a right
        // click hides all menus whatever is under it.
        if (button == Input.Buttons.LEFT && entityUnderCursor == null) {

            IntersectionData intersect = getIntersection(uiX, uiY);

            // A click off every menu closes all menus and opens mainMenu with its corner at the
            // click point.
            if (intersect == null) {
                hideAllMenus();
                showMenu("mainMenu", new Vector2(uiX, uiY), 800);
            } else {
                String action = intersect.menuEntry.action;

                // Any other action does nothing. The clicked menu stays open, and the target
                // appears with its corner at the click point.
                if ("showMenu".equals(action)) {
                    String newMenuId = (String) intersect.menuEntry.actionData;
                    showMenu(newMenuId, new Vector2(uiX, uiY), 800);
                }
            }


        } else if (button == Input.Buttons.RIGHT) {
            hideAllMenus();
        }
    }

    public static void showMenu(String menuId, Vector2 position, long duration) {
        showMenu(Menu.getMenu(menuId), position, duration, new InterpolationFunction.Linear());
    }

    public static void showMenu(Entity entity, Vector2 position, long duration, InterpolationFunction func) {
        Menu menu = Menu.mapper.get(entity);

        if (menu.visible) return;

        menu.visible = true;
        menu.position.set(position);

        // Steps follow the current frame rate: at 60 fps, 800 ms gives 50 updates 16 ms apart, and
        // opacity climbs from 0 while the menu is already drawn.
        Animator.animate(new Animation(0d, 1d, duration, new AnimatorCallback() {
            @Override
            public void callback(double value) {
                menu.opacity = value;
            }
        }, func, Gdx.graphics.getFramesPerSecond(), false));

    }

    public static void showMenu(Entity entity, Vector2 position) {
        showMenu(entity, position, 800, new InterpolationFunction.Linear());
    }

    public static void hideAllMenus() {
        for (Entity e : InGame.currentGame.engineUI.getEntitiesFor(Family.all(Menu.class, MenuEntries.class).get())) {
            hideMenu(e);
        }
    }

    public static void hideMenu(String menuId) {
        hideMenu(Menu.getMenu(menuId));
    }

    public static void hideMenu(Entity entity) {
        Menu menu = Menu.mapper.get(entity);

        if (!menu.visible) return;

        // Cleared first, so MenuRender stops drawing the menu and getIntersection ignores it at
        // once; the 300 ms animation below only lowers opacity from 1 to 0.
        menu.visible = false;

        Animator.animate(new Animation(1d, 0d, 300, new AnimatorCallback() {
            @Override
            public void callback(double value) {
                menu.opacity = value;
            }
        }, new InterpolationFunction.Linear(), Gdx.graphics.getFramesPerSecond(), false));

    }


}

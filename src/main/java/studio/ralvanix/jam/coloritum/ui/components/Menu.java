/*
 * Holds one menu's display state: visibility, the opacity that animations write, layout direction
 * and the bottom-left corner in UI pixels. getMenu finds a menu entity by id among the engineUI
 * entities that carry both Menu and MenuEntries.
 */
package studio.ralvanix.jam.coloritum.ui.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.screen.InGame;

public class Menu implements Component {

    public static final ComponentMapper<Menu> mapper = ComponentMapper.getFor(Menu.class);

    public boolean visible = false;
    public double opacity = 0;

    public boolean horizontal = true;

    public final Vector2 position = new Vector2();

    public String id;

    public Menu(String id, boolean horizontal) {
        this.id = id;
        this.horizontal = horizontal;
    }

    /**
     * Returns the first match, or null; needs InGame.show() to have set currentGame.
     */
    public static Entity getMenu(String id) {
        for (Entity e : InGame.currentGame.engineUI.getEntitiesFor(Family.all(Menu.class, MenuEntries.class).get())) {
            Menu menu = mapper.get(e);

            if (menu.id.equals(id)) {
                return e;
            }
        }

        return null;
    }

}

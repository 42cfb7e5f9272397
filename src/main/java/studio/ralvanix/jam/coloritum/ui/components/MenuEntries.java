/*
 * Lists the entries of a menu in display order: index 0 sits at the menu's corner and later ones
 * extend to the right or upward.
 */
package studio.ralvanix.jam.coloritum.ui.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class MenuEntries implements Component {

    public static class Entry {

        public String title;
        public String description;

        public Texture icon;

        /**
         * MenuInteraction.onTouch acts on this; for "showMenu" it casts actionData to the id of
         * the target menu.
         */
        public String action;
        public Object actionData;

        public Entry(String title, String description, String action, Object actionData, Texture icon) {
            this.title = title;
            this.description = description;
            this.action = action;
            this.icon = icon;
            this.actionData = actionData;
        }

        /**
         * Same as above, with an empty description.
         */
        public Entry(String title, String action, Object actionData, Texture icon) {
            this(title, "", action, actionData, icon);
        }
    }

    public static final ComponentMapper<MenuEntries> mapper = ComponentMapper.getFor(MenuEntries.class);

    public final Array<Entry> entries = new Array<Entry>();

    public MenuEntries() {

    }

    public MenuEntries(Entry entry) {
        this();

        entries.add(entry);
    }

    public MenuEntries(Entry[] entries) {
        this();

        // Copies the array's elements into the entries list in order.
        this.entries.addAll(entries);
    }

}

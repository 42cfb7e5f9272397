/*
 * Keeps each input preference's key bindings as one string of libGDX key names joined by ", ",
 * converting to and from key codes on every read and write. Adding and removing read the current
 * bindings, edit them, then write the whole string back through PrefUtils, which flushes it. The
 * pressed checks poll Gdx.input for every bound key, so a binding counts as held when any one of
 * its keys is.
 */
package studio.ralvanix.jam.coloritum.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.util.LinkedList;

public class InputUtils {
	
	
	public static final String keySeparation = ", ";
	
	
	//------------------------------------------------------------------------
	// key binding
	//------------------------------------------------------------------------
	
	public static int[] getKeyBindings(PrefUtils key) {
		// Bindings are parsed from the stored string on every call, so the result reflects the
		// last write made through setKeyBindings.
		return stringToKeys(key.getString());
	}
	
	public static boolean keyBindingExists(PrefUtils prefKey, int key) {
		int[] keys = getKeyBindings(prefKey);
		for (int k : keys) {
			if (k == key) {
				return true;
			}
		}
		return false;
	}
	
	public static void removeKeyBinding(PrefUtils prefKey, int key) {
		int[] keys = getKeyBindings(prefKey);
		// Returning early when the key is not bound means the key is present below, so the array
		// one slot shorter has room for the rest.
		if (keys.length == 0 || !keyBindingExists(prefKey, key)) {
			return;
		}
		int[] newKeys = new int[keys.length - 1];
		int j = 0;
		for (int i = 0 ; i < keys.length ; i++) {
			if (keys[i] == key) {
				continue;
			}
			newKeys[j++] = keys[i];
		}
		setKeyBindings(prefKey, newKeys);
	}
	
	public static void addKeyBinding(PrefUtils prefKey, int key) {
		if (keyBindingExists(prefKey, key)) {
			return;
		}
		// Joins the new key name onto the current string, so "A, Left" plus W gives "A, Left, W",
		// then parses it back to codes for setKeyBindings to store.
		String keyNames = keysToString(getKeyBindings(prefKey));
		if (!keyNames.isEmpty()) {
			keyNames += keySeparation;
		}
		keyNames += Input.Keys.toString(key);
		setKeyBindings(prefKey, stringToKeys(keyNames));
	}
	/**
	 * Removing before adding means that replacing a key with itself moves it to the end of the
	 * list.
	 */
	public void changeKeyBinding(PrefUtils prefKey, int keyBefore, int keyAfter) {
		removeKeyBinding(prefKey, keyBefore);
		addKeyBinding(prefKey, keyAfter);
	}
	
	public static void setKeyBindings(PrefUtils prefKey, int... keys) {
		prefKey.set(keysToString(keys));
	}
	
	
	//------------------------------------------------------------------------
	// get pressed keys/keybindings
	//------------------------------------------------------------------------
	
	public static boolean isKeyPressed(PrefUtils prefKey) {
		int[] keys = getKeyBindings(prefKey);
		for (int key : keys) {
			if (Gdx.input.isKeyPressed(key)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isKeyJustPressed(PrefUtils prefKey) {
		int[] keys = getKeyBindings(prefKey);
		for (int key : keys) {
			if (Gdx.input.isKeyJustPressed(key)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks only the constants in PrefUtils.inputKeys and returns the held ones in that array's
	 * order, or an empty array when none are held.
	 */
	public static PrefUtils[] getPressedKeys() {
		LinkedList<PrefUtils> list = new LinkedList<PrefUtils>();
		for (PrefUtils k : PrefUtils.inputKeys) {
			if (isKeyPressed(k)) {
				list.add(k);
			}
		}
		return list.toArray(new PrefUtils[0]);
	}
	
	
	
	
	
	
	
	//------------------------------------------------------------------------
	// key <=> string conversions
	//------------------------------------------------------------------------
	
	public static String[] keysToStrings(int... keys) {
		String[] names = new String[keys.length];
		for (int i = 0 ; i < keys.length ; i++) {
			names[i] = Input.Keys.toString(keys[i]);
		}
		return names;
	}
	/**
	 * The separator goes only between names, so keys A and LEFT give "A, Left", and no keys give
	 * an empty string.
	 */
	public static String keysToString(String separation, int... keys) {
		String[] names = keysToStrings(keys);
		String ret = "";
		boolean first = true;
		for (String name : names) {
			if (first) {
				first = false;
			} else {
				ret += separation;
			}
			ret += name;
		}
		return ret;
	}
	public static String keysToString(int... keys) {
		return keysToString(keySeparation, keys);
	}
	
	
	public static int[] stringToKeys(String separation, String s) {
		// The separator is read as a regular expression; an empty string holds no keys.
		String[] names = s.isEmpty() ? new String[0] : s.split(separation);
		int[] ret = new int[names.length];
		for (int i = 0 ; i < names.length ; i++) {
			ret[i] = Input.Keys.valueOf(names[i]);
		}
		return ret;
	}
	public static int[] stringToKeys(String s) {
		return stringToKeys(keySeparation, s);
	}
	
	
	
	
}

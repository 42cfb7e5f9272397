/*
 * Lists persisted settings, each stored under its constant name in one libGDX Preferences file
 * with a default used while the key is unset. Typed setters write and flush at once, and typed
 * getters cast the default, so a constant must be read with the getter that matches its default's
 * type. The resolution defaults come from the current display mode when the enum is initialised,
 * so Gdx.graphics must already exist. The key defaults are strings built by InputUtils. The
 * display-mode helpers store a mode's four fields and later choose the closest available mode.
 */
package studio.ralvanix.jam.coloritum.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

public enum PrefUtils {
	
	
	resolutionWidth           (Gdx.graphics.getDisplayMode().width),
	resolutionHeight          (Gdx.graphics.getDisplayMode().height),
	resolutionRefreshRate     (Gdx.graphics.getDisplayMode().refreshRate),
	resolutionBitsPerPixel    (Gdx.graphics.getDisplayMode().bitsPerPixel),
	
	fullscreen                (true),
	
	keyMoveLeft               (InputUtils.keysToString(Input.Keys.A, Input.Keys.LEFT)),
	keyMoveRight              (InputUtils.keysToString(Input.Keys.D, Input.Keys.RIGHT)),
	keyJump                   (InputUtils.keysToString(Input.Keys.SPACE)),
	keyAbility                (InputUtils.keysToString(Input.Keys.SHIFT_LEFT, Input.Keys.SHIFT_RIGHT)),
	
	
	;
	
	
	public static final String filePath = "cala_prefs";
	/**
	 * getPressedKeys scans only these constants, so a new key binding must be listed here to be
	 * polled.
	 */
	public static final PrefUtils[] inputKeys = {keyMoveLeft, keyMoveRight, keyJump, keyAbility};
	
	
	
	public final Object defaultValue;
	
	PrefUtils(Object defaultValueObj) {
		defaultValue = defaultValueObj;
	}
	
	
	// integer
	public void  set(int value) {
		Preferences prefs = getPrefs();
		prefs.putInteger(name(), value);
		// Flushing after every write saves each value at once, so setDisplayModePreferences
		// flushes four times.
		prefs.flush();
	}
	public int getInt() {
		// The cast unboxes the Object default and throws ClassCastException when that default is
		// not an Integer, as with the String key defaults.
		return getPrefs().getInteger(name(), (int)defaultValue);
	}
	// long
	public void  set(long value) {
		Preferences prefs = getPrefs();
		prefs.putLong(name(), value);
		prefs.flush();
	}
	public long getLong() {
		return getPrefs().getLong(name(), (long)defaultValue);
	}
	// float
	public void  set(float value) {
		Preferences prefs = getPrefs();
		prefs.putFloat(name(), value);
		prefs.flush();
	}
	public float getFloat() {
		return getPrefs().getFloat(name(), (float)defaultValue);
	}
	// String
	public void  set(String value) {
		Preferences prefs = getPrefs();
		prefs.putString(name(), value);
		prefs.flush();
	}
	public String getString() {
		return getPrefs().getString(name(), (String)defaultValue);
	}
	// boolean
	public void  set(boolean value) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(name(), value);
		prefs.flush();
	}
	public boolean getBoolean() {
		return getPrefs().getBoolean(name(), (boolean)defaultValue);
	}
	
	
	public static Preferences getPrefs() {
		return Gdx.app.getPreferences(filePath);
	}
	
	
	// closest pixel count first, then bits per pixel, then refresh rate
	public static DisplayMode getDisplayModeFromPreferences() {
		int dmw = resolutionWidth.getInt();
		int dmh = resolutionHeight.getInt();
		int dmr = resolutionRefreshRate.getInt();
		int dmb = resolutionBitsPerPixel.getInt();
		
		DisplayMode[] displayModes = Gdx.graphics.getDisplayModes();
		
		// Stays null and is returned as null when no display modes are reported.
		DisplayMode bestFit = null;
		
		for (DisplayMode cdm : displayModes) {
			if (bestFit == null) {
				bestFit = cdm;
				continue;
			}
			// For example, with 1920x1080 preferred (2073600 pixels), 1600x900 is off by 633600
			// and 2560x1440 by 1612800, so 1600x900 wins. Equal distances fall through to bits per
			// pixel and then refresh rate, and a full tie keeps the earlier mode.
			if (Math.abs(bestFit.width * bestFit.height - dmw * dmh)
					>
					Math.abs(cdm.width * cdm.height - dmw * dmh)) {
				bestFit = cdm;
			} else if (Math.abs(bestFit.width * bestFit.height - dmw * dmh)
					==
					Math.abs(cdm.width * cdm.height - dmw * dmh)) {
				if (Math.abs(bestFit.bitsPerPixel - dmb)
						>
						Math.abs(cdm.bitsPerPixel - dmb)) {
					bestFit = cdm;
				} else if (Math.abs(bestFit.bitsPerPixel - dmb)
						==
						Math.abs(cdm.bitsPerPixel - dmb)) {
					if (Math.abs(bestFit.refreshRate - dmr)
							>
							Math.abs(cdm.refreshRate - dmr)) {
						bestFit = cdm;
					}
				}
			}
		}
		
		return bestFit;
	}
	public static void setDisplayModePreferences(DisplayMode dm) {
		resolutionWidth.set(dm.width);
		resolutionHeight.set(dm.height);
		resolutionRefreshRate.set(dm.refreshRate);
		resolutionBitsPerPixel.set(dm.bitsPerPixel);
	}
	
	
}

/*
 * Runs each registered asset script and merges its name-to-asset mapping into the shared map.
 */
package studio.ralvanix.jam.coloritum;

public class AssetManager extends ScriptManager<Object,AssetScript>{

	public AssetManager() {
		super(AssetScript.class);
	}

	@Override
	protected void addScript(String name, AssetScript s) {
		s.load();
		types.putAll(s.getMapping());		
	}

}

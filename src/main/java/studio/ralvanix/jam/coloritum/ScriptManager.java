/*
 * Loads Groovy scripts from files and hands each one that is an instance of scriptClass to the
 * subclass through addScript, after setting its scriptName to the file path. Scripts come from a
 * map of names to file names resolved against a folder, or from an index script. An index of the
 * right class is registered itself; any other index is run so that the 'files' map it defines can
 * be loaded relative to its folder. Each failure is printed to standard error, and that entry is
 * skipped.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import groovy.lang.GroovyShell;
import groovy.lang.MissingPropertyException;
import groovy.lang.Script;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilerConfiguration;

public abstract class ScriptManager<T,S extends NamedScript>{
	protected final Class<S> scriptClass;

	/**
	 * types is only written by add and read by get; script loading here never touches it.
	 */
	HashMap<String,T> types = new HashMap<>();

	public void add(String name,T type){
		types.put(name,type);
	}
	public T get(String name){
		return types.get(name);
	}
	
	public ScriptManager(Class<S> type){
		scriptClass = type;
	}

	/**
	 * Uses a fresh shell with the default configuration, which sets no custom script base class,
	 * so a script passes the scriptClass check only if it declares its own base. Entries whose key
	 * or value is not a String are reported and skipped.
	 */
	protected void parseScriptsRaw(FileHandle scriptFolder,Map<?,?> types){
		CompilerConfiguration cc = new CompilerConfiguration();
		GroovyShell sh = new GroovyShell(cc);

		for(Map.Entry<?,?> e : types.entrySet()){
			if((e.getKey() instanceof String) && (e.getValue() instanceof String)){
				String k = (String)e.getKey();
				String v = (String)e.getValue();
					// Tries the value as given, then with .groovy appended: entry "laser" ->
					// "beam" resolves folder/beam, else folder/beam.groovy.
					FileHandle fh = scriptFolder.child(v);
					if(!fh.exists()) // try append .groovy to name
						fh = scriptFolder.child(v+".groovy");
					if(!fh.exists()){
						System.err.println("Missconfigured entry: "+k+" -> "+fh.path()+" : script does't exist");
						continue;
					}
					try{
						Script s = sh.parse(new InputStreamReader(fh.read()));
						if(scriptClass.isInstance(s)){
							((NamedScript)s).scriptName = fh.path();
							System.out.println("added " +k +" -> "+v+" ("+s.getClass().getSuperclass()+")");
							addScript(k,(S)s);
						}
						else{
							System.err.println("Missconfigured entry: "+k+" -> "+v+" ("+s.getClass().getSuperclass()+") : no "+scriptClass.getName());
						}

					}catch(CompilationFailedException ex){
						System.err.println("Failed to compile script "+scriptFolder.child(v)+" : "+ex.toString());
					}
			}else{
				System.err.println("Missconfigured entry: "+e.getKey().toString()+" -> "+e.getValue().toString());
			}
		}
	}
	protected abstract void addScript(String type,S s);
	public void parseScripts(FileHandle scriptFolder,Map<String,String> types){
		parseScriptsRaw(scriptFolder, types);
	}
	/**
	 * A missing index is retried with .groovy appended, keeping its FileType.
	 */
	public void parseScripts(FileHandle scriptIndex){

		GroovyShell shG = new GroovyShell();
		if(!scriptIndex.exists()){
			scriptIndex = Gdx.files.getFileHandle(scriptIndex.path()+".groovy",scriptIndex.type());
			if(!scriptIndex.exists()){
				System.err.println("Script "+scriptIndex+" doesn't exist.");
				return;
			}
		}
		//if it is an NamedScript of what we need, because what we need doesn't have to extend NamedScript, we might miss a files array
		try {
			Script s = shG.parse(new InputStreamReader(scriptIndex.read()));
			if(scriptClass.isInstance(s)){
				((NamedScript)s).scriptName = scriptIndex.path();
				addScript(scriptIndex.nameWithoutExtension(),(S)s);
			}
			else{
				try{
					// Running the script fills its binding. Only variables assigned without def
					// reach the binding, so files must be set that way, or getVariable throws
					// MissingPropertyException, which is caught below.
					s.run();
				}
				catch(Exception e){
					System.err.println("Script "+scriptIndex+" throws exception: "+e.toString());
					e.printStackTrace();
					return;
				}
				
				Object o = s.getBinding().getVariable("files");
				if(o instanceof Map<?,?>)
					parseScriptsRaw(scriptIndex.parent(),(Map<?,?>)o);
				else{
					System.err.println("Expect 'files' as Map from script "+scriptIndex+", got "+o.getClass());
				}
			}
		}catch(MissingPropertyException e){
			System.err.println("Script "+scriptIndex+" needs to declare 'files' as Map");
		}
		catch (CompilationFailedException e) {
			System.err.println("Failed to compile script "+scriptIndex+" : "+e.toString());
		}
	}
}

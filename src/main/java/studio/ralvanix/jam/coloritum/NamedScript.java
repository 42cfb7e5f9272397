/*
 * Groovy script base whose run calls the subclass body raw; a RuntimeException is printed with
 * scriptName and its stack trace, and null is returned instead.
 */
package studio.ralvanix.jam.coloritum;

import groovy.lang.Binding;
import groovy.lang.Script;

public abstract class NamedScript extends Script{

	public String scriptName;
	
	public NamedScript() {
		super();
	}
	public NamedScript(Binding b) {
		super(b);
	}

	@Override
	public Object run() {
		try {
			return raw();
		}catch (RuntimeException ex) {
			System.err.println("Exception in "+this.scriptName);
			ex.printStackTrace();
			return null;
		}
	}
	protected abstract Object raw();
	}

/*
 * Six pigments, each with a libGDX Color, and a symmetric lookup table giving the pigment that two
 * pigments merge into. The static block fills the table once at class load, and merge only reads
 * it.
 */
package studio.ralvanix.jam.coloritum.entities;

import com.badlogic.gdx.graphics.Color;

public enum Pigment{
	Yellow(new Color(0xFED500FF)),
	Orange(new Color(0xEB6B0AFF)),
	Red(new Color(0xE20026FF)),
	Purple(new Color(0x4A2582FF)),
	Blue(new Color(0x0064ACFF)),
	Green(new Color(0x00924BFF));
	
	public final Color color;
	
	Pigment(Color c){
		this.color = c;
	}
	
	/**
	 * Sizing from values() works here because enum constants are created before the other static
	 * fields.
	 */
	private static final Pigment [][] merging = new Pigment[Pigment.values().length][Pigment.values().length];
	/**
	 * Writes both orders, so Yellow.merge(Orange) and Orange.merge(Yellow) both give Blue; the 21
	 * calls fill all 36 cells.
	 */
	private static final void addMerging(Pigment a,Pigment b,Pigment res){
		merging[a.ordinal()][b.ordinal()] = res;
		merging[b.ordinal()][a.ordinal()] = res;
	}
	static{
		addMerging(Yellow,Yellow,Purple);
		addMerging(Yellow,Orange,Blue);
		addMerging(Yellow,Red,Blue);
		addMerging(Yellow,Purple,Red);
		addMerging(Yellow,Blue,Red);
		addMerging(Yellow,Green,Purple);
		
		addMerging(Orange,Orange,Blue);
		addMerging(Orange,Red,Green);
		addMerging(Orange,Purple,Green);
		addMerging(Orange,Blue,Purple);
		addMerging(Orange,Green,Purple);
		
		addMerging(Red,Red,Green);
		addMerging(Red,Purple,Yellow);
		addMerging(Red,Blue,Yellow);
		addMerging(Red,Green,Blue);
		
		addMerging(Purple,Purple,Yellow);
		addMerging(Purple,Blue,Orange);
		addMerging(Purple,Green,Orange);
		
		addMerging(Blue,Blue,Orange);
		addMerging(Blue,Green,Red);
		
		addMerging(Green,Green,Red);
		
		for(Pigment [] ps : merging){
			for(Pigment p : ps){
				if(p == null)
					System.err.println("incomplete mergin definition");
			}
		}
	}
	
	/**
	 * A null argument throws NullPointerException at ordinal().
	 */
	public Pigment merge(Pigment p){
		return merging[this.ordinal()][p.ordinal()];
	}
}

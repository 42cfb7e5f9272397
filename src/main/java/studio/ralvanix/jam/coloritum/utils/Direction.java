/*
 * Pairs a horizontal and a vertical direction, each an enum whose sign gives -1, 0 or +1 along its
 * axis, with left and down negative.
 */
package studio.ralvanix.jam.coloritum.utils;

public class Direction {
	
	
	protected X x;
	protected Y y;
	
	
	public static enum X {none(0), left(-1), right(1);    public final int sign;   X(int sign) {this.sign = sign;} }
	public static enum Y {none(0), up(1),    down(-1); public final int sign;   Y(int sign) {this.sign = sign;} }
	
	
	public Direction(X x, Y y) {
		set(x, y);
	}
	
	
	public void set(X x, Y y) {
		this.x = x;
		this.y = y;
	}
	
	public X getX() { return x; }
	public Y getY() { return y; }
	
}

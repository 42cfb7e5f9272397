/*
 * Checks merge over every ordered pair of pigments for a non-null, order-independent result, then
 * pins two entries of the table.
 */
package studio.ralvanix.jam.coloritum.entities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PigmentTest {

	@Test
	void mergeTableIsWholeAndSymmetric() {
		for (Pigment a : Pigment.values()) {
			for (Pigment b : Pigment.values()) {
				assertNotNull(a.merge(b));
				assertEquals(a.merge(b), b.merge(a));
			}
		}
		assertEquals(Pigment.Yellow, Pigment.Red.merge(Pigment.Blue));
		assertEquals(Pigment.Purple, Pigment.Yellow.merge(Pigment.Yellow));
	}
}

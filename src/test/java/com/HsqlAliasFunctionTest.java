/*
 * Tests HsqlAliasFunction's charge and count functions with fixed counts and prices, checking
 * totals by paper quality, unset prices, a missing layout and colour mode.
 */
package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HsqlAliasFunctionTest {

	// mono A4 1.0/high 3.0, mono B4 2.0/high 4.0; single A4 5.0/6.0, B4 7.0/8.0; colour A4 10.0/30.0, B4 20.0/40.0; staple 0.5
	private static double charge(String paperType, String layout, double colorB4Charge, double stapleCharge) {
		// Only the paper type, layout, colour B4 price and staple price vary between calls; every
		// other argument is fixed.
		return HsqlAliasFunction.printChargeCommon("Full color", paperType, 2, layout,
				1, 2, 1.0, 2.0, 3.0, 4.0,
				3, 4, 5.0, 7.0, 6.0, 8.0,
				5, 6, 10.0, colorB4Charge, 30.0, 40.0,
				21, "1 position", "Off", 2, stapleCharge);
	}

	@Test
	public void standardAndHighQualityPaperTakeTheirOwnPrices() {
		// standard: mono 1*1+2*2, single 3*5+4*7, colour 5*10+6*20, staples 2*0.5
		assertEquals(5 + 43 + 170 + 1.0, charge("Standard paper", "Simplex", 20.0, 0.5), 1e-9);
		// A premium plain paper is expected to be priced like standard paper, not at the
		// high-quality rates.
		assertEquals(5 + 43 + 170 + 1.0, charge("Plain (premium)", "Simplex", 20.0, 0.5), 1e-9);
		// high quality: mono 1*3+2*4, single 3*6+4*8, colour 5*30+6*40
		assertEquals(11 + 50 + 390 + 1.0, charge("Coated", "Simplex", 20.0, 0.5), 1e-9);
	}

	@Test
	public void unsetPricesCountAsNoCharge() {
		// colour B4 price unset: no charge at all
		assertEquals(-1, charge("Standard paper", "Simplex", -1, 0.5), 1e-9);
		// staple price unset: staples cost nothing
		assertEquals(5 + 43 + 170, charge("Standard paper", "Simplex", 20.0, -1), 1e-9);
		// no layout: only staples
		assertEquals(1.0, charge("Standard paper", null, 20.0, 0.5), 1e-9);
	}

	@Test
	public void countsByColourModeAndSize() {
		// Each expected count is the sum of the two counts given for its mode: 5 + 6, 1 + 2 and 3
		// + 4.
		assertEquals(11, HsqlAliasFunction.colorCount(5, 6, 2, "Simplex"));
		assertEquals(3, HsqlAliasFunction.monoCount(1, 2, 2, "Simplex"));
		assertEquals(7, HsqlAliasFunction.singleColorCount(3, 4, 2, "Simplex"));
		// A null layout gives a zero count, as it gave no print charge above.
		assertEquals(0, HsqlAliasFunction.colorCount(5, 6, 2, null));
		assertEquals(6 + 2 + 4, HsqlAliasFunction.smallSizeCount(6, 2, 4, 2, "Simplex"));
		assertEquals(8, HsqlAliasFunction.duplexCount(8, 2, "Duplex"));
		// The same duplex count gives 0 when the second argument is 1 instead of 2.
		assertEquals(0, HsqlAliasFunction.duplexCount(8, 1, "Duplex"));
	}

	@Test
	public void jobWithoutColourHasNoChargeLikeNoCount() {
		assertEquals(0, HsqlAliasFunction.monoCountForPS7R(5, null));
		assertEquals(0, HsqlAliasFunction.colorCountForPS7R(5, null));
		assertEquals(0, HsqlAliasFunction.printChargeForPS7R(5, 1.0, 3.0, 10.0, 30.0, null), 1e-9);
		// 50 is 5 times the 10.0 price, while a null colour on the line above gives 0.
		assertEquals(50, HsqlAliasFunction.printChargeForPS7R(5, 1.0, 3.0, 10.0, 30.0, "4"), 1e-9);
	}
}

/*
 * Static helpers that turn one AccountingVO into paper and charge figures. Sheet counts halve page
 * counts, rounding up, for duplex jobs with more than one page. A price of -1 means no price and
 * counts as 0. The paper charge multiplies per-size, per-quality, per-color sheet counts by
 * matching prices and adds staples times the staple price.
 */
package com.veldatec.van.service;

import com.veldatec.van.data.AccountingVO;

public class AccountStat {
	// Layout
	public static final String LAYOUT_DUPLEX = "Duplex";

	public static final String LAYOUT_SIMPLEX = "Simplex";
	// Stapler
	static final String STAPLER_ONE = "1 position";
	static final String STAPLER_TWO = "2 positions";
	// Booklet
	public static final String BOOKLET_FOLD_STAPLE = "fold and staple";
	// paginate
	public static final String PAGINATION_OFF = "Off";
	public static final String PAGINATION_BOOKLET = "Booklet";
	public static final String PAGINATION_N_UP1 = "Multi-up(Multi page)";
	public static final String PAGINATION_N_UP2 = "Multi-up(Multi-page)";
	static final double INVALID_DOUBLE_VALUE = -100;
	// Paper Quality
	public static final String PAPER_QUALITY_LOW_1 = "Standard paper";
	public static final String PAPER_QUALITY_LOW_3 = "Plain (premium)";

	// Paper Size
	static final String PAPER_SIZE_A4_DOWN = "A4";

	// Paper Color
	static final String PAPER_COLOR_MONO = "1";

	public static final int PRINT_TYPE_NONE = 0;
	public static final int PRINT_TYPE_N_UP = 1;
	public static final int PRINT_TYPE_DUPLEX = 2;
	public static final int PRINT_TYPE_N_UP_DUPLEX = 3;
	public static final int PRINT_TYPE_BOOKLET = 4;

	/**
	 * Example: 10 pages, 2 copies, duplex, printCount 20 gives 20 original pages minus 10 sheets,
	 * so 10 saved.
	 */
	public static long calculateSavedPaper(AccountingVO account, String type) {
		return (getOriginalPages(account) - getPrintTotal(account, type));
	}

	/**
	 * Holds under the same conditions as isTwoSided.
	 */
	public static boolean isDuplex(AccountingVO account) {
		if (account.getLayout() != null
				&& account.getLayout().equals(LAYOUT_DUPLEX)
				&& account.getPageCount() > 1)
			return true;
		return false;
	}

	public static double getPaperChargeSen(AccountingVO account, String type) {
		int quality = getQuality(account.getPaperType());
		// indexed by [size][quality][color]
		double[][][] printCost = new double[2][2][3];
		printCost[0][0][0] = getRealPrice(account.getSignA4());
		printCost[0][0][1] = getRealPrice(account.getColorA4());
		printCost[0][0][2] = getRealPrice(account.getSingleColorA4());

		printCost[0][1][0] = getRealPrice(account.getHighSignA4());
		printCost[0][1][1] = getRealPrice(account.getHighColorA4());
		printCost[0][1][2] = getRealPrice(account.getHighsingleColorA4());
		
		printCost[1][0][0] = getRealPrice(account.getSignB4());
		printCost[1][0][1] = getRealPrice(account.getColorB4());
		printCost[1][0][2] = getRealPrice(account.getSingleColorB4());
		
		printCost[1][1][0] = getRealPrice(account.getHighSignB4());
		printCost[1][1][1] = getRealPrice(account.getHighColorB4());
		printCost[1][1][2] = getRealPrice(account.getHighsingleColorB4());

		double charge = 0;
		// For a duplex job each count is halved and rounded up separately, so 5 becomes 3.
		long colorA4DownCount = getPrintTotalSen(AccountStat
				.isDuplex(account), account.getColorA4Count());
		long signA4DownCount = getPrintTotalSen(AccountStat.isDuplex(account),
				account.getSignA4Count());
		long colorB4DownCount = getPrintTotalSen(AccountStat
				.isDuplex(account), account.getColorB4Count());
		long signB4DownCount = getPrintTotalSen(AccountStat.isDuplex(account),
				account.getSignB4Count());
		long singleCorSmallCnt = getPrintTotalSen(AccountStat
				.isDuplex(account), account.getSingleColorA4Count());
		long singleCorLargeCnt = getPrintTotalSen(AccountStat
				.isDuplex(account), account.getSingleColorB4Count());

		// Example: quality 0, duplex, 5 color A4 pages and nothing else give 3 times the color A4
		// price.
		charge = singleCorSmallCnt * printCost[0][quality][2] + colorA4DownCount
				* printCost[0][quality][1] + signA4DownCount
				* printCost[0][quality][0] + singleCorLargeCnt * printCost[1][quality][2]
				+ colorB4DownCount * printCost[1][quality][1] + signB4DownCount
				* printCost[1][quality][0];

		double stapleCost = account.getStaple();
		// A -1 staple price, or a job that yields no sheets, adds no staple charge.
		if (stapleCost == -1 || AccountStat.getPrintTotal(account, type) <= 0)
			stapleCost = 0;
		charge += AccountStat.getStaple(account) * stapleCost;
		return charge;
	}

	/**
	 * One position gives 1 staple and two positions give 2; fold-and-staple booklets always give
	 * 2; the result is multiplied by copies, so 2 positions with 3 copies gives 6.
	 */
	public static int getStaple(AccountingVO account) {
		int sum = 0;
		if (STAPLER_ONE.equals(account.getStapler())
				&& account.getPageCount() >= 1) {
			sum = 1;
		} else if (STAPLER_TWO.equals(account.getStapler())
				&& account.getPageCount() >= 1) {
			sum = 2;
		}
		if (BOOKLET_FOLD_STAPLE.equals(account.getBooklet())) {
			sum = 2;
		}
		return sum * account.getCopyCount();
	}

	public static boolean isColorPrint(AccountingVO account) {
		if ("4".equals(account.getColor())) {
			return true;
		}
		return false;
	}

	public static boolean isMonoPrint(AccountingVO account) {
		if (PAPER_COLOR_MONO.equals(account.getColor())) {
			return true;
		}
		return false;
	}

	/**
	 * One-sided is tested first, so a one-page Duplex job counts printCount in full; a job that is
	 * neither one-sided nor two-sided yields 0.
	 */
	public static long getPrintTotal(AccountingVO account, String type) {
		long sum = account.getPrintCount();
		if (isOneSided(account)) {
			return sum;
		} else if (isTwoSided(account)) {
			return (sum + 1) / 2;
		}
		return 0;
	}

	/**
	 * get over all paper num
	 * 
	 * @param account
	 * @return
	 */
	public static long getOriginalPages(AccountingVO account) {
		// paper count should be sum(page * copy)
		return (account.getPageCount() * account.getCopyCount());
	}

	/**
	 * The one-sided and two-sided tests cannot both hold, so their order does not matter; each
	 * count rounds up on its own, so 3 and 3 give 4 sheets, not 3.
	 */
	public static long getPrintTotal(AccountingVO account, long smallSign,
			long largeColor, long largeSign) {
		long count = 0;
		if (isTwoSided(account)) {// Case equal or over 2 pages, when choose
			// {@code Duplex}
			count = (smallSign + 1) / 2 + (largeColor + 1) / 2
					+ (largeSign + 1) / 2;
		} else if (isOneSided(account)) {
			count = smallSign + largeColor + largeSign;
		}
		return count;
	}

	public static long getPrintTotal(AccountingVO account, long totalSign,
			long totalColor) {
		long count = 0;
		if (isTwoSided(account)) {// Case equal or over 2 pages, when choose
			// {@code Duplex}
			count = (totalSign + 1) / 2 + (totalColor + 1) / 2;
		} else if (isOneSided(account)) {
			count = totalSign + totalColor;
		}
		return count;
	}

	public static long getPrintTotalSen(boolean isDuplex, long count) {
		if (isDuplex)
			return (count + 1) / 2;
		return count;
	}

	/**
	 * case one, simple print: one page
	 * 
	 * @param account
	 * @return
	 */
	public static boolean isOneSided(AccountingVO account) {
		// A single page counts as one-sided whatever the layout.
		if (account.getPageCount() == 1
				|| LAYOUT_SIMPLEX.equals(account.getLayout()))
			return true;
		return false;
	}

	public static boolean isTwoSided(AccountingVO account) {
		if (account.getPageCount() > 1
				&& LAYOUT_DUPLEX.equals(account.getLayout()))
			return true;
		return false;
	}

	/**
	 * Both low-quality names, and no others, map to index 0; any other value, null included, maps
	 * to 1.
	 */
	private static int getQuality(String quality) {
		if (PAPER_QUALITY_LOW_1.equals(quality)
				|| PAPER_QUALITY_LOW_3.equals(quality)) {
			return 0;
		}
		return 1;
	}

	/**
	 * Color "4" maps to 1, color "1" to 0, and anything else to -1.
	 */
	private static int getColor(AccountingVO account) {
		if (isColorPrint(account)) {
			return 1;
		} else if (isMonoPrint(account)) {
			return 0;
		} else {
			return -1;
		}
	}

	public static double getRealPrice(double price) {
		return price == -1 ? 0 : price;
	}
}

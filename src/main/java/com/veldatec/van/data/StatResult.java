/*
 * Accumulates print-job statistics from AccountingVO records into running counters, delegating
 * every per-record quantity (print totals, staples, saved paper, paper charge, unit price) to
 * AccountStat. setBaseCalculationData clears the counters, except totalPrint, and fills them from
 * a single record. addCalculationData adds one more record on top of whatever the counters already
 * hold. Each record is sorted into layout, pagination, job-kind and paper-size buckets by exact
 * string matches on its fields. The getters and setters expose the counters with no further logic.
 */
package com.veldatec.van.data;

import com.veldatec.van.service.AccountStat;

public class StatResult {
	/**
	 * Unlike every other counter, totalPrint is not cleared by setBaseCalculationData, so it grows
	 * across both methods for the whole life of the object.
	 */
	private long totalPrint = 0;
	
	private long printCount = 0;

	private long signCount = 0;

	private long singleCount = 0;

	private long colorCount = 0;

	private long duplexCount = 0;

	private long a4UpCount = 0;

	private long a4DownCount = 0;

	private long bookletCount = 0;

	private long staplerCount = 0;

	/**
	 * dupCount, muCount, dupMuCount and booCount receive AccountStat.calculateSavedPaper for
	 * multi-page jobs whose layout and pagination match. Each record feeds at most one of these
	 * four.
	 */
	private long dupCount = 0;

	/**
	 * The to* counters are only fed by multi-page Simplex jobs with pagination "Off". Each adds
	 * the job's print total minus a sheet count derived from its page count and copy count.
	 */
	private long toDupCount = 0;

	private long muCount = 0;

	private long toMuCount = 0;

	private long dupMuCount = 0;

	private long toDupMuCount = 0;

	private long booCount = 0;

	private long toBooCount = 0;

	private long print = 0;

	private long copy = 0;

	private long scan = 0;

	private long faxs = 0;

	private long faxr = 0;

	private long mc = 0;

	private long tc = 0;

	private long mc1 = 0;

	/**
	 * charger and cost are doubles, unlike the long counters. chargerflag and costflag turn true
	 * once any record has contributed to them.
	 */
	private double charger = 0;

	private double cost = 0;

	private boolean chargerflag = false;

	private boolean costflag = false;
	
	/**
	 * Record passed to the constructor. Neither calculation method reads it; both work on their
	 * own argument.
	 */
	private AccountingVO accountingVO = null;

	public StatResult(AccountingVO accountingVO) {
		super();
		this.accountingVO = accountingVO;
	}
	
	/**
	 * Adds one record's contribution to each running counter without clearing anything. The serial
	 * is passed as the type argument to the AccountStat calls.
	 */
	public void addCalculationData(AccountingVO accountingVO) {
		String type = accountingVO.getSerial();
		printCount = printCount + AccountStat.getPrintTotal(accountingVO, type);
		
		// 새로운 누적 곱하기인쇄매수
		totalPrint = totalPrint + AccountStat.getPrintTotal(accountingVO, type);
		// A duplex job with one page still counts toward printCount but never toward duplexCount.
		if (AccountStat.isDuplex(accountingVO) && accountingVO.getPageCount() > 1) {
			duplexCount = duplexCount
					+ AccountStat.getPrintTotal(accountingVO, type);
		}
		colorCount = colorCount
				+ AccountStat.getPrintTotal(accountingVO, accountingVO
						.getColorA4Count(), accountingVO.getColorB4Count());

		signCount = signCount
				+ AccountStat.getPrintTotal(accountingVO, accountingVO
						.getSignA4Count(), accountingVO.getSignB4Count());

		// a4DownCount sums colour, sign and single-colour A4 counts, and a4UpCount sums the
		// matching B4 counts. Together they split the same three categories that colorCount,
		// signCount and singleCount split by kind.
		a4DownCount = a4DownCount
				+ AccountStat.getPrintTotal(accountingVO, accountingVO
						.getColorA4Count(), accountingVO.getSignA4Count(),
						accountingVO.getSingleColorA4Count());
		a4UpCount = a4UpCount
				+ AccountStat.getPrintTotal(accountingVO, accountingVO
						.getColorB4Count(), accountingVO.getSignB4Count(),
						accountingVO.getSingleColorB4Count());
		singleCount = singleCount
				+ AccountStat.getPrintTotal(accountingVO, accountingVO
						.getSingleColorA4Count(), accountingVO
						.getSingleColorB4Count());

		if (accountingVO.getPagination() != null
				&& accountingVO.getPagination().equals("Booklet")) {
			// Integer division rounds up here: a print count of 5 gives (5+1)/2 = 3, a count of 4
			// gives 2, and 0 gives 0.
			bookletCount = bookletCount + ((accountingVO.getPrintCount() + 1) / 2);// 반으로
																					// 나눈다.
		}
		// Staples count only when the print total is positive. The stapler must also be non-null
		// and not "off" in any letter case, or booklet must be exactly "fold and staple". A null
		// stapler with any other booklet value adds nothing.
		if (AccountStat.getPrintTotal(accountingVO, type) > 0
				&& ((accountingVO.getStapler() != null && !accountingVO
						.getStapler().toLowerCase().equals("off")) || "fold and staple"
						.equals(accountingVO.getBooklet()))) {
			staplerCount = staplerCount
					+ AccountStat.getStaple(accountingVO);
		}
		// Branch order matters: Duplex with multi-up is tested first, then Booklet with Duplex,
		// then plain Duplex, then plain multi-up. A Duplex Booklet job therefore lands in
		// booCount, not dupCount.
		if (accountingVO.getPageCount() > 1
				&& AccountStat.getPrintTotal(accountingVO, type) > 0) {
			// Both spellings of the multi-up pagination value are accepted, with a space or with a
			// hyphen.
			if ("Duplex".equals(accountingVO.getLayout())
					&& ("Multi-up(Multi page)".equals(accountingVO
							.getPagination()) || "Multi-up(Multi-page)"
							.equals(accountingVO.getPagination()))) {
				dupMuCount = dupMuCount
						+ AccountStat.calculateSavedPaper(accountingVO,
								type);
			} else if ("Booklet".equals(accountingVO.getPagination())
					&& "Duplex".equals(accountingVO.getLayout())) {
				booCount = booCount
						+ AccountStat.calculateSavedPaper(accountingVO,
								type);

			} else {
				if ("Duplex".equals(accountingVO.getLayout())) {
					dupCount = dupCount
							+ AccountStat.calculateSavedPaper(accountingVO,
									type);
				} else if ("Multi-up(Multi page)".equals(accountingVO
						.getPagination())
						|| "Multi-up(Multi-page)".equals(accountingVO
								.getPagination())) {

					muCount = muCount
							+ AccountStat.calculateSavedPaper(
									accountingVO, type);
				}
			}
		}
		if (accountingVO.getPageCount() > 1
				&& AccountStat.getPrintTotal(accountingVO, type) > 0
				&& "Simplex".equals(accountingVO.getLayout())
				&& "Off".equals(accountingVO.getPagination())) {

			// The halved sheet count is (pageCount + 1) / 2 per copy. Example: if the print total
			// is 10, with 5 pages and 2 copies, this adds 10 - 3*2 = 4. toMuCount uses the same
			// formula, so both always receive equal amounts.
			toDupCount = toDupCount + AccountStat.getPrintTotal(accountingVO, type)
					- ((accountingVO.getPageCount() + 1) / 2)
					* accountingVO.getCopyCount();
			toMuCount = toMuCount + AccountStat.getPrintTotal(accountingVO, type)
					- ((accountingVO.getPageCount() + 1) / 2)
					* accountingVO.getCopyCount();
			// The quartered count is (pageCount + 3) / 4 per copy. With the same 10, 5 pages and 2
			// copies, this adds 10 - 2*2 = 6, and toBooCount receives the same.
			toDupMuCount = toDupMuCount + AccountStat.getPrintTotal(accountingVO, type)
					- ((accountingVO.getPageCount() + 3) / 4)
					* accountingVO.getCopyCount();
			toBooCount = toBooCount + AccountStat.getPrintTotal(accountingVO, type)
					- ((accountingVO.getPageCount() + 3) / 4)
					* accountingVO.getCopyCount();
		}
		// The job kind is matched exactly and case-sensitively. A null kind, or any kind other
		// than these five, adds to none of print, copy, scan, faxs or faxr.
		if (accountingVO.getJobKind() != null
				&& accountingVO.getJobKind().equals("Print")) {
			print = print + AccountStat.getPrintTotal(accountingVO, type);
		}
		if (accountingVO.getJobKind() != null
				&& accountingVO.getJobKind().equals("Copy")) {
			copy = copy + AccountStat.getPrintTotal(accountingVO, type);
		}
		if (accountingVO.getJobKind() != null
				&& accountingVO.getJobKind().equals("Scan")) {
			scan = scan + AccountStat.getPrintTotal(accountingVO, type);
		}
		if (accountingVO.getJobKind() != null
				&& accountingVO.getJobKind().equals("Fax-s")) {
			faxs = faxs + AccountStat.getPrintTotal(accountingVO, type);
		}
		if (accountingVO.getJobKind() != null
				&& accountingVO.getJobKind().equals("Fax-r")) {
			faxr = faxr + AccountStat.getPrintTotal(accountingVO, type);
		}
		// Only positive values are added to mc, tc and mc1; zero or negative values leave them
		// unchanged.
		if (accountingVO.getMcnow() > 0) {
			mc = mc + accountingVO.getMcnow();
		}
		if (accountingVO.getTcnow() > 0) {
			tc = tc + accountingVO.getTcnow();
		}
		if (accountingVO.getMc() > 0) {
			mc1 = mc1 + accountingVO.getMc();
		}
		// The paper charge is added when any one of the four rates differs from -1, and
		// chargerflag then stays true for later records.
		if (accountingVO.getColorA4() != -1
				|| accountingVO.getColorB4() != -1
				|| accountingVO.getSignA4() != -1
				|| accountingVO.getSignB4() != -1) {
			charger = charger
					+ AccountStat.getPaperChargeSen(accountingVO,
							type);
			chargerflag = true;
		}
		// This accumulating path prices only the ink value; the master value is not consulted
		// here.
		if (accountingVO.getInk() != -1) {
			cost = cost
					+ (AccountStat.getRealPrice(accountingVO.getInk()) * AccountStat
							.getPrintTotal(accountingVO, type));
			costflag = true;
		}
	}
	
	/**
	 * Resets every counter and flag except totalPrint, then assigns each from tempVO alone. The
	 * conditions mirror addCalculationData, but assignments replace the fields instead of adding
	 * to them. Calling addCalculationData afterwards builds further on these values.
	 */
	public void setBaseCalculationData(AccountingVO tempVO)
	{
		String type = tempVO.getSerial();
		printCount = 0;

		signCount = 0;

		colorCount = 0;

		duplexCount = 0;

		a4UpCount = 0;

		a4DownCount = 0;

		bookletCount = 0;

		staplerCount = 0;

		dupCount = 0;

		muCount = 0;

		dupMuCount = 0;

		booCount = 0;

		print = 0;

		copy = 0;

		scan = 0;

		faxs = 0;

		faxr = 0;

		mc = 0;

		tc = 0;

		mc1 = 0;

		charger = 0;

		cost = 0;

		toDupCount = 0;

		toMuCount = 0;

		toDupMuCount = 0;

		toBooCount = 0;

		chargerflag = false;

		costflag = false;

		// printCount is assigned, while totalPrint on the following statement is still added to
		// its previous value.
		printCount = AccountStat.getPrintTotal(tempVO, type);

		// 새로운 누적 곱하기인쇄매수

		totalPrint = totalPrint + AccountStat.getPrintTotal(tempVO, type);

		if (AccountStat.isDuplex(tempVO) && tempVO.getPageCount() > 1) {

			duplexCount = AccountStat.getPrintTotal(tempVO, type);

		}

		colorCount = AccountStat.getPrintTotal(tempVO, tempVO

		.getColorA4Count(), tempVO.getColorB4Count());

		signCount = AccountStat.getPrintTotal(tempVO, tempVO

		.getSignA4Count(), tempVO.getSignB4Count());

		a4DownCount = AccountStat.getPrintTotal(tempVO, tempVO

		.getColorA4Count(), tempVO.getSignA4Count(), tempVO

		.getSingleColorA4Count());

		a4UpCount = AccountStat.getPrintTotal(tempVO, tempVO

		.getColorB4Count(), tempVO.getSignB4Count(), tempVO

		.getSingleColorB4Count());

		singleCount = AccountStat.getPrintTotal(tempVO, tempVO

		.getSingleColorA4Count(), tempVO

		.getSingleColorB4Count());

		if (tempVO.getPagination() != null

		&& tempVO.getPagination().equals("Booklet")) {

			// Same round-up halving as in addCalculationData, but this assigns the result instead
			// of adding it.
			bookletCount = (tempVO.getPrintCount() + 1) / 2;// 반으로
																			// 나눈다.

		}

		if (AccountStat.getPrintTotal(tempVO, type) > 0

				&& ((tempVO.getStapler() != null && !tempVO.getStapler()

						.toLowerCase().equals("off")) || "fold and staple"

						.equals(tempVO.getBooklet()))) {

			staplerCount = AccountStat.getStaple(tempVO);

		}

		// Uses the same branch order as addCalculationData, so at most one saved-paper counter
		// becomes nonzero for this record.
		if (tempVO.getPageCount() > 1

				&& AccountStat.getPrintTotal(tempVO, type) > 0) {

			if ("Duplex".equals(tempVO.getLayout())

					&& ("Multi-up(Multi page)".equals(tempVO

							.getPagination()) || "Multi-up(Multi-page)"

							.equals(tempVO.getPagination()))) {

				dupMuCount = AccountStat.calculateSavedPaper(tempVO,

				type);

			} else if ("Booklet".equals(tempVO.getPagination())

					&& "Duplex".equals(tempVO.getLayout())) {

				booCount = AccountStat

						.calculateSavedPaper(tempVO, type);

			} else {

				if ("Duplex".equals(tempVO.getLayout())) {

					dupCount = AccountStat.calculateSavedPaper(tempVO,

					type);

				} else if ("Multi-up(Multi page)".equals(tempVO

						.getPagination())

						|| "Multi-up(Multi-page)".equals(tempVO

								.getPagination())) {

					muCount = AccountStat.calculateSavedPaper(

					tempVO, type);

				}

			}

		}

		// These use the same formulas as the accumulating path; without a match, all four stay at
		// the zero set above.
		if (tempVO.getPageCount() > 1

				&& AccountStat.getPrintTotal(tempVO, type) > 0

				&& "Simplex".equals(tempVO.getLayout())

				&& "Off".equals(tempVO.getPagination())) {

			toDupCount = AccountStat.getPrintTotal(tempVO, type)

			- ((tempVO.getPageCount() + 1) / 2) * tempVO.getCopyCount();

			toMuCount = AccountStat.getPrintTotal(tempVO, type)

			- ((tempVO.getPageCount() + 1) / 2) * tempVO.getCopyCount();

			toDupMuCount = AccountStat.getPrintTotal(tempVO, type)

			- ((tempVO.getPageCount() + 3) / 4) * tempVO.getCopyCount();

			toBooCount = AccountStat.getPrintTotal(tempVO, type)

			- ((tempVO.getPageCount() + 3) / 4) * tempVO.getCopyCount();

		}

		if (tempVO.getJobKind() != null

		&& tempVO.getJobKind().equals("Print")) {

			print = AccountStat.getPrintTotal(tempVO, type);

		}

		if (tempVO.getJobKind() != null

		&& tempVO.getJobKind().equals("Copy")) {

			copy = AccountStat.getPrintTotal(tempVO, type);

		}

		if (tempVO.getJobKind() != null

		&& tempVO.getJobKind().equals("Scan")) {

			scan = AccountStat.getPrintTotal(tempVO, type);

		}

		if (tempVO.getJobKind() != null

		&& tempVO.getJobKind().equals("Fax-s")) {

			faxs = AccountStat.getPrintTotal(tempVO, type);

		}

		if (tempVO.getJobKind() != null

		&& tempVO.getJobKind().equals("Fax-r")) {

			faxr = AccountStat.getPrintTotal(tempVO, type);

		}

		// Again, only positive values are taken; otherwise mc, tc and mc1 remain 0 from the reset.
		if (tempVO.getMcnow() >0) {

			mc = tempVO.getMcnow();

		}

		if (tempVO.getTcnow() > 0) {
			tc = tempVO.getTcnow();
		}

		if (tempVO.getMc() > 0) {
			mc1 = tempVO.getMc();
		}

		if (tempVO.getColorA4() != -1
				|| tempVO.getColorB4() != -1
				|| tempVO.getSignA4() != -1
				|| tempVO.getSignB4() != -1) {
			// charger was zeroed above, so adding here yields just this record's paper charge.
			charger = charger
					+ AccountStat.getPaperChargeSen(tempVO, type);
			chargerflag = true;
			
		}

		// When either value differs from -1, cost becomes the sum of both AccountStat.getRealPrice
		// results multiplied by the print total. The unary plus on the next line makes it a plain
		// assignment, not an accumulation.
		if (tempVO.getInk() != -1 || tempVO.getMaster() != -1) {

			cost = +((AccountStat.getRealPrice(tempVO.getInk()) + AccountStat.getRealPrice(tempVO.getMaster())));
			cost = cost * AccountStat.getPrintTotal(tempVO, type);
			costflag = true;
		}

		// When only ink is set, this block overwrites the sum above with the ink price alone times
		// the print total. When ink is -1 and master is set, only the block above applies.
		if (tempVO.getInk() != -1 && tempVO.getMaster() == -1) {
			cost = (AccountStat.getRealPrice(tempVO.getInk()));
			
			cost = cost * AccountStat.getPrintTotal(tempVO, type);
			
			costflag = true;
		}
	}
	
	/**
	 * @return the accountingVO
	 */
	public AccountingVO getAccountingVO() {
		// Returns the constructor's record, which may differ from the records that produced the
		// counters.
		return accountingVO;
	}

	/**
	 * @return the a4DownCount
	 */
	public long getA4DownCount() {
		return a4DownCount;
	}

	/**
	 * @param downCount the a4DownCount to set
	 */
	public void setA4DownCount(long downCount) {
		a4DownCount = downCount;
	}

	/**
	 * @return the a4UpCount
	 */
	public long getA4UpCount() {
		return a4UpCount;
	}

	/**
	 * @param upCount the a4UpCount to set
	 */
	public void setA4UpCount(long upCount) {
		a4UpCount = upCount;
	}

	/**
	 * @return the booCount
	 */
	public long getBooCount() {
		return booCount;
	}

	/**
	 * @param booCount the booCount to set
	 */
	public void setBooCount(long booCount) {
		this.booCount = booCount;
	}

	/**
	 * @return the bookletCount
	 */
	public long getBookletCount() {
		return bookletCount;
	}

	/**
	 * @param bookletCount the bookletCount to set
	 */
	public void setBookletCount(long bookletCount) {
		this.bookletCount = bookletCount;
	}

	/**
	 * @return the charger
	 */
	public double getCharger() {
		return charger;
	}

	/**
	 * @param charger the charger to set
	 */
	public void setCharger(double charger) {
		this.charger = charger;
	}

	/**
	 * @return the chargerflag
	 */
	public boolean isChargerflag() {
		return chargerflag;
	}

	/**
	 * @param chargerflag the chargerflag to set
	 */
	public void setChargerflag(boolean chargerflag) {
		this.chargerflag = chargerflag;
	}

	/**
	 * @return the colorCount
	 */
	public long getColorCount() {
		return colorCount;
	}

	/**
	 * @param colorCount the colorCount to set
	 */
	public void setColorCount(long colorCount) {
		this.colorCount = colorCount;
	}

	/**
	 * @return the copy
	 */
	public long getCopy() {
		return copy;
	}

	/**
	 * @param copy the copy to set
	 */
	public void setCopy(long copy) {
		this.copy = copy;
	}

	/**
	 * @return the cost
	 */
	public double getCost() {
		return cost;
	}

	/**
	 * @param cost the cost to set
	 */
	public void setCost(double cost) {
		this.cost = cost;
	}

	/**
	 * @return the costflag
	 */
	public boolean isCostflag() {
		return costflag;
	}

	/**
	 * @param costflag the costflag to set
	 */
	public void setCostflag(boolean costflag) {
		this.costflag = costflag;
	}

	/**
	 * @return the dupCount
	 */
	public long getDupCount() {
		return dupCount;
	}

	/**
	 * @param dupCount the dupCount to set
	 */
	public void setDupCount(long dupCount) {
		this.dupCount = dupCount;
	}

	/**
	 * @return the duplexCount
	 */
	public long getDuplexCount() {
		return duplexCount;
	}

	/**
	 * @param duplexCount the duplexCount to set
	 */
	public void setDuplexCount(long duplexCount) {
		this.duplexCount = duplexCount;
	}

	/**
	 * @return the dupMuCount
	 */
	public long getDupMuCount() {
		return dupMuCount;
	}

	/**
	 * @param dupMuCount the dupMuCount to set
	 */
	public void setDupMuCount(long dupMuCount) {
		this.dupMuCount = dupMuCount;
	}

	/**
	 * @return the faxr
	 */
	public long getFaxr() {
		return faxr;
	}

	/**
	 * @param faxr the faxr to set
	 */
	public void setFaxr(long faxr) {
		this.faxr = faxr;
	}

	/**
	 * @return the faxs
	 */
	public long getFaxs() {
		return faxs;
	}

	/**
	 * @param faxs the faxs to set
	 */
	public void setFaxs(long faxs) {
		this.faxs = faxs;
	}

	/**
	 * @return the mc
	 */
	public long getMc() {
		return mc;
	}

	/**
	 * @param mc the mc to set
	 */
	public void setMc(long mc) {
		this.mc = mc;
	}

	/**
	 * @return the mc1
	 */
	public long getMc1() {
		return mc1;
	}

	/**
	 * @param mc1 the mc1 to set
	 */
	public void setMc1(long mc1) {
		this.mc1 = mc1;
	}

	/**
	 * @return the muCount
	 */
	public long getMuCount() {
		return muCount;
	}

	/**
	 * @param muCount the muCount to set
	 */
	public void setMuCount(long muCount) {
		this.muCount = muCount;
	}

	/**
	 * @return the print
	 */
	public long getPrint() {
		return print;
	}

	/**
	 * @param print the print to set
	 */
	public void setPrint(long print) {
		this.print = print;
	}

	/**
	 * @return the printCount
	 */
	public long getPrintCount() {
		return printCount;
	}

	/**
	 * @param printCount the printCount to set
	 */
	public void setPrintCount(long printCount) {
		this.printCount = printCount;
	}

	/**
	 * @return the scan
	 */
	public long getScan() {
		return scan;
	}

	/**
	 * @param scan the scan to set
	 */
	public void setScan(long scan) {
		this.scan = scan;
	}

	/**
	 * @return the signCount
	 */
	public long getSignCount() {
		return signCount;
	}

	/**
	 * @param signCount the signCount to set
	 */
	public void setSignCount(long signCount) {
		this.signCount = signCount;
	}

	/**
	 * @return the staplerCount
	 */
	public long getStaplerCount() {
		return staplerCount;
	}

	/**
	 * @param staplerCount the staplerCount to set
	 */
	public void setStaplerCount(long staplerCount) {
		this.staplerCount = staplerCount;
	}

	/**
	 * @return the tc
	 */
	public long getTc() {
		return tc;
	}

	/**
	 * @param tc the tc to set
	 */
	public void setTc(long tc) {
		this.tc = tc;
	}

	/**
	 * @return the toBooCount
	 */
	public long getToBooCount() {
		return toBooCount;
	}

	/**
	 * @param toBooCount the toBooCount to set
	 */
	public void setToBooCount(long toBooCount) {
		this.toBooCount = toBooCount;
	}

	/**
	 * @return the toDupCount
	 */
	public long getToDupCount() {
		return toDupCount;
	}

	/**
	 * @param toDupCount the toDupCount to set
	 */
	public void setToDupCount(long toDupCount) {
		this.toDupCount = toDupCount;
	}

	/**
	 * @return the toDupMuCount
	 */
	public long getToDupMuCount() {
		return toDupMuCount;
	}

	/**
	 * @param toDupMuCount the toDupMuCount to set
	 */
	public void setToDupMuCount(long toDupMuCount) {
		this.toDupMuCount = toDupMuCount;
	}

	/**
	 * @return the toMuCount
	 */
	public long getToMuCount() {
		return toMuCount;
	}

	/**
	 * @param toMuCount the toMuCount to set
	 */
	public void setToMuCount(long toMuCount) {
		this.toMuCount = toMuCount;
	}

	/**
	 * @return the totalPrint
	 */
	public long getTotalPrint() {
		// The value includes every record ever passed in, even ones before a
		// setBaseCalculationData reset.
		return totalPrint;
	}

	/**
	 * @param totalPrint the totalPrint to set
	 */
	public void setTotalPrint(long totalPrint) {
		this.totalPrint = totalPrint;
	}

	/**
	 * @return the singleCount
	 */
	public long getSingleCount() {
		return singleCount;
	}

	/**
	 * @param singleCount the singleCount to set
	 */
	public void setSingleCount(long singleCount) {
		this.singleCount = singleCount;
	}
	
	
}

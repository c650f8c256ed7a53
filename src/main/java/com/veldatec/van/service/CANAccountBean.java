/*
 * Adjusts the counters of one AccountingVO by those of another, in place: sumCanVO adds them and
 * createCANAccount subtracts a starting reading, leaving the amount accrued since that start.
 */
package com.veldatec.van.service;

import com.veldatec.van.data.AccountingVO;

import java.util.Date;

public class CANAccountBean {

	public CANAccountBean() {
	}

	Date periodStartDate = null;

	Date periodEndDate = null;

	public static final String CAN_TOTAL_RECORD_NAME = "-0";

	/**
	 * @param targetVO
	 * @param calculateVO
	 */
	public void sumCanVO(AccountingVO targetVO, AccountingVO calculateVO) {
		// Either argument being null leaves the target unchanged.
		if (calculateVO == null || targetVO == null)
			return;
		// Only the nine counters below change; every other field of the target stays as it was.
		targetVO.setPrintCount(targetVO.getPrintCount()
				+ calculateVO.getPrintCount());
		targetVO.setColorB4Count(targetVO.getColorB4Count()
				+ calculateVO.getColorB4Count());
		targetVO.setSignB4Count(targetVO.getSignB4Count()
				+ calculateVO.getSignB4Count());
		targetVO.setColorA4Count(targetVO.getColorA4Count()
				+ calculateVO.getColorA4Count());
		targetVO.setSignA4Count(targetVO.getSignA4Count()
				+ calculateVO.getSignA4Count());
		targetVO.setTc(targetVO.getTc() + calculateVO.getTc());

		targetVO.setMc(targetVO.getMc() + calculateVO.getMc());
		targetVO
				.setSingleColorB4Count(targetVO.getSingleColorB4Count()
						+ calculateVO.getSingleColorB4Count());
		targetVO
				.setSingleColorA4Count(targetVO.getSingleColorA4Count()
						+ calculateVO.getSingleColorA4Count());
	}

	/**
	 * @param targetVO
	 * @param startVO
	 */
	public void createCANAccount(AccountingVO targetVO, AccountingVO startVO) {
		if (startVO == null || targetVO == null)
			return;
		// Example: a target print count of 1500 and a start of 1200 leave 300; the result is not
		// clamped, so a larger start gives a negative count.
		targetVO.setPrintCount(targetVO.getPrintCount()
				- startVO.getPrintCount());
		targetVO.setColorB4Count(targetVO.getColorB4Count()
				- startVO.getColorB4Count());
		targetVO.setSignB4Count(targetVO.getSignB4Count()
				- startVO.getSignB4Count());
		targetVO.setColorA4Count(targetVO.getColorA4Count()
				- startVO.getColorA4Count());
		targetVO.setSignA4Count(targetVO.getSignA4Count()
				- startVO.getSignA4Count());
		targetVO.setTc(targetVO.getTc() - startVO.getTc());
		targetVO.setMc(targetVO.getMc() - startVO.getMc());
		targetVO.setSingleColorA4Count(targetVO.getSingleColorA4Count()
				- startVO.getSingleColorA4Count());
		targetVO.setSingleColorB4Count(targetVO.getSingleColorB4Count()
				- startVO.getSingleColorB4Count());
	}
}

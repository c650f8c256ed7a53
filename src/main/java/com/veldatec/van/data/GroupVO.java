/*
 * Holds one user group's ID, number, name and comment, and turns the shown ones into a table row.
 */
package com.veldatec.van.data;

import com.veldatec.van.util.VANUtil;

public class GroupVO {

	private int groupID;

	private int groupNO;

	private String groupName;

	private String comment;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getGroupNO() {
		return groupNO;
	}

	public void setGroupNO(int groupNO) {
		this.groupNO = groupNO;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * The row order is number, name, comment, and the ID is left out; the name and comment pass
	 * through removeNull before display.
	 */
	public String[] getData() {
		return new String[] { String.valueOf(getGroupNO()), VANUtil.removeNull(getGroupName()),
				VANUtil.removeNull(getComment()) };
	}

}

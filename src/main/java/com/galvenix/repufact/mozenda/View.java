package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A view of a Mozenda collection, as listed by Collection.GetViews.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class View {

	@XmlElement(name = "ViewID")
	private int viewID;

	public int getViewID() {
		return viewID;
	}

	public void setViewID(int viewID) {
		this.viewID = viewID;
	}

}

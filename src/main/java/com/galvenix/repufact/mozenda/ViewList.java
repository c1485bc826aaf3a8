/*
 * Holds the View elements of a ViewList. getView does not create a list on demand as
 * ItemList.getItem does, so callers must expect null.
 */
package com.galvenix.repufact.mozenda;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The ViewList element of Collection.GetViews: the collection's views.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ViewList {

	@XmlElement(name = "View")
	private List<View> view;

	public List<View> getView() {
		return view;
	}

	public void setView(List<View> view) {
		this.view = view;
	}

}

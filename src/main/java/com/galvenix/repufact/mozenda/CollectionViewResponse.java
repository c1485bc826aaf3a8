/*
 * Binds the XML CollectionGetViewsResponse document through JAXB to a result string and a nested
 * view list.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CollectionGetViewsResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class CollectionViewResponse {

	@XmlElement(name = "Result")
	private String result;
	
	/**
	 * Only annotated fields bind under NONE access; a missing ViewList element leaves this null,
	 * so callers must check it before reading views.
	 */
	@XmlElement(name = "ViewList")
	private ViewList viewList;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}	

	public ViewList getViewList() {
		return viewList;
	}

	public void setViewList(ViewList viewList) {
		this.viewList = viewList;
	}
}

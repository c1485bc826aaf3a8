package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response of the Mozenda API's Collection.Clear call (removing all items of a collection).
 */
@XmlRootElement(name = "CollectionClearResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class CollectionClearResponse {

	@XmlElement(name = "Result")
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}

/*
 * Bound by JAXB to the CollectionPublishResponse root; only the Result element is read, and any
 * other content of the response is ignored.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response of the Mozenda API's Collection.Publish call (publishing a collection's items).
 */
@XmlRootElement(name = "CollectionPublishResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class PublisherResponse {

	@XmlElement(name = "Result")
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}

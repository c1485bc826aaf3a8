/*
 * Because the access type is NONE, JAXB binds only the annotated fields; the getters and setters
 * play no part in the binding.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response of the Mozenda API's Agent.Get call: the agent's name and the collection its results go to.
 */
@XmlRootElement(name = "AgentGetResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class AgentResponse {

	/**
	 * MozendaServiceImpl.setCollection treats any value other than "Success" as the agent not
	 * being found.
	 */
	@XmlElement(name = "Result")
	private String result;

	@XmlElement(name = "Name")
	private String name;

	/**
	 * A primitive int, so it reads as 0 when the element is absent.
	 */
	@XmlElement(name = "CollectionID")
	private int collectionID;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCollectionID() {
		return collectionID;
	}

	public void setCollectionID(int collectionID) {
		this.collectionID = collectionID;
	}

}

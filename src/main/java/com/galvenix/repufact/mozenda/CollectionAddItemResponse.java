/*
 * JAXB mapping of the CollectionAddItemResponse XML reply, holding its Result text and numeric
 * ItemID.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CollectionAddItemResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class CollectionAddItemResponse {

	
	@XmlElement(name = "Result")
	private String result;
	
	@XmlElement(name = "ItemID")
	private int itemID;
	
	public int getItemID() {
		return itemID;
	}
	public void setItemID(int itemID) {
		this.itemID = itemID;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	
}

package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response of the Mozenda API's View.GetItems call: the items of a collection view. It is also written to and read
 * back from the agent's XML file.
 */
@XmlRootElement(name = "ViewGetItemsResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class ViewResponse {

	@XmlElement(name = "Result")
	private String result;

	@XmlElement(name = "ItemList")
	private ItemList itemList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ItemList getItemList() {
		return itemList;
	}

	public void setItemList(ItemList itemList) {
		this.itemList = itemList;
	}

}

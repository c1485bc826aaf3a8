package com.galvenix.repufact.mozenda;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The ItemList element of View.GetItems: the scraped items (reviews); none when the view has no items.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ItemList {

	@XmlElement(name = "Item")
	private List<Item> item;

	public List<Item> getItem() {
		if (item == null) {
			item = new ArrayList<Item>();
		}
		return item;
	}

	public void setItem(List<Item> item) {
		this.item = item;
	}

}

/*
 * Holds a keyword with a name, an NLP query and its name, a mention string and audit stamps;
 * identity rests on the id alone, through matching equals and hashCode.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class Keyword implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String keywordName;
	private String nlpQueryName;
	private String nlpQuery;
	private String mention;
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeywordName() {
		return keywordName;
	}

	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}

	public String getNlpQueryName() {
		return nlpQueryName;
	}

	public void setNlpQueryName(String nlpQueryName) {
		this.nlpQueryName = nlpQueryName;
	}

	public String getNlpQuery() {
		return nlpQuery;
	}

	public void setNlpQuery(String nlpQuery) {
		this.nlpQuery = nlpQuery;
	}

	public String getMention() {
		return mention;
	}

	public void setMention(String mention) {
		this.mention = mention;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	// Keywords are the same when they have the same id (lists of keywords are merged by indexOf)
	@Override
	public boolean equals(Object obj) {
		// The same reference is always equal, which skips the type check and cast.
		if (this == obj) {
			return true;
		}
		// Also returns false for null, since null is not an instance of Keyword; instances of
		// Keyword subclasses pass this check.
		if (!(obj instanceof Keyword)) {
			return false;
		}
		// Only ids are compared: two keywords with id 7 and different names are equal, and every
		// keyword whose id was never set has id 0 and is equal to every other such keyword.
		return id == ((Keyword) obj).id;
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashing consistent with equals, since equal keywords share a
		// hash; as a result a HashSet holds one keyword per id.
		return id;
	}

}

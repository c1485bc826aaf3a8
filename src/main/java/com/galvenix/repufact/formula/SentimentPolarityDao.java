/*
 * Data-access contract for sentiment polarity bands, each a named percentage range. Besides CRUD,
 * it resolves percentages to band names either by exact bound or by containment, and reports the
 * overall lowest and highest bounds.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface SentimentPolarityDao {

	void save(SentimentPolarity sentimentPolarity) throws GHNDataAccessException;
	void update(SentimentPolarity sentimentPolarity) throws GHNDataAccessException;
	SentimentPolarity getById(int sentimentPolarityId) throws GHNDataAccessException;
	boolean isSentimentPolarityExists(String sentimentName) throws GHNDataAccessException;
	void delete(Integer[] ids) throws GHNDataAccessException;
	List<SentimentPolarity> listAll() throws GHNDataAccessException;
	Float getMinimumPercentage() throws GHNDataAccessException;
    Float getMaximumPercentage() throws GHNDataAccessException;
	String getSentimentName(float percentage, boolean isMinimum) throws GHNDataAccessException;
	/**
	 * The only method here with no checked exception; its implementation returns null when no band
	 * contains the percentage.
	 */
	String getSentimentPolarity(int percentage);
	SentimentPolarity getSentimentPolarityByName(String polarityName) throws GHNDataAccessException;
}

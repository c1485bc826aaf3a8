/*
 * Service contract over sentiment polarity bands that mirrors SentimentPolarityDao, but declares
 * GHNException throughout and gives save and update a username.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface SentimentPolarityService {

	/**
	 * username is varargs, so callers may pass none, one or several; the interface does not say
	 * which one is recorded.
	 */
	void save(SentimentPolarity sentimentPolarity, String... username) throws GHNException;
	void update(SentimentPolarity sentimentPolarity, String... username) throws GHNException;
	SentimentPolarity getById(int sentimentPolarityId) throws GHNException;
	List<SentimentPolarity> listAll() throws GHNException;
	void delete(Integer[] ids) throws GHNException;
	boolean isSentimentPolarityExists(String sentimentName) throws GHNException;
	Float getMinimumPercentage() throws GHNException;
	Float getMaximumPercentage() throws GHNException;
	String getSentimentName(float percentage, boolean isMinimum) throws GHNException;
	SentimentPolarity getSentimentPolarityByName(String polarity) throws GHNException;
}

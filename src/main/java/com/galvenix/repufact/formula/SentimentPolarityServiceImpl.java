/*
 * A Spring service that hands sentiment-polarity storage and lookups to SentimentPolarityDao. On
 * save and update it turns an optional user name into audit user ids through UserDao. Save also
 * stamps the created and updated dates with the current time, but update sets no date here. The
 * other methods pass their arguments to the DAO and return its result unchanged.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SentimentPolarityServiceImpl implements SentimentPolarityService {

	@Autowired
	private SentimentPolarityDao sentimentPolarityDao;

	@Autowired
	private UserDao userDao;

	@Override
	public void save(SentimentPolarity sentimentPolarity, String... userName) throws GHNException {
		if (userName != null && userName.length > 0) {
			int userId = userDao.getUserId(userName[0]);
			sentimentPolarity.setCreatedUserId(userId);
			sentimentPolarity.setUpdatedUserId(0);
		}
		sentimentPolarity.setCreatedDate(new Date());
		sentimentPolarity.setUpdatedDate(new Date());
		sentimentPolarityDao.save(sentimentPolarity);
	}

	@Override
	public boolean isSentimentPolarityExists(String sentimentName) throws GHNException {
		return sentimentPolarityDao.isSentimentPolarityExists(sentimentName);
	}

	@Override
	public List<SentimentPolarity> listAll() throws GHNException {
		return sentimentPolarityDao.listAll();
	}

	@Override
	public void update(SentimentPolarity sentimentPolarity, String... userName) throws GHNException {
		if (userName != null && userName.length > 0) {
			int userId = userDao.getUserId(userName[0]);
			sentimentPolarity.setUpdatedUserId(userId);
		}
		sentimentPolarityDao.update(sentimentPolarity);

	}

	@Override
	public SentimentPolarity getById(int sentimentPolarityId) throws GHNException {
		return sentimentPolarityDao.getById(sentimentPolarityId);
	}
	
	@Override
	public SentimentPolarity getSentimentPolarityByName(String polarity) throws GHNException {
		return sentimentPolarityDao.getSentimentPolarityByName(polarity);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		sentimentPolarityDao.delete(ids);
	}

	@Override
	public Float getMinimumPercentage() throws GHNException {
		return sentimentPolarityDao.getMinimumPercentage();
	}

	@Override
	public Float getMaximumPercentage() throws GHNException {
		return sentimentPolarityDao.getMaximumPercentage();
	}

	@Override
	public String getSentimentName(float percentage, boolean isMinimum) throws GHNException {
		return sentimentPolarityDao.getSentimentName(percentage, isMinimum);
	}

}

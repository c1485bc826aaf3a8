/*
 * A Spring service that hands review-age storage and lookups to an injected ReviewAgeDao. It adds
 * only audit user ids: when save or update gets a user name, it turns that name into an id through
 * UserDao before calling the DAO.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReviewAgeServiceImpl implements ReviewAgeService {

	@Autowired
	private ReviewAgeDao reviewAgeDao;

	@Autowired
	private UserDao userDao;

	/**
	 * Only the first user name is used. A new record gets the resolved id as creator and 0 as
	 * updater. With no name, both ids keep whatever the caller set.
	 */
	public void save(ReviewAge reviewAge, String... userName) throws GHNException {
		if (userName != null && userName.length > 0) {
			int userId = userDao.getUserId(userName[0]);
			reviewAge.setCreatedUserId(userId);
			reviewAge.setUpdatedUserId(0);
		}
		reviewAgeDao.save(reviewAge);
	}

	public boolean isReviewAgeExists(String reviewName) throws GHNException {
		return reviewAgeDao.isReviewAgeExists(reviewName);
	}

	public List<ReviewAge> listAll() throws GHNException {
		return reviewAgeDao.listAll();
	}

	/**
	 * Unlike save, this sets only the updated user id, so the creator id on the object is left as
	 * the caller set it.
	 */
	public void update(ReviewAge reviewAge, String... userName) throws GHNException {
		if (userName != null && userName.length > 0) {
			int userId = userDao.getUserId(userName[0]);
			reviewAge.setUpdatedUserId(userId);
		}
		reviewAgeDao.update(reviewAge);
	}

	public ReviewAge getById(int reviewId) throws GHNException {
		return reviewAgeDao.getById(reviewId);
	}

	public void delete(Integer[] ids) throws GHNException {
		reviewAgeDao.delete(ids);
	}

	public float findByRange(int days) throws GHNException {
		return reviewAgeDao.findByRange(days);
	}
	
}

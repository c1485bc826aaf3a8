/*
 * Saves review comments through the comment DAO, first turning a user name into an id, and offers
 * a save that rejects blank comment text with a status.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ReviewCommentServiceImpl implements ReviewCommentService{

	@Autowired
	private ReviewCommentDao reviewCommentDao;
	
	@Autowired
	private UserDao userDao;
	
	@Override
	public void save(ReviewComment reviewComment,String... username) throws GHNDataAccessException {
		// Only the first name is used; with no names, the created-user id keeps whatever the
		// caller set.
		if(username != null && username.length > 0){
			int userId = userDao.getUserId(username[0]);
			reviewComment.setCreatedUserId(userId);
		}
		reviewCommentDao.save(reviewComment);
	}

	@Override
	public List<ReviewComment> listAll(int reviewId) throws GHNDataAccessException {
		return reviewCommentDao.listAll(reviewId);
	}

	@Override
	public ValidationResponse _save(ReviewComment reviewComment, int userId) throws GHNDataAccessException {
		ValidationResponse response = new ValidationResponse();
		String comment = reviewComment.getComment();
		// The commenter id is set even when validation fails, so the caller's object changes
		// either way.
		reviewComment.setCommentBy(userId);
		if(!StringUtils.hasText(comment)){
			response.setErrorMessage("Error Occured.Please Check");
			response.setStatus("SAVE_ERROR");
		}else {
			response.setStatus("SAVE_SUCCESS");
			// Calls save with no name, so the created-user id is not looked up here.
			this.save(reviewComment);
		}
		return response;
	}
	
	
}

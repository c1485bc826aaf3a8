/*
 * Stores and reads review action rows in GHN_REVIEW_ACTIONS through a named-parameter JDBC
 * template, and wraps failures in GHNDataAccessException. Saving expands an action's CC addresses
 * into extra rows and writes them all in one batch. One listing joins the department and user
 * tables in SQL. The other reads bare action rows and then fills in display names by calling the
 * injected user and department services for each row.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.DepartmentService;
import com.galvenix.repufact.industry.DepartmentsUI;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames ="tradeReviews")
public class ReviewActionDaoImpl implements ReviewActionDao{

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Inject
	UserService userService;
	@Inject
	DepartmentService departmentService;

	/**
	 * Writes one row per CC address plus one for the action itself. With CC list [a, b] the batch
	 * holds three rows: a and b with user ID 0, then the original with its own user and email.
	 */
	@Override
	public void save(ReviewActionUI reviewActionUI) throws GHNDataAccessException {

		try {

			List<ReviewActionUI> _reviewActionUIList = new ArrayList<ReviewActionUI>();

			// each CC address is stored as its own action row without a user
			if(reviewActionUI.getCcEmails() != null && reviewActionUI.getCcEmails().size() > 0 ) {

				for(String ccEmail : reviewActionUI.getCcEmails() ) {
					ReviewActionUI _reviewActionUI = new ReviewActionUI();
					// Each copy takes the source's shared bean properties, such as review,
					// department, comment and organization, before its email and user are
					// overwritten.
					BeanUtils.copyProperties(reviewActionUI, _reviewActionUI);
					_reviewActionUI.setEmail(ccEmail);
					_reviewActionUI.setUserId(0);
					_reviewActionUIList.add(_reviewActionUI);
					
				}

			}
			
			_reviewActionUIList.add(reviewActionUI);
			
			// Each bean becomes a parameter source whose property names fill the matching
			// placeholders, so getActionType() feeds :actionType.
			SqlParameterSource [] paramMap = SqlParameterSourceUtils.createBatch(_reviewActionUIList.toArray());
			namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_REVIEW_ACTIONS(ACTION_TYPE,COMMENT,PRIORITY,REVIEW_ID,DEPARTMENT_ID,USER_ID,ORG_ID,COMPLETION_DATE,CREATED_USER_ID,EMAIL)" +
					"VALUES(:actionType,:comment,:priority,:reviewId,:departmentId,:userId,:orgId,:completionDate,:createdUserId,:email)",paramMap);

		} catch (Exception e) {
			// Checked and unchecked exceptions alike are rethrown wrapped as
			// GHNDataAccessException.
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * The map must hold reviewId and organizationId. Inner joins drop any action that has no
	 * matching user or department row, and aliased columns such as USER_NAME fill userName by
	 * name.
	 */
	@Override
	public List<ReviewActionUI> listAll(HashMap<String, Object> reviewIdAndOrganizationIdMap) throws GHNDataAccessException {

		List<ReviewActionUI> listReviewActions = new ArrayList<>();

		try {

			listReviewActions = namedParameterJdbcTemplate.query(" SELECT A.ID AS ID,A.ACTION_TYPE AS ACTION_TYPE ,A.COMMENT AS COMMENT,A.COMPLETION_DATE AS COMPLETION_DATE, A.CREATED_DATE AS CREATED_DATE, U.USER_NAME AS USER_NAME,U.DESIGNATION AS DESIGNATION,D.DEPARTMENT_NAME AS DEPARTMENT_NAME  FROM GHN_REVIEW_ACTIONS A,GHN_DEPARTMENT D,GHN_USER U  WHERE A.REVIEW_ID = :reviewId AND A.DEPARTMENT_ID = D.ID  AND A.ORG_ID = D.ORGANIZATION_ID AND A.ORG_ID = :organizationId AND A.USER_ID = U.ID ", reviewIdAndOrganizationIdMap, new BeanPropertyRowMapper<ReviewActionUI>(ReviewActionUI.class));
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);

		}

		return listReviewActions;
	}

	/**
	 * Removes the action only when both id and organizationId in the map match. If nothing
	 * matches, nothing is deleted and no error is raised.
	 */
	@Override
	public void delete(HashMap<String, Object> actionIdAndOrganizationIdMap) throws GHNDataAccessException {

		try{
			namedParameterJdbcTemplate.update("DELETE FROM GHN_REVIEW_ACTIONS WHERE ID = :id AND ORG_ID = :organizationId", actionIdAndOrganizationIdMap);
		}catch(RuntimeException e){
			
			throw new GHNDataAccessException(e);
		}
		
		
	}

	/**
	 * Returns one action type for a review in an organization, newest first.
	 */
	@Override
	public List<ReviewActionUI> listAll(String organizationId, String reviewSiteContentId, String actionType) {
		List<ReviewActionUI> list = new ArrayList<ReviewActionUI>();
		try {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("orgId", organizationId);
			paramMap.put("reviewId", reviewSiteContentId);
			paramMap.put("actionType", actionType);
			list = namedParameterJdbcTemplate.query(
					"SELECT * FROM GHN_REVIEW_ACTIONS WHERE ACTION_TYPE=:actionType AND REVIEW_ID=:reviewId AND ORG_ID=:orgId ORDER BY CREATED_DATE DESC",
					paramMap, new BeanPropertyRowMapper<ReviewActionUI>(ReviewActionUI.class));
			for(ReviewActionUI reviewActionUI : list){
				// User ID 0 marks a CC row, so the stored email stands in for the name.
				if(reviewActionUI.getUserId() != 0){
					User commentedForUser = userService.getUserById(reviewActionUI.getUserId());
					reviewActionUI.setCommentedFor(commentedForUser.getUserFirstName() + " " + commentedForUser.getUserLastName());
				}else{
					reviewActionUI.setCommentedFor(reviewActionUI.getEmail());
				}
				// The creator is looked up for every row, so each row costs at least one user
				// service call.
				User commentedByUser = userService.getUserById(reviewActionUI.getCreatedUserId());
				reviewActionUI.setCommentedBy(commentedByUser.getUserFirstName()
						+ " "
						+ commentedByUser.getUserLastName());
				// Department ID 0 means no department, and N/A is shown instead.
				if(reviewActionUI.getDepartmentId() != 0){
					DepartmentsUI departmentUI = departmentService.findById(reviewActionUI.getDepartmentId());
					reviewActionUI.setDepartmentName(departmentUI.getDepartmentName());
				}else{
					reviewActionUI.setDepartmentName("N/A"); 
				}
				
				
			}

		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}
		return list;
	}

}

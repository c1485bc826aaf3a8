/*
 * Service layer for saved review filters: it passes list, save, existence check and delete
 * straight through to SavedFiltersDao, and adds wrapper methods that call those same methods and
 * pack the results into a ValidationResponse with a status string. The three wrappers catch every
 * exception, log it, and return the generic error response built from MessageSource instead. Two
 * further methods report review counts through ReviewSitesContentDao, one of them by rewriting a
 * caller-supplied SQL string into two count queries.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.ExceptionMessage;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.UserDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SavedFiltersServiceImpl implements SavedFiltersService {
	
	private static final Logger logger = Logger.getLogger(SavedFiltersServiceImpl.class);
	
	@Inject
	private MessageSource messageSource;
	
	@Autowired
	private SavedFiltersDao savedFiltersDao;
	
	@Inject
	private UserDao userDao;
	
	@Inject
	private ReviewSitesContentDao reviewSitesContentDao;

	@Override
	public List<SavedFilters> listAll(int organizationId) throws GHNException {
		return savedFiltersDao.listAll(organizationId);
	}

	/**
	 * Stamps audit fields before delegating to the DAO. When at least one username is passed, the
	 * first is resolved to a user id for createdUserId and updatedUserId is reset to 0; with no
	 * username the caller's user ids are left as they are. Both dates are always overwritten with
	 * the current time.
	 */
	@Override
	public SavedFilters save(SavedFilters savedFilters, String... username) throws GHNException {
		
		if(null != username && username.length > 0) {
			System.out.println(username);
			int userId = userDao.getUserId(username[0]);
			savedFilters.setCreatedUserId(userId);
			savedFilters.setUpdatedUserId(0);
		}
		
		// Two separate Date instances are created, so created and updated times can differ by a
		// few milliseconds.
		savedFilters.setCreatedDate(new Date());
		savedFilters.setUpdatedDate(new Date());
		return savedFiltersDao.save(savedFilters);
	}

	@Override
	public boolean isExists(String filterName, int organizationId) throws GHNException {
		return savedFiltersDao.isExists(filterName, organizationId);
	}

	@Override
	public void delete(int id) throws GHNException {
		savedFiltersDao.delete(id);
	}

	/**
	 * Deletes the filter first and then re-reads the organization's list, so the response under
	 * key savedFilters no longer contains it (status DELETE_SUCCESS). A non-numeric id or
	 * organization id, or any DAO failure, becomes the generic error response.
	 */
	@Override
	public ValidationResponse _listAll(String organizationId, String filterId) throws GHNException {
		logger.debug("******************In deleteFilter Method************************");
		ValidationResponse response = new ValidationResponse();
		
		try {
			
			delete(Integer.parseInt(filterId));
			
			List<SavedFilters> savedFilters = listAll(Integer.valueOf(organizationId));
			
			Map<String, Object> successObject = new HashMap<String, Object>();
			successObject.put("savedFilters", savedFilters);
			response.setSuccessObject(successObject);
			 
			 response.setStatus("DELETE_SUCCESS");
			 return response;
		} catch(Exception e) {
			logger.error("**************Error In deleteFilter Method*******************", e);
			return ExceptionMessage.getExceptionMessage(messageSource);
		}
		
	}

	/**
	 * Returns the organization's filters under key savedFilters with status LIST_SUCCESS; parse or
	 * DAO errors become the generic error response.
	 */
	@Override
	public ValidationResponse _listAll(String organizationId) throws GHNException {
		
		logger.debug("******************In getFilters Method************************");
		ValidationResponse response = new ValidationResponse();
		try {
			 List<SavedFilters> savedFilters = listAll(Integer.parseInt(organizationId));
			 
			 response.setStatus("LIST_SUCCESS");
			 
			 Map<String, Object> successObject = new HashMap<String, Object>();
			 successObject.put("savedFilters",savedFilters);
			 response.setSuccessObject(successObject);
		} catch(Exception e) {
			logger.error("**************Error In getFilters Method*******************", e);
			return ExceptionMessage.getExceptionMessage(messageSource);
		}
		return response;
	}

	/**
	 * A blank or whitespace-only name gives SAVE_ERROR with Required, and a name already used in
	 * the same organization gives DUPLICATE_EXISTS. Otherwise the filter is stored and the
	 * response holds both the stored row and the refreshed organization list, with SAVE_SUCCESS.
	 */
	@Override
	public ValidationResponse _save(SavedFilters savedFilters)  throws GHNException{
		
		ValidationResponse response = new ValidationResponse();
		
		SavedFilters lastSavedFilter = new SavedFilters();
		List<SavedFilters> savedFiltersForOrganization = new ArrayList<>();
		
		try {
			String filterName = savedFilters.getFilterName();
			int organizationId = savedFilters.getOrgId();
			
			if (!StringUtils.hasText(filterName)) {
				response.setStatus("SAVE_ERROR");
				response.setErrorMessage("Required");
			} else {
				boolean isFilterNameExists = isExists(filterName, organizationId);
				if (isFilterNameExists) {
					response.setStatus("DUPLICATE_EXISTS");
					response.setErrorMessage("Already Exists");
				} 
				else {
					// Calling save with no usernames passes an empty array, so the user-id block
					// is skipped and createdUserId stays as the caller set it.
					lastSavedFilter = save(savedFilters);
					savedFiltersForOrganization = listAll(organizationId);
					Map<String, Object> successObject = new HashMap<String, Object>();
					successObject.put("lastSavedFilter", lastSavedFilter);
					successObject.put("savedFiltersForOrganization", savedFiltersForOrganization);
					response.setSuccessObject(successObject);
					response.setStatus("SAVE_SUCCESS");
				}
			}
			return response;
		} catch(Exception e) {
			logger.error("************Error in saveFilter Method*************************",e);
			return ExceptionMessage.getExceptionMessage(messageSource);
		}
		
	}

	/**
	 * Returns the DAO's count map as the success object with no status set; unlike the wrappers
	 * above, exceptions are not caught here.
	 */
	@Override
	public ValidationResponse getAllCountsForFilter(String organizationId, String fromDate, String toDate)
			throws GHNException {
		
		ValidationResponse response = new ValidationResponse();
		
		Map<String, Integer> map = reviewSitesContentDao.getAllCountsForFilter(organizationId, fromDate, toDate);
		
		response.setSuccessObject(map);
		
		return response;
		
	}

	/**
	 * Builds two count queries from one listing query and puts the responded count under yes and
	 * the total count under no.
	 */
	@Override
	public ValidationResponse getAllCountsForFilterEfficiently(String query, Map<String, Object> params)
			throws GHNException {
		ValidationResponse response = new ValidationResponse();
		
		Map<String, Object> countMap = new HashMap<>();
		
		StringBuilder totalCountQuery = new StringBuilder(query);
		// get the index of SELECT and FROM
		int startIndex = totalCountQuery.indexOf("SELECT ", 0);
		// The query must contain "SELECT " before "  FROM " (two leading spaces) and later an
		// "ORDER " clause; if a marker is missing, indexOf gives -1 and the StringBuilder edits
		// throw.
		int endIndex = totalCountQuery.indexOf("  FROM ", 0);
		// Everything from SELECT up to the FROM marker becomes the count projection, so "SELECT a,
		// b  FROM review WHERE x ORDER BY y" turns into "SELECT COUNT(review.ID)   FROM review
		// WHERE x ORDER BY y", keeping the ORDER BY.
		totalCountQuery.replace(startIndex, endIndex, "SELECT COUNT(review.ID) ");
		System.out.println("totalCountQuery : " + totalCountQuery);
		
		int allCounts = reviewSitesContentDao.getAllCountsForRespondedFilterEfficiently(totalCountQuery.toString(), params);
		
		StringBuilder respondedCountQuery = new StringBuilder(totalCountQuery);
		// The condition is inserted just before ORDER in the count query, so it extends the
		// existing WHERE clause only when that clause ends there; the example becomes "... WHERE x
		// AND RESPOND_STATUS=1 ORDER BY y", run with the same params.
		int index = respondedCountQuery.indexOf("ORDER ");
		respondedCountQuery.insert(index, " AND RESPOND_STATUS=1 ");
		System.out.println("respondedCountQuery : " + respondedCountQuery);
		
		int respondedCounts = reviewSitesContentDao.getAllCountsForRespondedFilterEfficiently(respondedCountQuery.toString(), params);
		
		countMap.put("yes", respondedCounts);
		countMap.put("no", allCounts);
		
		response.setSuccessObject(countMap);
		
		return response;	
		
	}


}

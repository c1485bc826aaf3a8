/*
 * Implements saved-search operations by delegating storage to SavedSearchDao, with the underscore
 * methods wrapping results in ValidationResponse objects. _save validates the title, rejects a
 * duplicate within the organization, stores the entity through save so audit fields get stamped,
 * then returns that user's refreshed list. _listAll and _delete log runtime failures and return a
 * generic error response built from the MessageSource; _save catches nothing.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.ExceptionMessage;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.UserDao;
import com.galvenix.repufact.industry.UserService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class SavedSearchServiceImpl implements SavedSearchService {
	
	private static final Logger logger = Logger.getLogger(SavedSearchServiceImpl.class);
	
	@Inject
	private MessageSource messageSource;
	
	@Autowired
	private SavedSearchDao savedSearchDao;
	
	@Autowired
	private UserDao userDao;
	
	@Inject
	private UserService userService;

	@Override
	public SavedSearch save(SavedSearch savedSearch, String... username) {
		// Audit fields are set only when a username is passed; with none, the entity reaches the
		// DAO with whatever dates and user ids it already carries.
		if (null != username && username.length > 0) {
			// Only the first username is used, and its id fills both creator and updater; the two
			// dates come from separate new Date calls, so they may differ by milliseconds.
			int userId = userDao.getUserId(username[0]);
			savedSearch.setCreatedDate(new Date());
			savedSearch.setUpdatedDate(new Date());
			savedSearch.setCreatedUserId(userId);
			savedSearch.setUpdatedUserId(userId);
		}

		return savedSearchDao.save(savedSearch);
	}

	@Override
	public List<SavedSearch> listAll(int organizationId) {
		return savedSearchDao.listAll(organizationId);
	}

	@Override
	public void delete(int id) throws GHNException {
		savedSearchDao.delete(id);
	}

	@Override
	public boolean isExists(String searchText, int organizationId) throws GHNException {
		return savedSearchDao.isExists(searchText, organizationId);
	}

	@Override
	public List<SavedSearch> listAll(int organizationId, int userId) throws GHNException {
		return savedSearchDao.listAll(organizationId,userId);
	}

	@Override
	public ValidationResponse _listAll(int organizationId) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		try {
			List<SavedSearch> listSavedSearches = listAll(organizationId);
			// The list is returned under the key listSavedSearches in an immutable single-entry
			// map.
			response.setSuccessObject(Collections.singletonMap("listSavedSearches", listSavedSearches));
			return response;
		} catch (RuntimeException e) {
			logger.error("**************Error In listSaveSearch*********************",e);
			return ExceptionMessage.getExceptionMessage(messageSource);
		}
	}

	@Override
	public ValidationResponse _delete(int id) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		try {
			delete(id);
			// DELETE_SUCCESS is set only after the DAO delete returns without throwing.
			response.setStatus("DELETE_SUCCESS");
			return response;
		} catch (RuntimeException e) {
			logger.error("**************Error In deleteSaveSearch*********************",e);
			return ExceptionMessage.getExceptionMessage(messageSource);
		}
	}

	@Override
	public ValidationResponse _save(SavedSearch savedSearch, int userId) throws GHNException {
		ValidationResponse response = new ValidationResponse();

		String searchTitle = savedSearch.getSearchTitle();
		int organizationId = savedSearch.getOrgId();

		// hasText rejects null, empty and whitespace-only titles, such as three spaces, before any
		// DAO call.
		if (!StringUtils.hasText(searchTitle)) {
			response.setStatus("SAVE_ERROR");
			response.setErrorMessage("Search Text Required");
		} else {
			// The search title serves as the search text for the duplicate check, scoped to the
			// entity's organization id.
			boolean isExists = isExists(searchTitle, organizationId);
			if (isExists) {
				response.setStatus("DUPLICATE_EXISTS");
				response.setErrorMessage("Already Exists");
			} else {
				// The user id is turned into a username here, and save turns it back into an id
				// through UserDao to stamp the audit fields.
				save(savedSearch,userService.getUserById(userId).getUserName());
				// The returned list is narrowed by organization and user, while the duplicate
				// check above uses the organization only.
				List<SavedSearch> savedSearches = listAll(organizationId,userId);
				response.setStatus("SAVE_SUCCESS");
				response.setSuccessObject(Collections.singletonMap("savedSearches", savedSearches));
			}
		}
		return response;
	}

}

/*
 * Checks a request to add an API user and stops at the first problem: a blank user name, a name
 * already taken, a blank password, or a password and confirmation that differ. Each failure sets a
 * status code and one field-bound error message, read in English from the MessageSource. A request
 * that passes gets the response back without either being set.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.ErrorMessage;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.util.StringUtils;

public class ApiUserCustomValidator {
	
	public ValidationResponse validAddApiUser(MessageSource messageSource, HashMap<String,Object> apiUserHashMap,
			ApiUserService apiUserService, String userName){
		
		ValidationResponse response = new ValidationResponse();
		List<ErrorMessage> errorMesage = new ArrayList<ErrorMessage>();
		String password = "";
		String confirmPassword = "";
		// Credentials are read from the map's apiUser entry only when the argument is the literal
		// API_USER. Any other name is checked as given while both passwords stay empty, so such a
		// call ends with EMPTY_PASSWORD once the name checks pass; an unused name such as bob does
		// exactly that.
		if(userName.equals("API_USER")){
			
			ApiUser apiUserList = (ApiUser)apiUserHashMap.get("apiUser");
			userName = apiUserList.getUserName().trim();
			password = apiUserList.getPassword().trim();
			confirmPassword = apiUserList.getConfirmPassword().trim();
		}
		
		
		if(!StringUtils.hasText(userName)){
			response.setStatus("EMPTY_USERNAME");
			errorMesage.add(new ErrorMessage("userName", messageSource.getMessage(
					"empty.apiUserName",new Object[0], Locale.ENGLISH)));
			
			response.setErrorMessageList(errorMesage);
			
			return response;
		}
		// Check for Duplicate User Name
		boolean isUserNameExist = apiUserService.isExists(userName);
		// The service is asked about duplicates only after the blank check, so it never sees an
		// empty name.
		if(isUserNameExist){
			response.setStatus("DUPLICATE_USERNAME");
			errorMesage.add(new ErrorMessage("userName", messageSource.getMessage(
					"duplicate.apiUserName",new Object[0], Locale.ENGLISH)));
			
			response.setErrorMessageList(errorMesage);
			
			return response;
		}
		
		// Check for Password
		if(!StringUtils.hasText(password)){
			response.setStatus("EMPTY_PASSWORD");
			errorMesage.add(new ErrorMessage("password", messageSource.getMessage(
					"empty.apiPassword",new Object[0], Locale.ENGLISH)));
			
			response.setErrorMessageList(errorMesage);
			
			return response;
		}
		
		// Check for password and confirm password match
		if(!password.equals(confirmPassword)){
			response.setStatus("CONFORM_PASSWORD_MISMATCH");
			errorMesage.add(new ErrorMessage("confirmPassword", messageSource.getMessage(
					"password.mismatch",new Object[0], Locale.ENGLISH)));
			
			response.setErrorMessageList(errorMesage);
			
			return response;
		}
		
		return response;
	}

}

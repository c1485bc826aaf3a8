/*
 * Checks a UserUI before it is accepted: required text fields, the format of an optional secondary
 * email, and the format and uniqueness of the mobile number through UserService. Failures are
 * recorded on the Errors object under message codes rather than thrown.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.EmailValidation;
import com.galvenix.repufact.common.GHNValidator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

@Component
public class UserUIValidator implements Validator {
	@Autowired
	UserService userService;

	/**
	 * Uses exact class equality, so subclasses of UserUI are reported as unsupported.
	 */
	public boolean supports(Class<?> clazz) {
		return UserUI.class.equals(clazz);
	}

	public void validate(Object target, Errors errors) {
		UserUI userUI = (UserUI) target;
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "userName", "required.value");
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "userFirstName", "required.value");
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "mobile", "required.value");
		// The secondary email is optional, so a blank value skips the format check entirely.
		if(StringUtils.hasText(userUI.getSecondaryEmail()) && !EmailValidation.isValidEmail(userUI.getSecondaryEmail())){
			errors.rejectValue("secondaryEmail", "invalid.emailId");
		}
		// A blank mobile already received required.value above. The uniqueness lookup runs only
		// once the format passes, so this block adds at most one mobile error.
		if(StringUtils.hasText(userUI.getMobile())){
			if(!GHNValidator.isValidMobile(userUI.getMobile())){
				errors.rejectValue("mobile","invalid.mobileNumber");
			} else if(userService.isMobileExists(userUI.getMobile())){
				errors.rejectValue("mobile", "mobileNumber.exists");
			}
		}
	}
}

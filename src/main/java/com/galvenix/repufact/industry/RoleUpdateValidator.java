/*
 * Spring Validator for role edits. It requires a non-blank role name and rejects a name already
 * used by another role, looking up the role's stored name through RoleFeatureService.
 */
package com.galvenix.repufact.industry;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

@Component
public class RoleUpdateValidator implements Validator {
	
	@Autowired
	private RoleFeatureService roleFeatureService;

	@Override
	public boolean supports(Class<?> clazz) {
		return RoleUpdateValidator.class.equals(RoleUpdateValidator.class);
	}

	@Override
	public void validate(Object target, Errors errors) {
		Role role = (Role) target;
		ValidationUtils.rejectIfEmptyOrWhitespace(errors, "role", "required.value");
		String roleName = role.getRole();
	
		// The stored name is fetched before the text check, so the lookup runs even when the
		// submitted name is blank.
		String roleNameFromDb = roleFeatureService.getRoleById(role.getId()).getRole();
		
		// a role may keep its own name, but not take the name of another existing role
		if (StringUtils.hasText(roleName)) {
				boolean isRoleExists = roleFeatureService.isRoleExists(roleName);
												
				// Example: a role stored as "Admin" and resubmitted as "Admin" passes. Renaming it
				// to an existing "Editor" adds "duplicate.role" on the role field.
				if (isRoleExists && !roleNameFromDb.equals(roleName)) {
					errors.rejectValue("role", "duplicate.role");
				}
		}
	}

}

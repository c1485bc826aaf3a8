/*
 * Spring validator for Role form objects. It requires a non-blank role name and, when a name is
 * present, asks RoleFeatureService whether that name is already taken, rejecting the role field as
 * a duplicate if so.
 */
package com.galvenix.repufact.industry;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

@Component
public class RoleAddValidator implements Validator {
    
    @Autowired
    private RoleFeatureService roleFeatureService;
    
    @Override
    public boolean supports(Class<?> clazz) {
        return Role.class.equals(clazz);
    }
    
    @Override
    public void validate(Object target, Errors errors) {
        Role role = (Role) target;
        String roleName = role.getRole();
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "role", "required.value");
        // The duplicate lookup runs only for names with text. A blank name gets just the required
        // error and costs no service call.
        if (StringUtils.hasText(roleName)) {
            boolean isRoleExists = roleFeatureService.isRoleExists(roleName);
            if (isRoleExists) {
                errors.rejectValue("role", "duplicate.role");
            }
        }
    }
    
}

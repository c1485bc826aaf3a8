/*
 * Delegates role management to RoleManageDao. The listing methods also fill in each role's parent
 * name, and for listAllRole(String) its feature names, before wrapping the list in a
 * ValidationResponse. The result is a singleton map under "allRole" or "parentRole". Most other
 * methods pass straight through to the DAO.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleManageServiceImpl implements RoleManageService {

	@Autowired
	RoleManageDao roleManageDao;

	@Override
	public List<RoleUI> listParentRole() throws GHNException {

		return roleManageDao.listAllParentRole();
	}

	/**
	 * parentRoleId must not be null, since equals is called on it. Both branches resolve each
	 * role's parent name with one query and its feature names with further queries, so the query
	 * count grows with the number of roles. Roles without features get a null feature list.
	 */
	@Override
	public ValidationResponse listAllRole(String parentRoleId) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		List<RoleUI> lisrRoles = null;
		List<String> featureNames = null;
		if (parentRoleId.equals("0")) {
			lisrRoles = roleManageDao.listAll();
			for (RoleUI role : lisrRoles) {
				role.setParentRoleName(roleManageDao.getRoleByparent(role.getParentRole()));
			}
			for (RoleUI role : lisrRoles) {
				featureNames = roleManageDao.getFeatures(role.getId());
				if (featureNames != null) {
					role.setFeatureMasters(featureNames);
				} else {
					role.setFeatureMasters(null);
				}
			}
			response.setSuccessObject(Collections.singletonMap("allRole", lisrRoles));
			response.setStatus("LIST_SUCESS");
		} else {
			List<RoleUI> list = null;
			List<String> featureNameList = null;
			list = roleManageDao.listRoleByParentId(parentRoleId);
			for (RoleUI role : list) {
				role.setParentRoleName(roleManageDao.getRoleByparent(role.getParentRole()));
			}
			for (RoleUI role : list) {
				featureNameList = roleManageDao.getFeatures(role.getId());
				if (featureNameList != null) {
					role.setFeatureMasters(featureNameList);
				} else {
					role.setFeatureMasters(null);
				}
			}
			response.setSuccessObject(Collections.singletonMap("allRole", list));
			response.setStatus("LIST_SUCESS");
		}
		return response;
	}

	/**
	 * Unlike listAllRole(String), no status is set on this response.
	 */
	@Override
	public ValidationResponse listAllParentRole() throws GHNException {
		ValidationResponse response = new ValidationResponse();
		List<RoleUI> lisrRoles = null;
		lisrRoles = roleManageDao.listAllParentRole();
		for (RoleUI role : lisrRoles) {
			role.setParentRoleName(roleManageDao.getRoleByparent(role.getParentRole()));
		}
		response.setSuccessObject(Collections.singletonMap("parentRole", lisrRoles));
		return response;
	}

	@Override
	public void save(RoleUI roleUI) throws GHNException {
		roleManageDao.save(roleUI);
	}

	@Override
	public ValidationResponse listAllRole() throws GHNException {
		ValidationResponse response = new ValidationResponse();
		List<RoleUI> lisrRoles = null;
		lisrRoles = roleManageDao.listAllRole();		
		response.setSuccessObject(Collections.singletonMap("allRole", lisrRoles));		
		return response;
	}

	/**
	 * The DAO throws when the id is missing, so roleUI is never null when its parent name is
	 * looked up.
	 */
	@Override
	public RoleUI findById(String id) {
		RoleUI roleUI = null;
		roleUI = roleManageDao.findById(id);
		roleUI.setParentRoleName(roleManageDao.getRoleByparent(roleUI.getParentRole()));
		return roleUI;
	}

	@Override
	public void update(RoleUI roleUI) throws GHNException {
		
		roleManageDao.update(roleUI);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		roleManageDao.delete(ids);
	}

	/**
	 * Any exception is printed and swallowed, so callers get null instead of an error.
	 */
	@Override
	public List<FeatureMaster> listAllFeature(String parentRole) {
		try {
			return roleManageDao.listAllFeature(parentRole);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public List<FeatureMaster> listRoleFeature(String roleID) throws GHNException{
		return roleManageDao.listRoleFeature(roleID);
	}
	

	@Override
	public void saveRoleFeature(Integer[] parent_ids,Integer[] child_ids, String roleId) throws GHNException
	{
		roleManageDao.saveRoleFeature(parent_ids,child_ids, roleId);
	}

}

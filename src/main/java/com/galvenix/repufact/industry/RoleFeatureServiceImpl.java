/*
 * Spring service that forwards role and feature requests to RoleFeatureDao, mostly unchanged. Its
 * only added work is on writes: when a username is passed, UserDao resolves it to a numeric user
 * id that is stored in the bean's created or updated audit field before the DAO call. save also
 * stamps both dates and then hands the bean to saveFeaturesByUserId, so saving rebuilds the
 * mappings of every user already linked to the role.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleFeatureServiceImpl implements RoleFeatureService {

	@Autowired
	private RoleFeatureDao roleFeatureDao;

	@Autowired
	private UserDao userDao;

	@Override
	public List<FeatureMaster> listAllFeatures(int roleId)
			throws GHNException {
		return roleFeatureDao.listAllFeatures(roleId);
	}

	@Override
	public List<Role> listAllRoles() throws GHNException {
		return roleFeatureDao.listAllRoles();
	}

	@Override
	public List<Role> listAllCustomRoles() throws GHNException {
		return roleFeatureDao.listAllCustomRoles();
	}

	@Override
	public boolean isRoleExists(String role) throws GHNException {
		return roleFeatureDao.isRoleExists(role);
	}

	@Override
	public List<FeatureMaster> listAllFeaturesByFeatureUrl(
			String featureUrl, int roleId) throws GHNException {
		return roleFeatureDao.listAllFeaturesByFeatureUrl(featureUrl, roleId);
	}

	@Override
	public List<Role> listCustomRoles() throws GHNException {
		return roleFeatureDao.listCustomRoles();
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		roleFeatureDao.delete(ids);
	}

	@Override
	public Role getRoleById(int id) throws GHNException {
		return roleFeatureDao.getRoleById(id);
	}

	@Override
	public void update(Role role, String... username) throws GHNException {
		// Only the first username is used; with none given the role keeps whatever updatedUserId
		// it already had.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			role.setUpdatedUserId(userId);
		}
		roleFeatureDao.update(role);
	}

	@Override
	public List<String> listFeatureUrl(int roleId) throws GHNException {
		return roleFeatureDao.listFeatureUrl(roleId);
	}

	@Override
	public int getRoleId(String parentRole) throws GHNException {
		return roleFeatureDao.getRoleId(parentRole);
	}

	@Override
	public List<Integer> getFeatureIds(int roleId) throws GHNException {
		return roleFeatureDao.getFeatureIds(roleId);
	}

	@Override
	public void update(RoleFeature roleFeature, Integer[] featureIds,
			String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			roleFeature.setUpdatedUserId(userId);
		}
		roleFeatureDao.update(roleFeature, featureIds);
	}

	@Override
	public void save(RoleFeature roleFeature, String... username) throws GHNException {
		// A given username fills createdUserId and resets updatedUserId to 0, marking a record
		// that has not been updated.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			roleFeature.setCreatedUserId(userId);
			roleFeature.setUpdatedUserId(0);
		}
		roleFeature.setCreatedDate(new Date());
		roleFeature.setUpdatedDate(new Date());
		// Delegates to saveFeaturesByUserId, not to the DAO's save, so mappings are rewritten per
		// user found under the role; a role with no user rows gets no inserts.
		roleFeatureDao.saveFeaturesByUserId(roleFeature);
	}

	@Override
	public RoleFeature mappedRoleFeature(Role role) throws GHNException {
		return roleFeatureDao.mappedRoleFeature(role);
	}

	@Override
	public void saveRoleFeature(RoleFeature roleFeature) throws GHNException {
		roleFeatureDao.saveRoleFeature(roleFeature);
	}

}

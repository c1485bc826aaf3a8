/*
 * Exposes department attribute operations by passing each call straight to the injected DAO, which
 * also does the error wrapping. Only update adds logic: it walks the key, key type and id lists
 * carried on the UI object, copies values onto that same object's single-value properties, stamps
 * the update date and a user id of 1, and issues one DAO update per innermost iteration.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartmentAttributeServiceImpl implements DepartmentAttributeService{

	@Autowired
	private DepartmentAttributeDao departmentAttributeDao;

	@Override
	public List<DepartmentAttributeUI> findByDepartmentAttributeList(int departmentTypeId) throws GHNException {
		return departmentAttributeDao.findByDepartmentAttributeList(departmentTypeId);
	}

	@Override
	public List<DepartmentAttributeUI> listAll() throws GHNException {

		return departmentAttributeDao.listAll();
	}

	@Override
	public void save(DepartmentAttribute departmentAttribute) throws GHNException {

		departmentAttributeDao.save(departmentAttribute);

	}

	@Override
	public void delete(Integer[] ids) throws GHNException {

		departmentAttributeDao.delete(ids);
	}

	@Override
	public List<DepartmentAttributeUI> listAllWithEditData(int departmentTypeId) throws GHNException {
		return departmentAttributeDao.listAllWithEditData(departmentTypeId);
	}

	@Override
	public int getCount(int id) throws GHNException {
		return departmentAttributeDao.getCount(id);
	}

	@Override
	public void update(DepartmentAttributeUI departmentAttribute) throws GHNException {

		try {
			// A null list throws NullPointerException at size(); an empty one means no update is
			// issued at all.
			List<String> attributeType = departmentAttribute.getListOfAttribute();
			String attributekeys = "";
			for (int i = 0; i < attributeType.size(); i++) {
				attributekeys = attributeType.get(i);
				// The DAO binds :attributeKey from this property, so it has to be set on the
				// shared object before each update call.
				departmentAttribute.setAttributeKey(attributekeys);

				List<String> attributeTypes = departmentAttribute.getListOfAttributeType();
				String attributeKeyTypes = "";
				for (int j = i; j < attributeTypes.size(); j++) {

					attributeKeyTypes = attributeTypes.get(i);
					departmentAttribute.setAttributeKeyType(attributeKeyTypes);

					List<Integer> departmentId = departmentAttribute.getListOfDepartmentIds();
					int depId = 0;
					for (int k = j; k < departmentId.size(); k++) {
						depId = departmentId.get(i);
						// This value becomes the WHERE ID of the UPDATE, choosing which row is
						// changed.
						departmentAttribute.setId(depId);
						departmentAttribute.setUpdatedDate(new Date());
						departmentAttribute.setUpdatedUserId(1);

						// The same object is reused for every call, so a property set in one
						// iteration carries into later calls until it is set again.
						departmentAttributeDao.update(departmentAttribute);
					}
				}

			}
		} catch (Exception e) {
			// The stack trace is printed and the same exception rethrown, so callers still receive
			// the DAO's GHNDataAccessException.
			e.printStackTrace();
			throw e;
		}

	}

	@Override
	public boolean isExists(String attributeKey, int departmentTypeId) throws GHNException {
		return departmentAttributeDao.isExists(attributeKey, departmentTypeId);

	}

	@Override
	public List<DepartmentAttribute> getDeprtmentAttributes(int departmentId) throws GHNException {
		return departmentAttributeDao.getDeprtmentAttributes(departmentId);
	}

	@Override
	public List<DepartmentAttributeMapping> getDepartmentAttributeMapping(int id) throws GHNException {
		return departmentAttributeDao.getDepartmentAttributeMapping(id);
	}

}

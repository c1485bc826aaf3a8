/*
 * Declares the operations for general KPI master records: save one or a list, delete by an array
 * of ids, list all, and check a KPI name. Both save methods take an optional trailing username
 * argument.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface KpiGeneralMasterService {

	public void save(KpiGeneralMaster kpiGeneralMaster, String... username)
			throws GHNException;

	public void save(List<KpiGeneralMaster> kpiGenerMasterList,
			String... username) throws GHNException;

	public void delete(Integer[] ids) throws GHNException;

	public List<KpiGeneralMaster> listAll() throws GHNException;

	public boolean isExists(String kpiName) throws GHNException;


}
